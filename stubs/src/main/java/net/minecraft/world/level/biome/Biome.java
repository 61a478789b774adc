// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.biome.Biome (only the members the mod uses).
package net.minecraft.world.level.biome;

public final class Biome {
    private final String name;

    public Biome(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
