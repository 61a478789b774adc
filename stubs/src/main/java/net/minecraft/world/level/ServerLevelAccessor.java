// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.ServerLevelAccessor (only the members the mod uses).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    default void m_47205_(Entity entity) {
        m_7967_(entity);
        entity.m_20197_().forEach(this::m_47205_);
    }
}
