// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.projectile.ProjectileUtil (only the members the mod uses).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public final class ProjectileUtil {
    /** A mob's arrow at its eyes, owned by it, with damage for the draw power and its weapon's Power. */
    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack ammo, float power) {
        AbstractArrow arrow = EntityType.ARROW.m_20615_(shooter.f_19853_);
        arrow.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        arrow.m_5602_(shooter);
        arrow.m_36781_(power * 2.0F + shooter.m_217043_().m_188583_() * 0.25 + shooter.f_19853_.m_46791_().m_19028_() * 0.11F);
        int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, shooter.m_21205_());
        if (powerLevel > 0) arrow.m_36781_(arrow.m_36789_() + powerLevel * 0.5 + 0.5);
        return arrow;
    }
    public static InteractionHand getWeaponHoldingHand(LivingEntity entity, Predicate<Item> weapon) {
        return weapon.test(entity.m_21205_().m_41720_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }
}
