/*
 * Holds fixed UUIDs and the additive AttributeModifier constants built from them, shared across
 * the mod. The tick handler beside this file only tests four of these modifiers for presence on an
 * entity's movement-speed attribute, so they act as state markers that it turns into client-side
 * particles. A modifier is identified on an attribute instance by its UUID. SPEED_MODIFIER_RUN and
 * SPEED_MODIFIER_RUN_RAVAGER share one UUID, so they fill the same slot and cannot both sit on one
 * instance.
 */
package com.lornevik.mods.vanilla_animations;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Every field is static final and set once during class initialisation, and there are no methods,
 * so each reference stays fixed for the whole run.
 */
public class VanillaAnimationsAttributes {

   // 正在奔跑
   public static final UUID SPEED_MODIFIER_RUNNING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed7b1");
   // 正在射击
   public static final UUID SPEED_MODIFIER_SHOOT_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed7b0");
   // 正在准备射击
   public static final UUID SPEED_MODIFIER_READY_TO_SHOOT_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b300232ed7b0");
   /**
    * These UUIDs differ from each other and from the ones above by only one or two hex digits. A
    * new one must still be unique, because an attribute instance keys its modifiers by UUID and a
    * repeat would clash with the modifier already stored under it.
    */
   public static final UUID MODIFIER_MELEE_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed0b0");
   public static final UUID MODIFIER_MELEE2_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380832ed0b0");
   public static final UUID MODIFIER_MELEE3_UUID = UUID.fromString("06cd373b-0ff1-4ded-8630-b380832ed0b0");
   public static final UUID MODIFIER_ROAR_UUID = UUID.fromString("06cd373b-0ff1-4ded-8630-b380833ed0b1");
   public static final UUID MODIFIER_READY_UUID = UUID.fromString("06cd373b-0ff1-4ded-8600-b380833ed0b1");
   public static final UUID MODIFIER_CHARGE_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b280232ed0b0");
   // 唤魔者施法中
   public static final UUID SPEED_MODIFIER_SPELLING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed2b1");
   // 唤魔者召唤中
   public static final UUID SPEED_MODIFIER_SUMMONING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b381232ed7b1");
   // 唤魔者施法中(添加粒子)
   public static final UUID MODIFIER_SPELL_ADD_PARTICLES = UUID.fromString("03cd373b-0ff1-4ded-8630-b381232ed7b1");
   // 唤魔者施法中(添加粒子)
   public static final UUID MODIFIER_SPELL_ADD_PARTICLES2 = UUID.fromString("00cd373b-0ff1-4ded-8630-b381232ed7b1");
   // 添加粒子
   public static final UUID MODIFIER_ADD_PARTICLES = UUID.fromString("00cd373b-0ff1-4ded-8630-b381032ed7b1");

   // 正在奔跑
   public static final AttributeModifier SPEED_MODIFIER_RUN = new AttributeModifier(SPEED_MODIFIER_RUNNING_UUID, "Vindicator Running speed increase", 0.125D, AttributeModifier.Operation.ADDITION);
   // 正在奔跑
   public static final AttributeModifier SPEED_MODIFIER_RUN_RAVAGER = new AttributeModifier(SPEED_MODIFIER_RUNNING_UUID, "Vindicator Running speed increase", 0.01D, AttributeModifier.Operation.ADDITION);
   // 唤魔者施法中
   public static final AttributeModifier MODIFIER_SPELL = new AttributeModifier(SPEED_MODIFIER_SPELLING_UUID, "Evoker Spell", 0.01D, AttributeModifier.Operation.ADDITION);
   // 唤魔者召唤中
   public static final AttributeModifier MODIFIER_SUMMON = new AttributeModifier(SPEED_MODIFIER_SUMMONING_UUID, "Evoker Summon", 0.01D, AttributeModifier.Operation.ADDITION);
   /**
    * Like every modifier here, these use ADDITION, which adds to the attribute's base value before
    * any multiplying operations. Placing one on movement speed therefore also raises the speed
    * slightly: a base of 0.3 becomes 0.31.
    */
   public static final AttributeModifier MODIFIER_MELEE = new AttributeModifier(MODIFIER_MELEE_UUID, "Melee", 0.01D, AttributeModifier.Operation.ADDITION);
   public static final AttributeModifier MODIFIER_MELEE2 = new AttributeModifier(MODIFIER_MELEE2_UUID, "Melee_e", 0.01D, AttributeModifier.Operation.ADDITION);
   public static final AttributeModifier MODIFIER_MELEE3 = new AttributeModifier(MODIFIER_MELEE3_UUID, "Melee_3", 0.01D, AttributeModifier.Operation.ADDITION);
   /**
    * The description strings here and below are only labels. Lookup and removal on an attribute
    * instance go by the UUID, so two modifiers with different labels and the same UUID would still
    * collide.
    */
   public static final AttributeModifier MODIFIER_ROAR = new AttributeModifier(MODIFIER_ROAR_UUID, "Mel4e_e", 0.01D, AttributeModifier.Operation.ADDITION);

   /**
    * MODIFIER_READY uses MODIFIER_READY_UUID and is separate from MODIFIER_READY_TO_SHOOT below,
    * which has its own UUID. Having one does not imply having the other.
    */
   public static final AttributeModifier MODIFIER_READY = new AttributeModifier(MODIFIER_READY_UUID, "Me8", 0.01D, AttributeModifier.Operation.ADDITION);

   // 正在射击
   public static final AttributeModifier MODIFIER_SHOOT = new AttributeModifier(SPEED_MODIFIER_SHOOT_UUID, "u", 0.01D, AttributeModifier.Operation.ADDITION);
   // 正在准备射击
   public static final AttributeModifier MODIFIER_READY_TO_SHOOT = new AttributeModifier(SPEED_MODIFIER_READY_TO_SHOOT_UUID, "i", 0.01D, AttributeModifier.Operation.ADDITION);
   /**
    * MODIFIER_CHARGE and the three particle modifiers below each add 0.01. The tick handler checks
    * SPELL_ADD_PARTICLES, SPELL_ADD_PARTICLES2 and ADD_PARTICLES, together with MODIFIER_SUMMON,
    * on the speed attribute to decide which particles to spawn.
    */
   public static final AttributeModifier MODIFIER_CHARGE = new AttributeModifier(MODIFIER_CHARGE_UUID, "ie", 0.01D, AttributeModifier.Operation.ADDITION);
   // 唤魔者施法中(添加粒子)
   public static final AttributeModifier SPELL_ADD_PARTICLES = new AttributeModifier(MODIFIER_SPELL_ADD_PARTICLES,"iu", 0.01D, AttributeModifier.Operation.ADDITION);
   // 唤魔者施法中(添加粒子)
   public static final AttributeModifier SPELL_ADD_PARTICLES2 = new AttributeModifier(MODIFIER_SPELL_ADD_PARTICLES2,"iel", 0.01D, AttributeModifier.Operation.ADDITION);
   // 添加粒子
   public static final AttributeModifier ADD_PARTICLES = new AttributeModifier(MODIFIER_ADD_PARTICLES,"ie4l", 0.01D, AttributeModifier.Operation.ADDITION);
}
