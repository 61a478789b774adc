// Stand-in for FML's mod loading (net.minecraftforge.fml.ModLoader): finds mods through META-INF/mods.toml, constructs them,
// registers their @Mod.EventBusSubscriber classes and posts the lifecycle events. Stand-in only API, used by the start and tests.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static final List<ModLoadingContext> MODS = new ArrayList<>();
    private static final List<Object> INSTANCES = new ArrayList<>();
    private static boolean commonDone;
    private static boolean clientDone;

    /** What the ASM scan found on one class. */
    private static final class ScannedClass {
        String modValue;
        boolean subscriber;
        String subscriberModid = "";
        String bus = "FORGE";
        List<String> dists;
    }

    /**
     * Reads every META-INF/mods.toml on the classpath, constructs each listed mod's @Mod class (with ModLoadingContext and
     * FMLJavaModLoadingContext on that mod) and registers the @Mod.EventBusSubscriber classes of the same classpath root whose
     * dists include {@code dist}. Runs once per JVM; returns the first mod instance (again on later calls).
     */
    public static synchronized Object loadMods(Dist dist) {
        if (!INSTANCES.isEmpty()) return INSTANCES.get(0);
        ClassLoader loader = classLoader();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                Config toml;
                try (InputStream in = url.openStream()) {
                    toml = TomlFormat.instance().createParser().parse(in);
                }
                TreeMap<String, ScannedClass> classes = scanRoot(url);
                List<Config> mods = toml.getOrElse("mods", Collections.emptyList());
                for (Config mod : mods) {
                    String modId = mod.get("modId");
                    if (modId == null || MODS.stream().anyMatch(c -> c.getActiveNamespace().equals(modId))) continue;
                    loadMod(modId, classes, dist, loader);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (INSTANCES.isEmpty()) throw new IllegalStateException("No mod found through META-INF/mods.toml on the classpath");
        return INSTANCES.get(0);
    }

    private static void loadMod(String modId, TreeMap<String, ScannedClass> classes, Dist dist, ClassLoader loader) {
        String modClass = classes.entrySet().stream().filter(e -> modId.equals(e.getValue().modValue)).map(e -> e.getKey())
                .findFirst().orElseThrow(() -> new IllegalStateException("No class annotated @Mod(\"" + modId + "\") next to its mods.toml"));
        ModLoadingContext context = new ModLoadingContext(modId);
        // Forge keeps this context per thread and clears it after each mod's work; here one static
        // context is set and stays on the last mod loaded.
        ModLoadingContext.setActive(context);
        // Mods count as loaded one at a time as they are reached, so a mod constructed earlier
        // sees isLoaded false for mods found later on the classpath; Forge fills its ModList from
        // discovery before it constructs any mod.
        ModList.get().load(modId);
        MODS.add(context);
        Object instance;
        try {
            instance = Class.forName(modClass, true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ite ? ite.getCause() : e;
            // Stops the whole load at the first failing mod; Forge collects such errors into a
            // LoadingFailedException.
            throw new IllegalStateException("Failed to construct mod " + modId + " (" + modClass + ")", cause);
        }
        INSTANCES.add(instance);
        LOGGER.info("Constructed mod {} ({})", modId, modClass);
        classes.forEach((name, c) -> {
            if (!c.subscriber) return;
            String target = c.subscriberModid.isEmpty() ? modId : c.subscriberModid;
            boolean sided = c.dists == null || c.dists.isEmpty() || c.dists.contains(dist.name());
            if (!target.equals(modId) || !sided) return;
            IEventBus bus = "MOD".equals(c.bus) ? context.getModEventBus() : MinecraftForge.EVENT_BUS;
            try {
                bus.register(Class.forName(name, true, loader));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            LOGGER.info("Registered {} on the {} bus", name, c.bus);
        });
    }

    /**
     * Posts on the mod buses, in order: a RegisterEvent per registry (sound events, entity types, items, then any other),
     * FMLCommonSetupEvent, InterModProcessEvent, EntityAttributeModificationEvent and, for CLIENT, FMLClientSetupEvent,
     * EntityRenderersEvent.RegisterRenderers and EntityRenderersEvent.AddLayers. Each part runs once per JVM.
     */
    public static synchronized void postLifecycle(Dist dist) {
        if (!commonDone) {
            commonDone = true;
            ForgeRegistries.init();
            // Forge's loading also sends FMLConstructModEvent, InterModEnqueueEvent and
            // FMLLoadCompleteEvent; this sequence posts none of them.
            for (ForgeRegistry<?> registry : ForgeRegistry.getRegistries()) postModBus(new RegisterEvent(registry));
            postModBus(new FMLCommonSetupEvent());
            postModBus(new InterModProcessEvent());
            postModBus(new EntityAttributeModificationEvent());
        }
        if (dist == Dist.CLIENT && !clientDone) {
            clientDone = true;
            postModBus(new FMLClientSetupEvent());
            postModBus(new EntityRenderersEvent.RegisterRenderers());
            postModBus(new EntityRenderersEvent.AddLayers());
        }
    }

    /** Posts AddReloadListenerEvent on MinecraftForge.EVENT_BUS and returns the listeners the mods added. */
    public static List<PreparableReloadListener> postReloadListeners() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        return event.getListeners();
    }

    /** The same event instance goes to each loaded mod's bus, in load order. */
    private static void postModBus(Event event) {
        // Mods are taken in classpath discovery order; Forge first sorts them by the dependencies
        // declared in their mods.toml.
        for (ModLoadingContext mod : MODS) mod.getModEventBus().post(event);
    }

    private static ClassLoader classLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ModLoader.class.getClassLoader();
    }

    /** Reads, without loading them, the annotations of every class in the directory or jar that holds this mods.toml. */
    private static TreeMap<String, ScannedClass> scanRoot(URL toml) throws IOException {
        TreeMap<String, ScannedClass> found = new TreeMap<>();
        if ("jar".equals(toml.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (!entry.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        scanClass(in.readAllBytes(), found);
                    }
                }
            }
        } else {
            Path root;
            try {
                root = Path.of(toml.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    scanClass(Files.readAllBytes(file), found);
                }
            }
        }
        return found;
    }

    private static void scanClass(byte[] bytes, TreeMap<String, ScannedClass> found) {
        ScannedClass info = new ScannedClass();
        String[] name = new String[1];
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String className, String signature, String superName, String[] interfaces) {
                name[0] = className.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD_DESC.equals(descriptor)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String key, Object value) {
                            if ("value".equals(key)) info.modValue = (String) value;
                        }
                    };
                }
                if (!SUBSCRIBER_DESC.equals(descriptor)) return null;
                info.subscriber = true;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if ("modid".equals(key)) info.subscriberModid = (String) value;
                    }

                    @Override
                    public void visitEnum(String key, String descriptor, String value) {
                        if ("bus".equals(key)) info.bus = value;
                    }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        if (!"value".equals(key)) return null;
                        info.dists = new ArrayList<>();
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String k, String descriptor, String value) {
                                info.dists.add(value);
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (info.modValue != null || info.subscriber) found.put(name[0], info);
    }
}
