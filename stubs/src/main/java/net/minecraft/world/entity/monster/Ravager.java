// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.Ravager (only the members the mod uses): bites; a shield block stuns it.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Ravager extends Raider {
    private int attackTick, stunTick, roarTick;

    public Ravager(EntityType<? extends Ravager> type, Level level) { super(type, level); }

    /**
     * Unlike the game, super is not called, a plain MeleeAttackGoal is used, and baby villagers
     * are targeted too.
     */
    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, true));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.4));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this, Raider.class).m_26044_());
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }
    @Override public void m_7895_(int wave, boolean unused) { }
    @Override public SoundEvent m_7930_() { return SoundEvents.f_12363_; }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("AttackTick", attackTick); tag.m_128405_("StunTick", stunTick); tag.m_128405_("RoarTick", roarTick); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); attackTick = tag.m_128451_("AttackTick"); stunTick = tag.m_128451_("StunTick"); roarTick = tag.m_128451_("RoarTick"); }
    /** Stand-in helper: ticks left of the stun after a shield block. */
    @Override protected void m_6731_(LivingEntity defender) { stunTick = 40; roarTick = 20; super.m_6731_(defender); }
    /**
     * In the game, a shield block stuns the ravager only half the time and only while it is not
     * roaring; the other half knocks the blocker back.
     */
    @Override protected void serverAiStep() {
        if (stunTick > 0) { --stunTick; return; }
        if (roarTick > 0) --roarTick;
        super.serverAiStep();
    }
}
