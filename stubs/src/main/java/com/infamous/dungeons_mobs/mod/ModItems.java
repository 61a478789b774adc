// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.mod.ModItems: the two pillager helmets the mod checks.
package com.infamous.dungeons_mobs.mod;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dungeons_mobs");
    public static final RegistryObject<Item> DIAMOND_PILLAGER_HELMET = ITEMS.register("diamond_pillager_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GOLD_PILLAGER_HELMET = ITEMS.register("gold_pillager_helmet", () -> new Item(new Item.Properties()));
}
