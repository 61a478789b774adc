package com.lornevik.mods.vanilla_animations.items;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

// The vindicator's elite helmets: the same item as the pillager's, drawn by their own armour renderer
public class VindicatorHelmetsItem extends PillagerHelmetsItem {
    /**
     * Both flags pass through unchanged. This type differs from its parent only by its class.
     */
    public VindicatorHelmetsItem(ArmorMaterial material, EquipmentSlot slot, Item.Properties properties, boolean diamond, boolean banner) {
        super(material, slot, properties, diamond, banner);
    }
}
