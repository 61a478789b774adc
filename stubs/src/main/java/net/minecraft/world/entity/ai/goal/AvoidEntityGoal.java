// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.AvoidEntityGoal (only the members the mod uses).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;
    protected T f_25016_;
    protected final float f_25017_;
    protected final Class<T> f_25021_;
    private final double walkSpeedModifier, sprintSpeedModifier;
    private Path path;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> type, float maxDist, double walkSpeed, double sprintSpeed) {
        this.f_25015_ = mob; this.f_25021_ = type; this.f_25017_ = maxDist; this.walkSpeedModifier = walkSpeed; this.sprintSpeedModifier = sprintSpeed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() {
        f_25016_ = null;
        double best = f_25017_ * f_25017_;
        // The nearest living entity in range is picked; the game also skips entities the mob
        // cannot see and, with this constructor, players in creative or spectator mode.
        for (T e : f_25015_.f_19853_.m_6443_(f_25021_, f_25015_.m_20191_().m_82377_(f_25017_, 3.0, f_25017_), e -> e != f_25015_ && e.m_6084_())) {
            double d = f_25015_.m_20280_(e);
            if (d < best) { best = d; f_25016_ = e; }
        }
        if (f_25016_ == null) return false;
        Vec3 away = DefaultRandomPos.m_148407_(f_25015_, 16, 7, f_25016_.m_20182_());
        if (away == null || f_25016_.m_20275_(away.f_82479_, away.f_82480_, away.f_82481_) < f_25016_.m_20280_(f_25015_)) return false;
        path = f_25015_.m_21573_().m_26524_(away.f_82479_, away.f_82480_, away.f_82481_, 0);
        return path != null;
    }
    @Override public boolean m_8045_() { return !f_25015_.m_21573_().m_26571_(); }
    @Override public void m_8056_() { f_25015_.m_21573_().m_26536_(path, walkSpeedModifier); }
    @Override public void m_8041_() { f_25016_ = null; }
    @Override public void m_8037_() { f_25015_.m_21573_().m_26517_(f_25015_.m_20280_(f_25016_) < 49.0 ? sprintSpeedModifier : walkSpeedModifier); }
}
