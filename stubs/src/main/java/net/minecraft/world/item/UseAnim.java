// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.UseAnim (only the members the mod uses).
package net.minecraft.world.item;

public enum UseAnim { NONE, DRINK, BLOCK, BOW, CROSSBOW }
