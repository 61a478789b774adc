// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.block.state.BlockState (only the members the mod uses).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block) { super(block); }
}
