// Stand-in for Forge 1.19.2 net.minecraftforge.fml.ModLoadingContext: per-mod context (mod bus, registered configs).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static volatile ModLoadingContext active = new ModLoadingContext("minecraft");

    private final String modId;
    private final IEventBus modEventBus;
    private final List<ModConfig> configs = new ArrayList<>();

    ModLoadingContext(String modId) {
        this.modId = modId;
        this.modEventBus = new EventBus(modId);
    }

    /** The context of the mod being loaded; after loading it stays on the last mod loaded ("minecraft" before any). */
    public static ModLoadingContext get() {
        return active;
    }

    static void setActive(ModLoadingContext context) {
        active = context;
    }

    public String getActiveNamespace() {
        return modId;
    }

    /** Stand-in only: this mod's event bus (what FMLJavaModLoadingContext.getModEventBus() returns). */
    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Records the config and binds the spec to config/&lt;fileName&gt; (written with defaults when missing, then read). */
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        ModConfig config = new ModConfig(type, spec, modId, fileName);
        configs.add(config);
        spec.acceptFile(config.getFullPath());
    }

    /** Stand-in only: the configs registered through this context, in order. */
    public List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(configs);
    }
}
