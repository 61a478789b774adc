// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.BowItem (only the members the mod uses).
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }

    /** Draw power for the ticks the bow was pulled: (t/20)^2 + 2(t/20), over 3, at most 1. */
    public static float m_40661_(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
    public AbstractArrow customArrow(AbstractArrow arrow) { return arrow; }
    @Override public Predicate<ItemStack> m_6437_() { return f_43005_; }
    @Override public int m_6615_() { return 15; }
    @Override public int m_8105_(ItemStack stack) { return 72000; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
}
