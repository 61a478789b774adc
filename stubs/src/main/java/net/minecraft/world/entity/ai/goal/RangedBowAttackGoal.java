// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.RangedBowAttackGoal (only the members the mod uses).
// Its constructor takes any Mob (the game's takes T) so the skeleton mixin can build it from a non-skeleton class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;

public class RangedBowAttackGoal<T extends Mob & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime = -1, seeTime;

    @SuppressWarnings("unchecked")
    public RangedBowAttackGoal(Mob mob, double speed, int interval, float radius) {
        this.mob = (T) mob; this.speedModifier = speed; this.attackIntervalMin = interval; this.attackRadiusSqr = radius * radius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public void m_25797_(int interval) { attackIntervalMin = interval; }
    @Override public boolean m_8036_() { return mob.m_5448_() != null && m_25803_(); }
    protected boolean m_25803_() { return mob.m_21093_(s -> s.m_41720_() instanceof BowItem); }
    @Override public boolean m_8045_() { return (m_8036_() || !mob.m_21573_().m_26571_()) && m_25803_(); }
    @Override public void m_8056_() { mob.m_21561_(true); }
    @Override public void m_8041_() { mob.m_21561_(false); seeTime = 0; attackTime = -1; mob.m_5810_(); }
    @Override public boolean m_183429_() { return true; }
    @Override public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        double dist = mob.m_20280_(target);
        boolean seen = mob.m_21574_().m_148306_(target);
        seeTime = seen ? Math.max(seeTime, 0) + 1 : Math.min(seeTime, 0) - 1;
        // In range after 20 ticks of sight the mob only stops here; the game's goal strafes around
        // the target instead, changing direction now and then and backing off when too close.
        if (dist <= attackRadiusSqr && seeTime >= 20) mob.m_21573_().m_26573_();
        else mob.m_21573_().m_5624_(target, speedModifier);
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (mob.m_6117_()) {
            if (!seen && seeTime < -60) mob.m_5810_();
            else if (seen && mob.m_21252_() >= 20) {
                mob.m_5810_();
                mob.m_6504_(target, BowItem.m_40661_(20));
                attackTime = attackIntervalMin;
            }
        } else if (--attackTime <= 0 && seeTime >= -60) {
            mob.m_6672_(ProjectileUtil.getWeaponHoldingHand(mob, item -> item instanceof BowItem));
        }
    }
}
