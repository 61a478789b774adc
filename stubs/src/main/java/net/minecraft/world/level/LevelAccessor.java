// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.LevelAccessor (only the members the mod uses).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;

public interface LevelAccessor extends LevelTimeAccess, EntityGetter, LevelWriter {
    DifficultyInstance m_6436_(BlockPos pos);
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    Difficulty m_46791_();
    RandomSource m_213780_();
}
