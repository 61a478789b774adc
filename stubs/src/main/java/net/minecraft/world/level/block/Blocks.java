// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.block.Blocks: the few blocks the stand-in world is built of.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.tags.BlockTags;

public class Blocks {
    public static final Block f_50016_ = new Block("air", 0.0F, false, false, Set.of());
    /**
     * Minecraft puts stone in tags such as the pickaxe-mineable one; here stone, grass and planks
     * carry no tags.
     */
    public static final Block f_50069_ = new Block("stone", 1.5F, true, false, Set.of());
    public static final Block f_50440_ = new Block("grass_block", 0.6F, true, false, Set.of());
    public static final Block f_50705_ = new Block("oak_planks", 2.0F, true, false, Set.of());
    public static final Block f_50050_ = new Block("oak_leaves", 0.2F, true, false, Set.of(BlockTags.f_13035_));
    public static final Block f_50126_ = new Block("ice", 0.5F, true, false, Set.of(BlockTags.f_13047_));
    public static final Block f_50752_ = new Block("bedrock", -1.0F, true, false, Set.of(BlockTags.f_13069_));
    public static final Block f_49990_ = new Block("water", 100.0F, false, true, Set.of());
}
