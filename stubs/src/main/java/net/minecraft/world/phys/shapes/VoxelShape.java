// Stand-in for Minecraft 1.19.2 net.minecraft.world.phys.shapes.VoxelShape (only the members the mod uses): a single box or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(false);
    public static final VoxelShape BLOCK = new VoxelShape(true);
    private final boolean full;

    private VoxelShape(boolean full) { this.full = full; }

    public boolean m_83281_() { return !full; }
    public double m_83297_(Direction.Axis axis) { return full ? 1.0 : Double.NEGATIVE_INFINITY; }
}
