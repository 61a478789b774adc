// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.ArmorMaterials (only the members the mod uses).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public enum ArmorMaterials implements ArmorMaterial {
    LEATHER(1, 3, 2, 1), CHAIN(1, 5, 4, 2);

    private final int[] defense;

    ArmorMaterials(int feet, int chest, int legs, int head) { defense = new int[]{feet, legs, chest, head}; }

    public int m_7366_(EquipmentSlot slot) { return slot.m_20743_() == EquipmentSlot.Type.ARMOR ? defense[slot.armorIndex()] : 0; }
    public String m_6082_() { return name().toLowerCase(); }
}
