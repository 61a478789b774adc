// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.entity.EntityTypeTest (only the members the mod uses).
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    Class<? extends B> m_142225_();
}
