// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.FleeSunGoal (only the members the mod uses).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class FleeSunGoal extends Goal {
    protected final PathfinderMob f_25214_;
    private final double speedModifier;
    private Vec3 wanted;

    public FleeSunGoal(PathfinderMob mob, double speed) { this.f_25214_ = mob; this.speedModifier = speed; m_7021_(EnumSet.of(Flag.MOVE)); }

    @Override public boolean m_8036_() {
        if (f_25214_.m_5448_() != null || f_25214_.f_19853_.m_46462_() || !f_25214_.m_6060_()) return false;
        // The game seeks shade and skips covered or helmeted mobs; this takes any spot
        // DefaultRandomPos gives.
        wanted = DefaultRandomPos.m_148407_(f_25214_, 10, 3, f_25214_.m_20182_());
        return wanted != null;
    }
    @Override public boolean m_8045_() { return !f_25214_.m_21573_().m_26571_(); }
    @Override public void m_8056_() { f_25214_.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speedModifier); }
}
