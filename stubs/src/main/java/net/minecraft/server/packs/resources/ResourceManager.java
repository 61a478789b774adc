// Stand-in for Minecraft 1.19.2 net.minecraft.server.packs.resources.ResourceManager: finds the game's resources, here on the classpath.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Opens the resource ns:path as "<root>/<ns>/<path>" from the classpath, or null. */
    InputStream open(String root, ResourceLocation id);
    /** Every resource "<root>/<ns>/<folder>/**<suffix>" on the classpath, by ns:folder/name. */
    Map<ResourceLocation, Path> list(String root, String folder, String suffix);

    /**
     * Reads from the classpath only, unlike the game's manager, which reads the loaded resource
     * and data packs.
     */
    ResourceManager CLASSPATH = new ResourceManager() {
        public InputStream open(String root, ResourceLocation id) {
            // Gives null for a missing resource, where the game's getResource gives an empty
            // Optional.
            return ResourceManager.class.getClassLoader().getResourceAsStream(root + "/" + id.m_135827_() + "/" + id.m_135815_());
        }
        public Map<ResourceLocation, Path> list(String root, String folder, String suffix) {
            Map<ResourceLocation, Path> found = new TreeMap<>();
            try {
                Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(root);
                for (URL url : Collections.list(roots)) {
                    Path base;
                    if ("jar".equals(url.getProtocol())) {
                        FileSystem fs;
                        try { fs = FileSystems.newFileSystem(url.toURI(), Map.of()); } catch (java.nio.file.FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(url.toURI()); }
                        base = fs.getPath(root);
                    } else base = Paths.get(url.toURI());
                    try (Stream<Path> namespaces = Files.list(base)) {
                        for (Path ns : namespaces.toList()) {
                            Path dir = ns.resolve(folder);
                            if (!Files.isDirectory(dir)) continue;
                            try (Stream<Path> files = Files.walk(dir)) {
                                files.filter(p -> p.toString().endsWith(suffix)).forEach(p -> {
                                    String rel = dir.relativize(p).toString().replace('\\', '/');
                                    found.put(new ResourceLocation(ns.getFileName().toString().replace("/", ""), folder + "/" + rel), p);
                                });
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            return found;
        }
    };
}
