// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.ProjectileWeaponItem (only the members the mod uses).
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public abstract class ProjectileWeaponItem extends Item {
    /**
     * Matches only the plain arrow, while the game's test takes every item tagged as an arrow.
     */
    public static final Predicate<ItemStack> f_43005_ = stack -> stack.m_41720_() == Items.ARROW;

    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }

    public abstract Predicate<ItemStack> m_6437_();
    public abstract int m_6615_();

    public static ItemStack m_43010_(LivingEntity entity, Predicate<ItemStack> test) {
        if (test.test(entity.m_21120_(InteractionHand.OFF_HAND))) return entity.m_21120_(InteractionHand.OFF_HAND);
        return test.test(entity.m_21120_(InteractionHand.MAIN_HAND)) ? entity.m_21120_(InteractionHand.MAIN_HAND) : ItemStack.f_41583_;
    }
}
