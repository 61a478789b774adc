// Stand-in for Minecraft 1.19.2 net.minecraft.tags.TagKey (only the members the mod uses).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * The registry is a plain string here, where the game uses a ResourceKey.
 */
public record TagKey<T>(String registry, ResourceLocation f_203868_) {
    public static <T> TagKey<T> m_203882_(String registry, ResourceLocation id) { return new TagKey<>(registry, id); }
}
