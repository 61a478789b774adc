// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (only the members the mod uses).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected Entity f_25513_;
    protected final float f_25514_;
    private final float probability;
    private final Class<? extends LivingEntity> lookAtType;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) { this(mob, type, distance, 0.02F); }
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability) {
        this.f_25512_ = mob; this.lookAtType = type; this.f_25514_ = distance; this.probability = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    /**
     * Unlike the game, the mob's current attack target is not looked at first, and no targeting
     * conditions are applied. The nearest matching entity inside the box is chosen.
     */
    @Override public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= probability) return false;
        f_25513_ = null;
        double best = f_25514_ * f_25514_;
        for (LivingEntity e : f_25512_.f_19853_.m_6443_(lookAtType, f_25512_.m_20191_().m_82377_(f_25514_, 3.0, f_25514_), e -> e != f_25512_)) {
            double d = f_25512_.m_20280_(e);
            if (d < best) { best = d; f_25513_ = e; }
        }
        return f_25513_ != null;
    }
    @Override public boolean m_8045_() { return f_25513_.m_6084_() && f_25512_.m_20280_(f_25513_) <= f_25514_ * f_25514_ && lookTime > 0; }
    @Override public void m_8056_() { lookTime = m_183277_(40 + f_25512_.m_217043_().m_188503_(40)); }
    @Override public void m_8041_() { f_25513_ = null; }
    @Override public void m_8037_() { if (f_25513_.m_6084_()) { f_25512_.m_21563_().m_24946_(f_25513_.m_20185_(), f_25513_.m_20188_(), f_25513_.m_20189_()); --lookTime; } }
}
