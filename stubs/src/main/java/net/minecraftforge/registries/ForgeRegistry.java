// Stand-in for Forge 1.19.2 net.minecraftforge.registries.ForgeRegistry: id <-> value maps with an optional default entry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final List<ForgeRegistry<?>> REGISTRIES = new CopyOnWriteArrayList<>();

    private final ResourceLocation name;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    /** defaultKey: the id whose entry unknown ids resolve to (looked up at each call), or null for none. */
    public ForgeRegistry(ResourceLocation name, ResourceLocation defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey;
        REGISTRIES.add(this);
    }

    /** Stand-in only: every registry created, in creation order (the order RegisterEvents are posted). */
    public static List<ForgeRegistry<?>> getRegistries() {
        return Collections.unmodifiableList(REGISTRIES);
    }

    /** Stand-in only: adds an entry; a second, different value under one id (or one value under two ids) is an error, as in Forge. */
    public synchronized void register(ResourceLocation id, V value) {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(value, "value");
        V old = byId.get(id);
        if (old == value) return;
        if (old != null) throw new IllegalArgumentException("The name " + id + " has been registered twice, for " + old + " and " + value + ".");
        ResourceLocation oldId = byValue.get(value);
        if (oldId != null) throw new IllegalArgumentException("The object " + value + " has been registered twice, using the names " + oldId + " and " + id + ".");
        byId.put(id, value);
        byValue.put(value, id);
    }

    /** Stand-in only: takes an entry out again (a stood-in mod being unloaded), so its id resolves to the default once more. */
    public synchronized void unregister(ResourceLocation id) {
        V old = byId.remove(id);
        if (old != null) byValue.remove(old);
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        V value = byId.get(key);
        return value != null || defaultKey == null ? value : byId.get(defaultKey);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        ResourceLocation id = byValue.get(value);
        return id != null ? id : defaultKey;
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byId.containsKey(key);
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + ", " + byId.size() + " entries]";
    }
}
