// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.material.FluidState (only the members the mod uses).
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState WATER = new FluidState(true);
    private final boolean water;

    private FluidState(boolean water) { this.water = water; }

    public boolean m_76178_() { return !water; }
}
