// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.AxeItem (an axe disables shields).
package net.minecraft.world.item;

public class AxeItem extends Item {
    public AxeItem(Item.Properties properties) { super(properties); }
}
