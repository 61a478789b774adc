// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.Witch (only the members the mod uses): throws splash potions at its target, drinks healing when hurt.
package net.minecraft.world.entity.monster;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class Witch extends Raider implements RangedAttackMob {
    private int usingTime;

    public Witch(EntityType<? extends Witch> type, Level level) { super(type, level); }

    @Override protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(2, new RangedAttackGoal(this, 1.0, 60, 10.0F));
        f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        // The game also has a goal that targets fellow raiders to heal them; none is here.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
    @Override public void m_7895_(int wave, boolean unused) { }
    @Override public net.minecraft.sounds.SoundEvent m_7930_() { return net.minecraft.sounds.SoundEvents.f_12553_; }
    public boolean m_34161_() { return usingTime > 0; }

    @Override public void m_8107_() {
        if (!f_19853_.f_46443_ && m_6084_()) {
            if (usingTime > 0) {
                if (--usingTime == 0) {
                    m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                    m_5634_(4.0F);
                }
            } else if (f_19796_.m_188501_() < 0.05F && m_21223_() < m_21233_()) {
                ItemStack potion = PotionUtils.m_43549_(new ItemStack(Items.POTION), Potions.f_43623_);
                m_8061_(EquipmentSlot.MAINHAND, potion);
                usingTime = potion.m_41779_();
            }
        }
        super.m_8107_();
    }

    @Override public void m_6504_(LivingEntity target, float power) {
        if (m_34161_()) return;
        // Aim ignores the target's motion, which the game leads by, and a splashed raider stays
        // the target, where the game drops it.
        double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        Potion potion = Potions.f_43582_;
        if (target instanceof Raider) potion = target.m_21223_() <= 4.0F ? Potions.f_43623_ : Potions.f_43587_;
        else if (dist >= 8.0 && !target.m_21023_(MobEffects.f_19597_)) potion = Potions.f_43615_;
        else if (target.m_21223_() >= 8.0F && !target.m_21023_(MobEffects.f_19614_)) potion = Potions.f_43584_;
        else if (dist <= 3.0 && !target.m_21023_(MobEffects.f_19613_) && f_19796_.m_188501_() < 0.25F) potion = Potions.f_43593_;
        ThrownPotion thrown = new ThrownPotion(f_19853_, this);
        thrown.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion));
        thrown.m_6686_(dx, target.m_20188_() - 1.1 - thrown.m_20186_() + dist * 0.2, dz, 0.75F, 8.0F);
        f_19853_.m_7967_(thrown);
    }
}
