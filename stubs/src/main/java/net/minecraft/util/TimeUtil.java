// Stand-in for Minecraft 1.19.2 net.minecraft.util.TimeUtil (only the members the mod uses).
package net.minecraft.util;

import net.minecraft.util.valueproviders.UniformInt;

public class TimeUtil {
    public static UniformInt m_145020_(int minSeconds, int maxSeconds) { return UniformInt.m_146622_(minSeconds * 20, maxSeconds * 20); }
}
