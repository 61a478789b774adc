// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.CrossbowItem (only the members the mod uses).
// Charging: use it for its charge duration, release, and it is charged; firing clears the charge.
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Item.Properties properties) { super(properties); }

    public static boolean m_40932_(ItemStack stack) { return stack.m_41784_().m_128471_("Charged"); }
    public static void m_40884_(ItemStack stack, boolean charged) { stack.m_41784_().m_128379_("Charged", charged); }
    public static int m_40939_(ItemStack stack) {
        int quick = EnchantmentHelper.m_44843_(Enchantments.f_44960_, stack);
        return quick == 0 ? 25 : 25 - 5 * quick;
    }
    /**
     * Minecraft charges only when it can load ammunition into the crossbow, and it plays a sound;
     * this stub just sets Charged once the use lasted the charge time.
     */
    @Override public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (m_8105_(stack) - timeLeft >= m_40939_(stack) && !m_40932_(stack)) m_40884_(stack, true);
    }
    @Override public Predicate<ItemStack> m_6437_() { return f_43005_; }
    @Override public int m_6615_() { return 8; }
    @Override public int m_8105_(ItemStack stack) { return m_40939_(stack) + 3; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.CROSSBOW; }
}
