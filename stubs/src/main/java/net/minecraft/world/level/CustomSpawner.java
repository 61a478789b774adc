// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.CustomSpawner (only the members the mod uses).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface CustomSpawner {
    int m_7995_(ServerLevel level, boolean spawnEnemies, boolean spawnFriendlies);
}
