// Stand-in for Forge 1.19.2 net.minecraftforge.registries.DeferredRegister: entries registered when its registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, T> made = new LinkedHashMap<>();
    private IEventBus bus;
    private boolean seenRegisterEvent;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        // A null supplier is accepted here, while Forge rejects it with requireNonNull before
        // making the key.
        ResourceLocation key = new ResourceLocation(modid, name);
        if (entries.keySet().stream().anyMatch(o -> o.getId().equals(key))) throw new IllegalArgumentException("Duplicate registration " + name);
        RegistryObject<I> ret = RegistryObject.create(key, registry);
        entries.put((RegistryObject<T>) ret, sup);
        return ret;
    }

    /** Listens for RegisterEvent on the bus (the mod bus) and registers the entries when it is this registry's turn. */
    public void register(IEventBus bus) {
        if (this.bus != null) throw new IllegalStateException("DeferredRegister for " + modid + " is already registered to a bus");
        this.bus = bus;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (event.getForgeRegistry() != registry) return;
        seenRegisterEvent = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            Supplier<? extends T> sup = e.getValue();
            event.register(registry, e.getKey().getId(), sup::get);
            e.getKey().updateReference();
        }
    }

    /**
     * Stand-in only: puts the entries into the registry now (each made once, so loading again gives the same objects), or
     * takes them out; this is how ModList.load/unload makes a stood-in mod's content present or absent at any time.
     */
    @SuppressWarnings("unchecked")
    public void setPresent(boolean present) {
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            ResourceLocation id = e.getKey().getId();
            if (present) ((ForgeRegistry<T>) registry).register(id, made.computeIfAbsent(id, k -> e.getValue().get()));
            else ((ForgeRegistry<T>) registry).unregister(id);
            e.getKey().updateReference();
        }
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    /** Stand-in only: the bus register(IEventBus) bound this to, or null. */
    public IEventBus getBus() {
        return bus;
    }

    /** Stand-in only. */
    public String getNamespace() {
        return modid;
    }
}
