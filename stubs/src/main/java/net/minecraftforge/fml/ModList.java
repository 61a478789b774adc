// Stand-in for Forge 1.19.2 net.minecraftforge.fml.ModList: which mod ids count as loaded.
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraftforge.registries.DeferredRegister;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    /** Stand-in only: the other mods' stand-ins (stubs/src/main/java/<their packages>): the registers of the entity types and items the mod looks up. */
    private static final Map<String, Supplier<List<DeferredRegister<?>>>> STAND_INS = Map.of(
            "goety", () -> List.of(com.Polarice3.Goety.common.entities.ModEntityType.ENTITY_TYPES, com.Polarice3.Goety.common.items.ModItems.ITEMS),
            "dungeons_mobs", () -> List.of(com.infamous.dungeons_mobs.mod.ModEntityTypes.ENTITY_TYPES, com.infamous.dungeons_mobs.mod.ModItems.ITEMS),
            "dungeons_gear", () -> List.of(dungeons_gear.ModItems.ITEMS),
            "raided", () -> List.of(raided.ModEntities.ENTITY_TYPES),
            "cataclysmicillagers", () -> List.of(cataclysmicillagers.ModEntities.ENTITY_TYPES),
            "pyrologernfriends", () -> List.of(pyrologernfriends.ModEntities.ENTITY_TYPES, pyrologernfriends.ModEntities.ITEMS),
            "biomemakeover", () -> List.of(biomemakeover.ModEntities.ENTITY_TYPES),
            "takesapillage", () -> List.of(takesapillage.ModEntities.ENTITY_TYPES),
            "illager_additions", () -> List.of(illager_additions.ModEntities.ENTITY_TYPES));

    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private ModList() {
        Collections.addAll(loaded, "minecraft", "forge", "geckolib", "vanilla_animations");
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modid) {
        return loaded.contains(modid);
    }

    /**
     * Stand-in only: makes isLoaded(modid) true, so a test or a run can pretend another mod is present; a stood-in mod's entity
     * types and items are registered under its ids at once (before the mods' RegisterEvents, or later straight into the registry).
     */
    public void load(String modid) {
        loaded.add(modid);
        STAND_INS.getOrDefault(modid, List::of).get().forEach(r -> r.setPresent(true));
    }

    /** Stand-in only: makes isLoaded(modid) false and takes the stood-in mod's entries out again (its ids resolve to the default). */
    public void unload(String modid) {
        loaded.remove(modid);
        STAND_INS.getOrDefault(modid, List::of).get().forEach(r -> r.setPresent(false));
    }
}
