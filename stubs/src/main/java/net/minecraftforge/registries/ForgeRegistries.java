// Stand-in for Forge 1.19.2 net.minecraftforge.registries.ForgeRegistries (only the registries the mod reads).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    // Vanilla's registry order: sound events, entity types, items.
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(id("sound_event"), null);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(id("entity_type"), id("pig"));
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(id("item"), id("air"));

    static {
        // Vanilla entries are registered by these classes' static initialisers; load them so they are present whichever class comes first.
        for (String name : new String[] {"net.minecraft.world.entity.EntityType", "net.minecraft.world.item.Items", "net.minecraft.sounds.SoundEvents"}) {
            try {
                Class.forName(name, true, ForgeRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    /** Stand-in only: makes sure the registries above exist and hold the vanilla entries. */
    public static void init() {
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }
}
