// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.resource.GeckoLibCache: the Molang parser and the files read from the classpath.
package software.bernie.geckolib3.resource;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import software.bernie.geckolib3.core.molang.MolangParser;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;

public class GeckoLibCache {
    private static final Logger LOGGER = LoggerFactory.getLogger("GeckoLib");
    private static final GeckoLibCache INSTANCE = new GeckoLibCache();

    public final MolangParser parser = new MolangParser();
    private final Map<String, GeoModel> geoModels = new ConcurrentHashMap<>();
    private final Map<String, Optional<Set<String>>> animationNames = new ConcurrentHashMap<>();

    public static GeckoLibCache getInstance() { return INSTANCE; }

    /**
     * Stand-in only: the model of "assets/<namespace>/<path>" on the classpath, read once per location. Bedrock
     * geometry ("minecraft:geometry"[0] or the old "geometry.*" form): bones with name, parent, pivot, rotation, cubes.
     * A missing or unreadable file gives a model without bones and one warning.
     */
    public GeoModel getGeoModel(ResourceLocation location) {
        // GeckoLib fills its model and animation maps from the resource manager on each resource
        // reload. This stub reads a file from the classpath on first request and keeps the result
        // for good, even when it is empty.
        return geoModels.computeIfAbsent(String.valueOf(location), key -> {
            GeoModel model = new GeoModel();
            JsonObject json = read(location, "model");
            if (json == null) return model;
            try {
                JsonObject geometry = json.has("minecraft:geometry") ? json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject() : null;
                for (Map.Entry<String, JsonElement> e : json.entrySet())
                    if (geometry == null && e.getKey().startsWith("geometry.")) geometry = e.getValue().getAsJsonObject();
                if (geometry == null || !geometry.has("bones")) return model;
                Map<String, JsonObject> defs = new LinkedHashMap<>();
                for (JsonElement b : geometry.getAsJsonArray("bones")) defs.put(b.getAsJsonObject().get("name").getAsString(), b.getAsJsonObject());
                Map<String, GeoBone> built = new HashMap<>();
                for (String name : defs.keySet()) build(name, defs, built, model);
            } catch (RuntimeException ex) {
                LOGGER.warn("Could not read model {}: {}", location, ex.toString());
            }
            return model;
        });
    }

    private static GeoBone build(String name, Map<String, JsonObject> defs, Map<String, GeoBone> built, GeoModel model) {
        GeoBone done = built.get(name);
        if (done != null) return done;
        JsonObject def = defs.get(name);
        String parentName = def.has("parent") ? def.get("parent").getAsString() : null;
        GeoBone parent = parentName != null && defs.containsKey(parentName) && !parentName.equals(name) ? build(parentName, defs, built, model) : null;
        float[] pivot = floats(def.get("pivot")), rot = floats(def.get("rotation"));
        // GeckoLib's conventions: pivot x and rotations x/y are mirrored, rotations become radians
        GeoBone bone = new GeoBone(parent, name, -pivot[0], pivot[1], pivot[2],
                (float) Math.toRadians(-rot[0]), (float) Math.toRadians(-rot[1]), (float) Math.toRadians(rot[2]));
        // Only the cube count is kept, while GeckoLib builds every cube's vertices and quads.
        bone.cubeCount = def.has("cubes") ? def.getAsJsonArray("cubes").size() : 0;
        built.put(name, bone);
        if (parent == null) model.topLevelBones.add(bone);
        return bone;
    }

    private static float[] floats(JsonElement e) {
        float[] out = new float[3];
        if (e instanceof JsonArray a) for (int i = 0; i < 3 && i < a.size(); i++) out[i] = a.get(i).getAsFloat();
        return out;
    }

    /** Stand-in only: the animation names in an .animation.json on the classpath, or null if the file is missing. */
    public Set<String> getAnimationNames(ResourceLocation location) {
        return animationNames.computeIfAbsent(String.valueOf(location), key -> {
            JsonObject json = read(location, "animation file");
            return json != null && json.has("animations") ? Optional.of(json.getAsJsonObject("animations").keySet()) : Optional.empty();
        }).orElse(null);
    }

    private static JsonObject read(ResourceLocation location, String what) {
        String s = String.valueOf(location);
        int colon = s.indexOf(':');
        // Resource packs play no part here, since the path is looked up on the classpath rather
        // than through the game's resource manager.
        String resource = "assets/" + (colon < 0 ? "minecraft" : s.substring(0, colon)) + "/" + s.substring(colon + 1);
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try (InputStream in = (cl != null ? cl : GeckoLibCache.class.getClassLoader()).getResourceAsStream(resource)) {
            if (in == null) {
                LOGGER.warn("Missing {} {} (looked for {} on the classpath)", what, location, resource);
                return null;
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception ex) {
            LOGGER.warn("Could not read {} {}: {}", what, location, ex.toString());
            return null;
        }
    }
}
