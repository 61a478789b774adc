// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.EquipmentSlot (only the members the mod uses).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1), FEET(Type.ARMOR, 0), LEGS(Type.ARMOR, 1), CHEST(Type.ARMOR, 2), HEAD(Type.ARMOR, 3);

    private final Type type;
    private final int index;

    EquipmentSlot(Type type, int index) { this.type = type; this.index = index; }

    public EquipmentSlot.Type m_20743_() { return type; }
    public int m_20749_() { return index; }
    /** Stand-in helper: the armour index (feet 0 .. head 3). */
    public int armorIndex() { return index; }

    public enum Type { HAND, ARMOR }
}
