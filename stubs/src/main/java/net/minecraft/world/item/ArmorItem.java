// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.ArmorItem (only the members the mod uses).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Keeps no toughness or knockback resistance, which the game's armor item takes from its material.
 */
public class ArmorItem extends Item {
    protected final EquipmentSlot f_40377_;
    protected final ArmorMaterial f_40378_;

    public ArmorItem(ArmorMaterial material, EquipmentSlot slot, Item.Properties properties) { super(properties); this.f_40378_ = material; this.f_40377_ = slot; }

    public EquipmentSlot m_40402_() { return f_40377_; }
    public ArmorMaterial m_40401_() { return f_40378_; }
    public int m_40404_() { return f_40378_.m_7366_(f_40377_); }
}
