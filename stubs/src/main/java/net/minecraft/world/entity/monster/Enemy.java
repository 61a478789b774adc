// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.Enemy (only the members the mod uses).
package net.minecraft.world.entity.monster;

public interface Enemy {
}
