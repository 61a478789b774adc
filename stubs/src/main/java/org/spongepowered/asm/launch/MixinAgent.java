// Stand-in for SpongePowered Mixin's launch side: a Java agent (Premain-Class) that applies the mixins of the mixin configs at class load.
package org.spongepowered.asm.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;

/**
 * Finds the mixin configs (union of: the agent argument and -Dmixin.configs, both comma lists; the {@code MixinConfigs}
 * attribute of every META-INF/MANIFEST.MF on the class path; every {@code *.mixins.json} at the root of a class-path
 * directory), reads each listed mixin's class file as a resource (a mixin class is never loaded as a class) and weaves it
 * into its target class when the target loads. -Dmixin.debug=true prints one line per mixin applied.
 */
public final class MixinAgent implements ClassFileTransformer {
    /**
     * mixin.debug=true here only adds stderr lines for each mixin loaded and applied, while in
     * Mixin the same property turns on all of its debug options, such as exporting the transformed
     * classes.
     */
    static final boolean DEBUG = Boolean.getBoolean("mixin.debug");

    private final Map<String, List<MixinWeaver.MixinInfo>> byTarget = new HashMap<>();
    private final Map<String, MixinWeaver.MixinInfo> byName = new HashMap<>();

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinAgent agent = new MixinAgent();
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        Set<String> configs = findConfigs(cl, args);
        if (configs.isEmpty()) System.err.println("[mixin] no mixin config found: no mixins will be applied");
        for (String config : configs) {
            try {
                agent.load(cl, config);
            } catch (IOException | RuntimeException e) {
                System.err.println("[mixin] ERROR: mixin config " + config + " not applied: " + e);
            }
        }
        inst.addTransformer(agent);
    }

    static Set<String> findConfigs(ClassLoader cl, String args) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String list : new String[] {args, System.getProperty("mixin.configs")}) {
            if (list != null) for (String s : list.split(",")) if (!s.isBlank()) names.add(s.trim());
        }
        for (URL url : Collections.list(cl.getResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String list = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (list != null) for (String s : list.split(",")) if (!s.isBlank()) names.add(s.trim());
            }
        }
        for (URL url : Collections.list(cl.getResources(""))) {
            if (!"file".equals(url.getProtocol())) continue;
            String[] found;
            try {
                found = new File(url.toURI()).list((dir, n) -> n.endsWith(".mixins.json"));
            } catch (URISyntaxException e) {
                continue;
            }
            if (found != null) Collections.addAll(names, found);
        }
        return names;
    }

    private void load(ClassLoader cl, String config) throws IOException {
        JsonObject json = JsonParser.parseString(new String(read(cl, config), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only package, refmap and the three mixin lists are read from a config; keys such as
        // plugin, priority or required are ignored here, whereas Mixin honours them.
        String pkg = json.get("package").getAsString().replace('.', '/') + "/";
        JsonObject refmap = null;
        if (json.has("refmap")) {
            String name = json.get("refmap").getAsString();
            refmap = JsonParser.parseString(new String(read(cl, name), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("mappings");
        }
        // The client and server lists are applied together with the mixins list whatever side is
        // running, unlike Mixin, which applies each only in its own environment.
        for (String key : new String[] {"mixins", "client", "server"}) {
            if (!json.has(key)) continue;
            for (JsonElement e : json.getAsJsonArray(key)) {
                String name = pkg + e.getAsString().replace('.', '/');
                Map<String, String> names = new HashMap<>();
                JsonObject m = refmap == null ? null : refmap.getAsJsonObject(name);
                if (m != null) for (String k : m.keySet()) names.put(k, m.get(k).getAsString());
                MixinWeaver.MixinInfo info;
                try {
                    info = new MixinWeaver.MixinInfo(cl, name, read(cl, name + ".class"), names);
                } catch (IOException | RuntimeException ex) {
                    System.err.println("[mixin] ERROR: mixin " + name.replace('/', '.') + " of " + config + " skipped: " + ex.getMessage());
                    continue;
                }
                byName.put(name, info);
                for (String t : info.targets) byTarget.computeIfAbsent(t, k -> new ArrayList<>()).add(info);
                if (DEBUG) System.err.println("[mixin] " + config + ": " + name.replace('/', '.') + " -> " + info.targets);
            }
        }
    }

    private static byte[] read(ClassLoader cl, String resource) throws IOException {
        try (InputStream in = cl.getResourceAsStream(resource)) {
            if (in == null) throw new IOException("not found on the class path: " + resource);
            return in.readAllBytes();
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || redefined != null) return null;
        try {
            List<MixinWeaver.MixinInfo> mixins = byTarget.get(name);
            if (mixins != null) return MixinWeaver.weave(loader, bytes, mixins);
            int i = name.indexOf('$');
            MixinWeaver.MixinInfo outer = i > 0 ? byName.get(name.substring(0, i)) : null;
            if (outer != null) return MixinWeaver.remapInner(bytes, outer);
            if (byName.containsKey(name)) throw new IllegalStateException("mixin class " + name.replace('/', '.') + " was loaded as a class; a mixin is only applied to its target");
            return null;
        } catch (Throwable t) {
            // The JVM ignores exceptions from a transformer, so the class is made to fail on first use instead.
            String msg = "[mixin] failed on " + name.replace('/', '.') + ": " + t.getMessage();
            System.err.println(msg);
            t.printStackTrace();
            return MixinWeaver.poison(bytes, msg);
        }
    }
}
