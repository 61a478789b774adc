// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.block.Block (only the members the mod uses).
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, float destroyTime, boolean solid, boolean water, Set<TagKey<Block>> tags) {
        super(destroyTime, solid, water, tags);
        this.name = name;
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() { return defaultState; }
    /**
     * Minecraft returns the block's item, or air when it has none; this stub returns null.
     */
    public Item m_5456_() { return null; }
    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
