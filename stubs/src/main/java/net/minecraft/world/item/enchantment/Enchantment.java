// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.enchantment.Enchantment (only the members the mod uses).
package net.minecraft.world.item.enchantment;

/**
 * Has no rarity or equipment slots, unlike the game's enchantment.
 */
public class Enchantment {
    public final EnchantmentCategory f_44672_;
    private final String name;
    private final int maxLevel;

    public Enchantment(String name, EnchantmentCategory category, int maxLevel) { this.name = name; this.f_44672_ = category; this.maxLevel = maxLevel; }

    public int m_6586_() { return maxLevel; }
    @Override public String toString() { return "enchantment.minecraft." + name; }
}
