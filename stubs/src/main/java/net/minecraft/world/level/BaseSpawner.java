// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.BaseSpawner (only the members the mod uses).
package net.minecraft.world.level;

public abstract class BaseSpawner {
}
