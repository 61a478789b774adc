// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.Vex (only the members the mod uses): flies at its owner's target; dies when its limited life runs out.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    private Mob owner;
    private BlockPos boundOrigin;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) { super(type, level); m_20242_(true); f_19811_ = true; }

    /**
     * Only a melee goal is set here; the game's vex has its own charge, random-move and
     * owner-target-copying goals.
     */
    @Override protected void m_8099_() { f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, true)); }
    public void m_33994_(Mob owner) { this.owner = owner; }
    public void m_34033_(BlockPos origin) { boundOrigin = origin; }
    public void m_33987_(int ticks) { hasLimitedLife = true; limitedLifeTicks = ticks; }
    @Override protected void serverAiStep() {
        if (m_5448_() == null && owner != null && owner.m_5448_() != null) m_6710_(owner.m_5448_());
        super.serverAiStep();
    }
    @Override public void m_8119_() {
        super.m_8119_();
        if (hasLimitedLife && --limitedLifeTicks <= 0) { limitedLifeTicks = 20; m_6469_(DamageSource.f_19319_, 1.0F); }
    }
}
