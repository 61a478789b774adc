// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.NeutralMob (only the members the mod uses).
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    LivingEntity m_5448_();
    void m_6710_(LivingEntity target);
    boolean m_6779_(LivingEntity target);
    void m_6925_(UUID target);
    LivingEntity m_21188_();
    UUID m_6120_();
    /**
     * In the game, angry means remaining anger time above zero.
     */
    default boolean m_21660_() { return m_5448_() != null || m_6120_() != null; }
}
