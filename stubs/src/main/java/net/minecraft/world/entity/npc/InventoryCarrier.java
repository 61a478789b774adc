// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.npc.InventoryCarrier (only the members the mod uses).
package net.minecraft.world.entity.npc;

public interface InventoryCarrier {
}
