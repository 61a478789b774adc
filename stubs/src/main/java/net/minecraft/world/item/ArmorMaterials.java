// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.ArmorMaterials (only the members the mod uses).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Carries only the name and the per-slot defense, without the game's durability, toughness or
 * enchantability.
 */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER("leather", 1, 3, 2, 1), CHAIN("chainmail", 1, 5, 4, 2);

    private final String name;
    private final int[] defense;

    ArmorMaterials(String name, int feet, int chest, int legs, int head) { this.name = name; defense = new int[]{feet, legs, chest, head}; }

    public int m_7366_(EquipmentSlot slot) { return slot.m_20743_() == EquipmentSlot.Type.ARMOR ? defense[slot.armorIndex()] : 0; }
    public String m_6082_() { return name; }
}
