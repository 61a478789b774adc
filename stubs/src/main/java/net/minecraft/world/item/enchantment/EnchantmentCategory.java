// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.enchantment.EnchantmentCategory (only the members the mod uses).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    ARMOR, WEAPON, BOW, CROSSBOW;

    public boolean m_7454_(Item item) {
        return switch (this) {
            case ARMOR -> item instanceof ArmorItem;
            // Minecraft's WEAPON category takes only swords; this stub also takes axes.
            case WEAPON -> item instanceof SwordItem || item instanceof AxeItem;
            case BOW -> item instanceof BowItem;
            case CROSSBOW -> item instanceof CrossbowItem;
        };
    }
}
