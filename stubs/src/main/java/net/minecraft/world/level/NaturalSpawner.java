// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.NaturalSpawner (only the members the mod uses).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class NaturalSpawner {
    /** A spot a mob can stand in: no collision and no fluid. */
    public static boolean m_47056_(BlockGetter level, BlockPos pos, BlockState state, FluidState fluid, EntityType<?> type) {
        // Unlike vanilla, the entity type is ignored.
        return state.m_60812_(level, pos).m_83281_() && fluid.m_76178_();
    }
}
