// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.LevelTimeAccess (only the members the mod uses).
package net.minecraft.world.level;

public interface LevelTimeAccess extends LevelReader {
    int m_46941_();
}
