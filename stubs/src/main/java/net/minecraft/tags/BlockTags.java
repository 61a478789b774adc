// Stand-in for Minecraft 1.19.2 net.minecraft.tags.BlockTags (only the members the mod uses).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * The registry is named by a plain string, not a ResourceKey.
     */
    public static final TagKey<Block> f_13035_ = TagKey.m_203882_("block", new ResourceLocation("leaves"));
    public static final TagKey<Block> f_13047_ = TagKey.m_203882_("block", new ResourceLocation("ice"));
    public static final TagKey<Block> f_13069_ = TagKey.m_203882_("block", new ResourceLocation("dragon_immune"));
}
