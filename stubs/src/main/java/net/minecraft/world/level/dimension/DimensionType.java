// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.dimension.DimensionType (only the members the mod uses).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63849_) {
    public boolean m_63963_() { return f_63849_; }
}
