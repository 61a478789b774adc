// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.Evoker (only the members the mod uses). The game's spell goals keep their places but are not played here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Evoker extends SpellcasterIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) { super(type, level); }

    /**
     * Unlike the game's Evoker, super is not called, so the goals its parent classes would add
     * first are missing.
     */
    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, Goal.unplayed("EvokerCastingSpellGoal", Goal.Flag.MOVE, Goal.Flag.LOOK));
        f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6, 1.0));
        f_21345_.m_25352_(4, Goal.unplayed("EvokerSummonSpellGoal"));
        f_21345_.m_25352_(5, Goal.unplayed("EvokerAttackSpellGoal"));
        f_21345_.m_25352_(6, Goal.unplayed("EvokerWololoSpellGoal"));
        f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false).m_26146_(300));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
    }
}
