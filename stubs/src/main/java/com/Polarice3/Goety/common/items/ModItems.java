// Stand-in for Goety (1.19) com.Polarice3.Goety.common.items.ModItems: the Goety items the mod checks (registered while goety is loaded).
package com.Polarice3.Goety.common.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "goety");
    public static final RegistryObject<Item> ALARMING_CHARM = ITEMS.register("alarming_charm", () -> new Item(new Item.Properties()));

    static {
        for (String metal : new String[]{"diamond", "gold", "iron", "netherite"}) ITEMS.register(metal + "_ravager_armor", () -> new Item(new Item.Properties()));
    }
}
