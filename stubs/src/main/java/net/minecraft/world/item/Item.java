// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.Item (only the members the mod uses).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    /**
     * Ignores the properties, unlike the game, where they set stack size, durability and rarity.
     */
    public Item(Item.Properties properties) { }

    public Item m_5456_() { return this; }
    public int m_8105_(ItemStack stack) { return 0; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) { }
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return enchantment.f_44672_.m_7454_(stack.m_41720_()); }
    @Override public String toString() { var key = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(this); return key == null ? getClass().getSimpleName() : key.m_135815_(); }

    public static class Properties { }
}
