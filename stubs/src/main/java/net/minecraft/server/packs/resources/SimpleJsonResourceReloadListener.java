// Stand-in for Minecraft 1.19.2 net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener (only the members the mod uses): reads every
// data/<namespace>/<directory>/**.json and hands the parsed files to apply, keyed by namespace:name.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) { this.gson = gson; this.directory = directory; }

    /**
     * Takes no profiler, unlike the game's prepare, which also takes a ProfilerFiller.
     */
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> map = new HashMap<>();
        resourceManager.list("data", directory, ".json").forEach((id, path) -> {
            String name = id.m_135815_().substring(directory.length() + 1, id.m_135815_().length() - ".json".length());
            try (Reader reader = Files.newBufferedReader(path)) {
                map.put(new ResourceLocation(id.m_135827_(), name), gson.fromJson(reader, JsonElement.class));
            } catch (IOException | RuntimeException e) {
                org.slf4j.LoggerFactory.getLogger(getClass()).error("Couldn't parse data file {} from {}", name, id, e);
            }
        });
        return map;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> jsonMap, ResourceManager resourceManager, ProfilerFiller profiler);

    protected ResourceLocation getPreparedPath(ResourceLocation id) { return new ResourceLocation(id.m_135827_(), directory + "/" + id.m_135815_() + ".json"); }

    /**
     * Prepares and applies at once on the calling thread, unlike the game, which prepares in the
     * background and applies later.
     */
    @Override public void reload(ResourceManager resourceManager) { apply(prepare(resourceManager), resourceManager, ProfilerFiller.EMPTY); }
}
