// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (only the members the mod uses).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] alertOthers;
    private LivingEntity lastAttacker;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        // The game's goal compares hurt timestamps, not attackers.
        if (attacker == null || attacker == lastAttacker || !attacker.m_6084_()) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return f_26135_.m_6779_(attacker);
    }
    @Override public void m_8056_() {
        lastAttacker = f_26135_.m_21188_();
        f_26135_.m_6710_(lastAttacker);
        f_26137_ = lastAttacker;
        if (alertOthers != null) {
            for (Mob other : f_26135_.f_19853_.m_6443_(Mob.class, f_26135_.m_20191_().m_82377_(m_7623_(), 10.0, m_7623_()), e -> e != f_26135_ && e.m_5448_() == null)) {
                for (Class<?> c : alertOthers) if (c.isInstance(other) && !other.m_7307_(lastAttacker)) { other.m_6710_(lastAttacker); break; }
            }
        }
        super.m_8056_();
    }
    /**
     * Here these classes are alerted; the game's goal skips them and alerts only mobs of this
     * mob's own class.
     */
    public HurtByTargetGoal m_26044_(Class<?>... classes) { alertOthers = classes.length == 0 ? new Class<?>[]{f_26135_.getClass()} : classes; return this; }
}
