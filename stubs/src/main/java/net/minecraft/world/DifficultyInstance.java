// Stand-in for Minecraft 1.19.2 net.minecraft.world.DifficultyInstance (only the members the mod uses).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    /** Moon phase and inhabited time reduced to one "local" factor in [0, 1]. */
    public DifficultyInstance(Difficulty base, float localFactor) {
        this.base = base;
        this.effective = base.m_19028_() * (1.0F + localFactor);
    }

    public float m_19056_() { return effective; }
    public float m_19057_() { return effective < 2.0F ? 0.0F : effective > 4.0F ? 1.0F : (effective - 2.0F) / 2.0F; }
    public Difficulty m_19048_() { return base; }
}
