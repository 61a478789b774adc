// Stand-in for Goety (1.19) com.Polarice3.Goety.common.entities.hostile.illagers.Envioker: an evoker of Goety's, with the evoker's
// goals (its spells keep their places but are not played here).
package com.Polarice3.Goety.common.entities.hostile.illagers;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Envioker extends HuntingIllagerEntity {
    public Envioker(EntityType<? extends Envioker> type, Level level) { super(type, level); }

    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, Goal.unplayed("EnviokerCastingSpellGoal", Goal.Flag.MOVE, Goal.Flag.LOOK));
        f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6, 1.0));
        f_21345_.m_25352_(4, Goal.unplayed("EnviokerSummonSpellGoal"));
        f_21345_.m_25352_(5, Goal.unplayed("EnviokerAttackSpellGoal"));
        f_21345_.m_25352_(6, Goal.unplayed("EnviokerSpellGoal"));
        f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
