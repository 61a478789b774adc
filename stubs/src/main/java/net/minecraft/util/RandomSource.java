// Stand-in for Minecraft 1.19.2 net.minecraft.util.RandomSource (only the members the mod uses): seeded, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    boolean m_188499_();
    double m_188500_();
    float m_188501_();
    int m_188503_(int bound);
    long m_188505_();
    double m_188583_();
    /**
     * Excludes max, so (2, 5) gives 2 to 4; the game's method includes max and gives 2 to 5.
     */
    default int m_216339_(int min, int max) { return min + m_188503_(max - min); }

    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public long m_188505_() { return r.nextLong(); }
            public double m_188583_() { return r.nextGaussian(); }
        };
    }

    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }
}
