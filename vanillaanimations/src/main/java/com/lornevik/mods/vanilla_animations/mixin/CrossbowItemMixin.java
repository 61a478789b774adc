/*
 * Mixin merged into CrossbowItem that overrides its projectile predicate, a fixed integer value
 * and enchanting-table eligibility. The class extends ProjectileWeaponItem so these overrides
 * compile against the target's hierarchy, and the constructor only passes properties to the
 * superclass.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import java.util.function.Predicate;

import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(CrossbowItem.class)
public class CrossbowItemMixin extends ProjectileWeaponItem {
    public CrossbowItemMixin(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Predicate<ItemStack> m_6437_() {
        return f_43005_;
    }

    @Override
    public int m_6615_() {
        return 8;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // True when m_7454_ on the enchantment's f_44672_ accepts either Items.f_42717_ or
        // Items.f_42411_; one match is enough, and the second check runs only if the first fails.
        return enchantment.f_44672_.m_7454_(Items.f_42717_) || enchantment.f_44672_.m_7454_(Items.f_42411_);
    }


}
