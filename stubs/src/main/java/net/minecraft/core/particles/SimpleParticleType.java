// Stand-in for Minecraft 1.19.2 net.minecraft.core.particles.SimpleParticleType (only the members the mod uses).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) { super(name); }

    public SimpleParticleType m_6012_() { return this; }
}
