// Stand-in for Forge 1.19.2 net.minecraftforge.fml.ModList: which mod ids count as loaded.
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    private static final ModList INSTANCE = new ModList();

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

    /** Stand-in only: makes isLoaded(modid) true, so a test or a run can pretend another mod is present. */
    public void load(String modid) {
        loaded.add(modid);
    }

    /** Stand-in only: makes isLoaded(modid) false. */
    public void unload(String modid) {
        loaded.remove(modid);
    }
}
