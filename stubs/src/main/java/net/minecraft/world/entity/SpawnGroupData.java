// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.SpawnGroupData (only the members the mod uses).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
