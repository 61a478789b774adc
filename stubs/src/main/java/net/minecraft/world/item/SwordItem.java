// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.SwordItem (a melee weapon item).
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Item.Properties properties) { super(properties); }
}
