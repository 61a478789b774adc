// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.MobSpawnType (only the members the mod uses).
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWNER, EVENT, MOB_SUMMONED, PATROL, COMMAND }
