// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.LevelWriter (only the members the mod uses).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public interface LevelWriter {
    boolean m_7967_(Entity entity);
    boolean m_46953_(BlockPos pos, boolean drop, Entity breaker);
}
