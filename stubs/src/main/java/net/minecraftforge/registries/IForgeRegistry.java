// Stand-in for Forge 1.19.2 net.minecraftforge.registries.IForgeRegistry (only what the mod and the stand-ins use).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getRegistryName();

    /** The entry, or the registry's default entry (if it has one) when the id is unknown. */
    V getValue(ResourceLocation key);

    /** The entry's id, or the default id when the value is not registered. */
    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    Set<ResourceLocation> getKeys();
}
