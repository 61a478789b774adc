// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.util.DefaultRandomPos (only the members the mod uses).
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /** A random walkable spot within horizontal range of the mob, on the side away from the given point. */
    public static Vec3 m_148407_(PathfinderMob mob, int range, int vertical, Vec3 awayFrom) {
        RandomSource random = mob.m_217043_();
        Vec3 away = mob.m_20182_().m_82546_(awayFrom);
        for (int tries = 0; tries < 10; tries++) {
            double dx = random.m_188503_(2 * range + 1) - range, dz = random.m_188503_(2 * range + 1) - range;
            if (dx * away.f_82479_ + dz * away.f_82481_ < 0) continue;
            BlockPos pos = new BlockPos(mob.m_20185_() + dx, mob.m_20186_(), mob.m_20189_() + dz);
            for (int dy = vertical; dy >= -vertical; dy--) {
                BlockPos p = pos.m_7918_(0, dy, 0);
                // This returns the first fit, where the game keeps the best-scored of its tries.
                if (!mob.f_19853_.isSolid(p) && !mob.f_19853_.isSolid(p.m_7494_()) && mob.f_19853_.isSolid(p.m_7495_())) return Vec3.m_82539_(p);
            }
        }
        return null;
    }
}
