// Stand-in for Minecraft 1.19.2 net.minecraft.core.particles.ParticleTypes (only the members the mod uses).
package net.minecraft.core.particles;

/**
 * Unlike the game's, these types join no registry.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block") { };
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit");
    public static final SimpleParticleType f_123808_ = new SimpleParticleType("enchanted_hit");
    public static final SimpleParticleType f_123811_ = new SimpleParticleType("entity_effect");
}
