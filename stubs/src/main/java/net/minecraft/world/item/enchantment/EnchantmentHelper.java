// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.enchantment.EnchantmentHelper (only the members the mod uses).
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) { return stack.getAllEnchantments().getOrDefault(enchantment, 0); }
    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) { return m_44843_(enchantment, stack); }

    /** Adds random enchantments the item can take; the higher the level, the more and the stronger. */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int level, boolean treasure) {
        List<Enchantment> fitting = new ArrayList<>();
        for (Enchantment e : Enchantments.ALL) if (stack.m_41720_().canApplyAtEnchantingTable(stack, e)) fitting.add(e);
        int budget = level;
        while (!fitting.isEmpty() && budget > 0) {
            Enchantment e = fitting.remove(random.m_188503_(fitting.size()));
            stack.m_41663_(e, Math.max(1, Math.min(e.m_6586_(), 1 + random.m_188503_(1 + budget / 10))));
            budget /= 2;
        }
        return stack;
    }
}
