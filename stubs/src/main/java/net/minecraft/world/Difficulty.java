// Stand-in for Minecraft 1.19.2 net.minecraft.world.Difficulty (only the members the mod uses).
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int m_19028_() { return ordinal(); }
}
