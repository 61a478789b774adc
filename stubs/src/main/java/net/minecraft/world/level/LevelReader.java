// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.LevelReader (only the members the mod uses).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();
    DimensionType m_6042_();
    boolean m_46801_(BlockPos pos);
    boolean m_46859_(BlockPos pos);
    Holder<Biome> m_204166_(BlockPos pos);
}
