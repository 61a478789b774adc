// Stand-in for Minecraft 1.19.2 net.minecraft.server.packs.resources.PreparableReloadListener: a listener run when data is (re)loaded.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Stand-in: prepares and applies from the resource manager in one call. */
    void reload(ResourceManager resourceManager);
}
