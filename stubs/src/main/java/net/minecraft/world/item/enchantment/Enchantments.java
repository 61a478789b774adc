// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.enchantment.Enchantments (only the members the mod uses, and the few
// the random enchanting picks from).
package net.minecraft.world.item.enchantment;

import java.util.List;

public class Enchantments {
    public static final Enchantment PROTECTION = new Enchantment("protection", EnchantmentCategory.ARMOR, 4);
    public static final Enchantment SHARPNESS = new Enchantment("sharpness", EnchantmentCategory.WEAPON, 5);
    public static final Enchantment f_44988_ = new Enchantment("power", EnchantmentCategory.BOW, 5);
    public static final Enchantment f_44989_ = new Enchantment("punch", EnchantmentCategory.BOW, 2);
    public static final Enchantment f_44990_ = new Enchantment("flame", EnchantmentCategory.BOW, 1);
    public static final Enchantment f_44960_ = new Enchantment("quick_charge", EnchantmentCategory.CROSSBOW, 3);
    public static final Enchantment MULTISHOT = new Enchantment("multishot", EnchantmentCategory.CROSSBOW, 1);
    /**
     * The random enchanting in this stub picks only from these seven, where the game draws from
     * every registered enchantment.
     */
    public static final List<Enchantment> ALL = List.of(PROTECTION, SHARPNESS, f_44988_, f_44989_, f_44990_, f_44960_, MULTISHOT);
}
