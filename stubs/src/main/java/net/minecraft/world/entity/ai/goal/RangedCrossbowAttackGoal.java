// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal (only the members the mod uses):
// charge the crossbow, wait, fire.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;

public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private int delay;

    public RangedCrossbowAttackGoal(T mob, double speed, float radius) {
        this.mob = mob; this.speedModifier = speed; this.attackRadiusSqr = radius * radius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() { return mob.m_5448_() != null && mob.m_5448_().m_6084_() && mob.m_21093_(s -> s.m_41720_() instanceof CrossbowItem); }
    /**
     * Unlike here, the game's goal also clears the mob's target when it stops.
     */
    @Override public void m_8041_() { mob.m_21561_(false); mob.m_6136_(false); if (mob.m_6117_()) mob.m_5810_(); }
    @Override public boolean m_183429_() { return true; }
    @Override public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        boolean seen = mob.m_21574_().m_148306_(target);
        // The game's goal also walks while the target has been seen for under five ticks, and
        // repaths only every few ticks, not every tick.
        if (mob.m_20280_(target) > attackRadiusSqr || !seen) mob.m_21573_().m_5624_(target, speedModifier);
        else mob.m_21573_().m_26573_();
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        var hand = ProjectileUtil.getWeaponHoldingHand(mob, item -> item instanceof CrossbowItem);
        var crossbow = mob.m_21120_(hand);
        if (!CrossbowItem.m_40932_(crossbow)) {
            if (!mob.m_6117_()) { mob.m_6672_(hand); mob.m_6136_(true); }
            else if (mob.m_21252_() >= CrossbowItem.m_40939_(crossbow)) { mob.m_21253_(); mob.m_6136_(false); delay = 20 + mob.m_217043_().m_188503_(20); }
        } else if (--delay <= 0 && seen) {
            mob.m_6504_(target, 1.0F);
        }
    }
}
