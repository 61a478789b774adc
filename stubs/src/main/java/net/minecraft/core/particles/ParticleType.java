// Stand-in for Minecraft 1.19.2 net.minecraft.core.particles.ParticleType (only the members the mod uses).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    private final String name;

    protected ParticleType(String name) { this.name = name; }

    @Override public String toString() { return "minecraft:" + name; }
}
