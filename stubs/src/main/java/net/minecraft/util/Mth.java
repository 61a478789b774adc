// Stand-in for Minecraft 1.19.2 net.minecraft.util.Mth (only the members the mod uses).
package net.minecraft.util;

public class Mth {
    /**
     * Uses exact Math.sin, where the game reads a sine lookup table, so results can differ
     * slightly; the same holds for cos below.
     */
    public static float m_14031_(float f) { return (float) Math.sin(f); }
    public static float m_14089_(float f) { return (float) Math.cos(f); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static int m_14107_(double d) { int i = (int) d; return d < i ? i - 1 : i; }
    public static int m_14143_(float f) { int i = (int) f; return f < i ? i - 1 : i; }
    public static int m_14165_(double d) { int i = (int) d; return d > i ? i + 1 : i; }
    public static float m_14116_(float f) { return (float) Math.sqrt(f); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    public static float m_14177_(float deg) { float f = deg % 360.0F; if (f >= 180.0F) f -= 360.0F; if (f < -180.0F) f += 360.0F; return f; }
    public static int m_184652_(int a, int b) { return -Math.floorDiv(-a, b); }
}
