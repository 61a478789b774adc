// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.PotionItem (potions and splash potions).
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) { super(properties); }

    @Override public int m_8105_(ItemStack stack) { return 32; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
}
