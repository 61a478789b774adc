// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.alchemy.PotionUtils (only the members the mod uses).
package net.minecraft.world.item.alchemy;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    private static final Map<ItemStack, Potion> POTIONS = new WeakHashMap<>();

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        POTIONS.put(stack, potion);
        stack.m_41784_().m_128405_("PotionHash", potion.hashCode());
        return stack;
    }
    /**
     * Minecraft reads the Potion tag; this stub finds the potion by stack identity.
     */
    public static Potion m_43579_(ItemStack stack) { return POTIONS.getOrDefault(stack, Potions.f_43599_); }
}
