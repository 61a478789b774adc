/*
 * Registers eleven armor items: three leather clothing pieces for head, chest and legs, and eight
 * chain helmets split evenly between the pillager and vindicator classes. The two boolean
 * constructor arguments tell the helmet variants apart: the first is true on the "strength_" names
 * and the second on the "_with_banner" names. Three static predicates then classify an item by
 * comparing it against the registered helmets. Each get() resolves a registry object, so the
 * predicates work only after ITEMS has fired.
 */
package com.lornevik.mods.vanilla_animations.mod;

import com.lornevik.mods.vanilla_animations.items.PillagerHelmetsItem;
import com.lornevik.mods.vanilla_animations.items.StrayClothesItem;
import com.lornevik.mods.vanilla_animations.items.VindicatorHelmetsItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VAItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "vanilla_animations");

    /**
     * The registry name "stray_helmet" differs from the field name, and lookups by name must use
     * the registry string.
     */
    public static final RegistryObject<StrayClothesItem> STRAY_HAT = ITEMS.register("stray_helmet", () -> new StrayClothesItem(ArmorMaterials.LEATHER, EquipmentSlot.HEAD, new Item.Properties()));
    public static final RegistryObject<StrayClothesItem> STRAY_CHEST = ITEMS.register("stray_chest", () -> new StrayClothesItem(ArmorMaterials.LEATHER, EquipmentSlot.CHEST, new Item.Properties()));
    public static final RegistryObject<StrayClothesItem> STRAY_LEG = ITEMS.register("stray_leg", () -> new StrayClothesItem(ArmorMaterials.LEATHER, EquipmentSlot.LEGS, new Item.Properties()));

    /**
     * DIAMOND fields pass true as the first flag and carry "strength_" in their registry name,
     * while GOLD fields pass false, and all of them use ArmorMaterials.CHAIN.
     */
    public static final RegistryObject<PillagerHelmetsItem> DIAMOND_PILLAGER_HELMET = ITEMS.register("strength_elite_pillager_helmet", () -> new PillagerHelmetsItem(ArmorMaterials.CHAIN, EquipmentSlot.HEAD, new Item.Properties(), true, false));
    public static final RegistryObject<PillagerHelmetsItem> GOLD_PILLAGER_HELMET = ITEMS.register("elite_pillager_helmet", () -> new PillagerHelmetsItem(ArmorMaterials.CHAIN, EquipmentSlot.HEAD, new Item.Properties(), false, false));
    public static final RegistryObject<PillagerHelmetsItem> DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET = ITEMS.register("strength_elite_pillager_helmet_with_banner", () -> new PillagerHelmetsItem(ArmorMaterials.CHAIN, EquipmentSlot.HEAD, new Item.Properties(), true, true));
    public static final RegistryObject<PillagerHelmetsItem> GOLD_RAID_CAPTAIN_PILLAGER_HELMET = ITEMS.register("elite_pillager_helmet_with_banner", () -> new PillagerHelmetsItem(ArmorMaterials.CHAIN, EquipmentSlot.HEAD, new Item.Properties(), false, true));

    public static final RegistryObject<VindicatorHelmetsItem> DIAMOND_VINDICATOR_HELMET = ITEMS.register("strength_elite_vindicator_helmet", () -> new VindicatorHelmetsItem(ArmorMaterials.CHAIN, EquipmentSlot.HEAD, new Item.Properties(), true, false));
    public static final RegistryObject<VindicatorHelmetsItem> GOLD_VINDICATOR_HELMET = ITEMS.register("elite_vindicator_helmet", () -> new VindicatorHelmetsItem(ArmorMaterials.CHAIN, EquipmentSlot.HEAD, new Item.Properties(), false, false));
    public static final RegistryObject<VindicatorHelmetsItem> DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET = ITEMS.register("strength_elite_vindicator_helmet_with_banner", () -> new VindicatorHelmetsItem(ArmorMaterials.CHAIN, EquipmentSlot.HEAD, new Item.Properties(), true, true));
    public static final RegistryObject<VindicatorHelmetsItem> GOLD_RAID_CAPTAIN_VINDICATOR_HELMET = ITEMS.register("elite_vindicator_helmet_with_banner", () -> new VindicatorHelmetsItem(ArmorMaterials.CHAIN, EquipmentSlot.HEAD, new Item.Properties(), false, true));

    /**
     * True for any of the eight helmets and false for the clothing pieces or any other item; for
     * example, the item registered as "elite_pillager_helmet" matches GOLD_PILLAGER_HELMET.
     */
    public static boolean isEliteMob(Item item) {
        return item.equals(VAItems.DIAMOND_VINDICATOR_HELMET.get()) || item.equals(VAItems.GOLD_VINDICATOR_HELMET.get()) || item.equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get()) || item.equals(VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get())
                || item.equals(VAItems.DIAMOND_PILLAGER_HELMET.get()) || item.equals(VAItems.GOLD_PILLAGER_HELMET.get()) || item.equals(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get()) || item.equals(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get());
    }

    /**
     * Matches only the four "_with_banner" helmets, whose second flag is true, so every item that
     * passes here also passes isEliteMob.
     */
    public static boolean isPowerfulEliteMob(Item item) {
        return item.equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get()) || item.equals(VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get()) || item.equals(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get()) || item.equals(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get());
    }

    /**
     * Matches only the two DIAMOND helmets without a banner, so
     * "strength_elite_pillager_helmet_with_banner" is elite and powerful but fails this check even
     * though its first flag is true.
     */
    public static boolean isStrengthEliteMob(Item item) {
        return item.equals(VAItems.DIAMOND_VINDICATOR_HELMET.get()) || item.equals(VAItems.DIAMOND_PILLAGER_HELMET.get());
    }
}
