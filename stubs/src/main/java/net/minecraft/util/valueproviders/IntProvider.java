// Stand-in for Minecraft 1.19.2 net.minecraft.util.valueproviders.IntProvider (only the members the mod uses).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    public abstract int m_214085_(RandomSource random);
}
