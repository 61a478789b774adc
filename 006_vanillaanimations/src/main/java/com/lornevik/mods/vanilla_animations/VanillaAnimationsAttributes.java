/*
 * Holds fixed UUIDs and the attribute modifiers built from them. Each modifier is a static final
 * instance created once at class load and reused wherever the constant is referenced, so code can
 * add one to an attribute and later find or remove it by the same UUID. Every modifier uses
 * ADDITION, so its amount is summed onto the attribute's base value before any multiplying
 * modifiers apply.
 */
package com.lornevik.mods.vanilla_animations;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class VanillaAnimationsAttributes {

    // modifier ids
    public static final UUID SPEED_MODIFIER_RUNNING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed7b1");
    /**
     * All eighteen IDs are distinct, even though several differ from a neighbour by a single hex
     * digit. An attribute instance keys its modifiers by UUID, so two constants sharing an ID
     * would collide, and a copied string must be edited with care.
     */
    public static final UUID SPEED_MODIFIER_RUNNING2_UUID = UUID.fromString("05cd173b-0ff1-4ded-8630-b380232ed7b1");
    public static final UUID SPEED_MODIFIER_SHOOT_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed7b0");
    public static final UUID SPEED_MODIFIER_READY_TO_SHOOT_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b300232ed7b0");
    public static final UUID MODIFIER_MELEE_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed0b0");
    public static final UUID MODIFIER_MELEE2_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380832ed0b0");
    public static final UUID MODIFIER_MELEE3_UUID = UUID.fromString("06cd373b-0ff1-4ded-8630-b380832ed0b0");
    public static final UUID MODIFIER_ROAR_UUID = UUID.fromString("06cd373b-0ff1-4ded-8630-b380833ed0b1");
    public static final UUID MODIFIER_READY_UUID = UUID.fromString("06cd373b-0ff1-4ded-8600-b380833ed0b1");
    public static final UUID MODIFIER_CHARGE_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b280232ed0b0");
    public static final UUID SPEED_MODIFIER_SPELLING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed2b1");
    public static final UUID SPEED_MODIFIER_SUMMONING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b381232ed7b1");

    /**
     * Like the IDs above, each of these backs exactly one modifier below, and no ID is shared by
     * two modifiers.
     */
    public static final UUID MODIFIER_SPELL_ADD_PARTICLES = UUID.fromString("03cd373b-0ff1-4ded-8630-b381232ed7b1");
    public static final UUID MODIFIER_SPELL_ADD_PARTICLES2 = UUID.fromString("00cd373b-0ff1-4ded-8630-b381232ed7b1");
    public static final UUID MODIFIER_ADD_PARTICLES = UUID.fromString("00cd373b-0ff1-4ded-8630-b381032ed7b1");
    public static final UUID MODIFIER_CLOSED_ARMS_UUID = UUID.fromString("00c1373b-0ff1-4ded-8630-b381032ed7b1");
    public static final UUID MODIFIER_LOOK_RANDOMLY_UUID = UUID.fromString("00c1373b-0ff1-4ded-8630-b381032e27b1");
    public static final UUID MODIFIER_READY_TO_SHOT_UUID = UUID.fromString("00c1373b-0ff1-4ded-8630-b381032e21b1");

    // modifiers
    public static final AttributeModifier SPEED_MODIFIER_RUN = new AttributeModifier(SPEED_MODIFIER_RUNNING_UUID, "AbstractIllagerMixin Running speed increase", 0.125D, AttributeModifier.Operation.ADDITION);
    /**
     * A worked example of ADDITION: on an attribute whose base is 0.5, this modifier gives 0.51
     * and SPEED_MODIFIER_RUN gives 0.625, and with both present the total is 0.635 before any
     * multiplier.
     */
    public static final AttributeModifier SPEED_MODIFIER_RUN2 = new AttributeModifier(SPEED_MODIFIER_RUNNING2_UUID, "Running speed increase", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_SPELL = new AttributeModifier(SPEED_MODIFIER_SPELLING_UUID, "Evoker Spell", 0.01, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_SUMMON = new AttributeModifier(SPEED_MODIFIER_SUMMONING_UUID, "Evoker Summon", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_MELEE = new AttributeModifier(MODIFIER_MELEE_UUID, "Melee", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_MELEE2 = new AttributeModifier(MODIFIER_MELEE2_UUID, "Melee_e", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_MELEE3 = new AttributeModifier(MODIFIER_MELEE3_UUID, "Melee_3", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_ROAR = new AttributeModifier(MODIFIER_ROAR_UUID, "Mel4e_e", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_READY = new AttributeModifier(MODIFIER_READY_UUID, "Me8", 0.01D, AttributeModifier.Operation.ADDITION);

    /**
     * From here on the display names are short strings, and the UUID, not the name, is what
     * identifies each modifier.
     */
    public static final AttributeModifier MODIFIER_SHOOT = new AttributeModifier(SPEED_MODIFIER_SHOOT_UUID, "u", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_READY_TO_SHOOT = new AttributeModifier(SPEED_MODIFIER_READY_TO_SHOOT_UUID, "i", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier MODIFIER_CHARGE = new AttributeModifier(MODIFIER_CHARGE_UUID, "ie", 0.01D, AttributeModifier.Operation.ADDITION);
    /**
     * The three particle modifiers each carry 0.01 under a separate ID, so any combination of them
     * can be present at once, and all three together add 0.03.
     */
    public static final AttributeModifier SPELL_ADD_PARTICLES = new AttributeModifier(MODIFIER_SPELL_ADD_PARTICLES, "iu", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier SPELL_ADD_PARTICLES2 = new AttributeModifier(MODIFIER_SPELL_ADD_PARTICLES2, "iel", 0.01D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier ADD_PARTICLES = new AttributeModifier(MODIFIER_ADD_PARTICLES, "ie84l", 0.01D, AttributeModifier.Operation.ADDITION);

    /**
     * These three add only 0.00001, so a base of 0.5 becomes 0.50001, a far smaller change to the
     * attribute than the 0.01 amounts above.
     */
    public static final AttributeModifier IS_CLOSED_ARMS = new AttributeModifier(MODIFIER_CLOSED_ARMS_UUID, "ie54l", 0.00001D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier IS_LOOK_RANDOMLY = new AttributeModifier(MODIFIER_LOOK_RANDOMLY_UUID, "ie14l", 0.00001D, AttributeModifier.Operation.ADDITION);
    public static final AttributeModifier IS_READY_TO_SHOT = new AttributeModifier(MODIFIER_READY_TO_SHOT_UUID, "ie34l", 0.00001D, AttributeModifier.Operation.ADDITION);
}
