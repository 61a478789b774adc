// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.RangedAttackGoal (only the members the mod uses).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedAttackMob;
    private final double speedModifier;
    private final int attackInterval;
    private final float attackRadius;
    private LivingEntity target;
    private int attackTime = -1;

    public RangedAttackGoal(RangedAttackMob mob, double speed, int interval, float radius) {
        this.mob = (Mob) mob; this.rangedAttackMob = mob; this.speedModifier = speed; this.attackInterval = interval; this.attackRadius = radius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() { target = mob.m_5448_(); return target != null && target.m_6084_(); }
    @Override public void m_8041_() { target = null; attackTime = -1; }
    @Override public boolean m_183429_() { return true; }
    @Override public void m_8037_() {
        double dist = mob.m_20280_(target);
        boolean seen = mob.m_21574_().m_148306_(target);
        // Stops walking as soon as the target is in range and seen; the game's goal first needs
        // five ticks of seeing it in a row.
        if (dist <= attackRadius * attackRadius && seen) mob.m_21573_().m_26573_();
        else mob.m_21573_().m_5624_(target, speedModifier);
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--attackTime == 0) {
            if (!seen) return;
            float power = Mth.m_14036_((float) Math.sqrt(dist) / attackRadius, 0.1F, 1.0F);
            rangedAttackMob.m_6504_(target, power);
            attackTime = attackInterval;
        } else if (attackTime < 0) {
            attackTime = attackInterval;
        }
    }
}
