// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.block.state.BlockBehaviour (only the members the mod uses).
package net.minecraft.world.level.block.state;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final float destroyTime;
    protected final boolean solid, water;
    protected final Set<TagKey<Block>> tags;

    protected BlockBehaviour(float destroyTime, boolean solid, boolean water, Set<TagKey<Block>> tags) {
        this.destroyTime = destroyTime; this.solid = solid; this.water = water; this.tags = tags;
    }

    public float m_155943_() { return destroyTime; }

    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) { this.block = block; }

        public Block m_60734_() { return block; }
        /**
         * Minecraft counts only the air blocks as air; here any block that is neither solid nor
         * water counts.
         */
        public boolean m_60795_() { return !block.solid && !block.water; }
        /** Stand-in helper: whether the block stops movement. */
        public boolean isSolid() { return block.solid; }
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return block.solid; }
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.solid ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
        public FluidState m_60819_() { return block.water ? FluidState.WATER : FluidState.EMPTY; }
        public boolean m_204336_(TagKey<Block> tag) { return block.tags.contains(tag); }
        public float m_60800_(BlockGetter level, BlockPos pos) { return block.destroyTime; }
        @Override public String toString() { return block.toString(); }
    }
}
