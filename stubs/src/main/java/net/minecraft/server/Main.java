// Stand-in for the Minecraft 1.19.2 game's start (net.minecraft.server.Main): the host's part of loading and running the
// mod, and no more. Loads the mod through Forge's loader stand-in, posts the lifecycle events, runs the data listeners,
// builds a flat server level with a player, spawns the mobs named on the command line, ticks the level and renders each
// entity once a tick, printing one line per thing worth seeing.
// Usage: Main [--ticks=N] [--mods=modid,...] [--difficulty=hard] [--bad-omen=LEVEL] [--creative] [--raid=LEVEL] [--time=TICKS]
//             [--rain] [--patrol] [--client] [mob ids, e.g. vindicator pillager minecraft:evoker]
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib3.core.IAnimatable;

public class Main {
    /**
     * Unlike the game's server entry point, which reads its settings files and runs a dedicated
     * server until stopped, this runs one fixed scenario. It parses its own flags, loads the mod
     * and builds a 97 by 97 layer of one block at y 63 around a single player. It then spawns the
     * named mobs on a circle of radius 7 and prints what changes each tick, with nothing sent over
     * a network or saved.
     */
    public static void main(String[] args) {
        int ticks = 200;
        List<String> mobs = new ArrayList<>();
        Difficulty difficulty = Difficulty.NORMAL;
        int badOmen = 0, raidLevel = 0;
        long time = 1000;
        boolean creative = false, rain = false, client = false, patrol = false;
        for (String arg : String.join(" ", args).trim().split("\\s+")) {
            if (arg.isBlank()) continue;
            if (arg.startsWith("--ticks=")) ticks = Integer.parseInt(arg.substring(8));
            else if (arg.startsWith("--mods=")) for (String id : arg.substring(7).split(",")) ModList.get().load(id);
            else if (arg.startsWith("--difficulty=")) difficulty = Difficulty.valueOf(arg.substring(13).toUpperCase());
            else if (arg.startsWith("--bad-omen=")) badOmen = Integer.parseInt(arg.substring(11));
            else if (arg.startsWith("--raid=")) raidLevel = Integer.parseInt(arg.substring(7));
            else if (arg.startsWith("--time=")) time = Long.parseLong(arg.substring(7));
            else if (arg.equals("--creative")) creative = true;
            else if (arg.equals("--rain")) rain = true;
            else if (arg.equals("--client")) client = true;
            else if (arg.equals("--patrol")) patrol = true;
            else mobs.add(arg);
        }
        if (mobs.isEmpty()) mobs = List.of("vindicator", "pillager", "evoker", "zombie", "iron_golem");

        Minecraft minecraft = loadGame();

        ServerLevel level = new ServerLevel(42L);
        level.difficulty = difficulty;
        if (patrol) level.customSpawners.add(new net.minecraft.world.level.levelgen.PatrolSpawner());
        level.dayTime = time;
        level.raining = rain;
        ClientLevel clientLevel = client ? new ClientLevel(43L) : null;
        for (int x = -48; x <= 48; x++) for (int z = -48; z <= 48; z++) {
            level.setBlock(new BlockPos(x, 63, z), Blocks.f_50440_.m_49966_());
            if (client) clientLevel.setBlock(new BlockPos(x, 63, z), Blocks.f_50440_.m_49966_());
        }
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, (LivingHurtEvent e) -> {
            if (!e.isCanceled()) log(level, e.getSource().m_7639_() + " hits " + e.getEntity() + " for " + String.format("%.2f", e.getAmount()));
        });

        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        player.creative = creative;
        if (badOmen > 0) player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, Integer.MAX_VALUE, badOmen - 1));
        Raid raid = raidLevel > 0 ? new Raid(level, player.m_20183_(), raidLevel) : null;
        if (raid != null) level.raids.add(raid);
        for (int i = 0; i < mobs.size(); i++) {
            ResourceLocation id = new ResourceLocation(mobs.get(i));
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (type == EntityType.f_20510_ && !id.m_135815_().equals("pig")) { log(level, "unknown entity type " + id + ", skipped"); continue; }
            Entity entity = type.m_20615_(level);
            if (entity == null) { log(level, "cannot create " + id); continue; }
            double angle = Math.PI * 2 * i / mobs.size();
            entity.m_7678_(0.5 + Math.cos(angle) * 7, 64, 0.5 + Math.sin(angle) * 7, 0, 0);
            if (raid != null && entity instanceof Raider raider) {
                if (raid.getRaiders().isEmpty()) raider.m_8061_(EquipmentSlot.HEAD, Raid.m_37779_());
                raid.m_37713_(1, raider, entity.m_20183_().m_7495_(), false);
                continue;
            }
            if (entity instanceof Mob mob) mob.m_6518_(level, level.m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, null, null);
            level.m_47205_(entity);
        }

        MultiBufferSource buffers = new MultiBufferSource.Recording();
        Set<Integer> known = new HashSet<>();
        Map<Integer, Set<String>> goals = new HashMap<>();
        Map<Integer, String> animations = new HashMap<>();
        Map<Integer, Object> targets = new HashMap<>();
        Map<Integer, Float> healths = new HashMap<>();
        Map<Entity, Mirror> mirrors = new HashMap<>();
        // The game's server keeps ticking on a fixed 20-per-second clock; this loop runs ticks + 1
        // passes back to back, where pass 0 only reports the spawned state without ticking, and it
        // ends early once the player dies.
        for (int t = 0; t <= ticks; t++) {
            if (t > 0) level.tick();
            if (client) tickClient(level, clientLevel, mirrors);
            for (Object sent : player.f_8906_.sent) if (sent instanceof ClientboundSoundPacket sound) log(level, "the player hears " + sound.m_132121_());
            player.f_8906_.sent.clear();
            Set<Integer> present = new HashSet<>();
            for (Entity e : level.getAllEntities()) {
                present.add(e.m_19879_());
                if (known.add(e.m_19879_())) log(level, "spawned " + e + describe(e));
                if (e instanceof LivingEntity living) {
                    Float was = healths.put(e.m_19879_(), living.m_21223_());
                    if (was != null && was < living.m_21223_()) log(level, e + " heals to " + living.m_21223_());
                }
                if (e instanceof Mob mob) {
                    Object target = mob.m_5448_() == null ? null : mob.m_5448_().m_19879_();
                    if (!Objects.equals(target, targets.put(e.m_19879_(), target))) log(level, e + " targets " + mob.m_5448_());
                    Set<String> running = new HashSet<>();
                    for (WrappedGoal g : mob.f_21345_.getRunningGoals()) running.add(g.m_26015_().toString());
                    for (WrappedGoal g : mob.f_21346_.getRunningGoals()) running.add(g.m_26015_().toString());
                    for (String g : running) if (!goals.getOrDefault(e.m_19879_(), Set.of()).contains(g)) log(level, e + " starts goal " + g);
                    goals.put(e.m_19879_(), running);
                }
                // Rendering runs in the same loop as the server tick, on the server's own
                // entities, with a fresh identity pose and partial tick 0, whereas the game
                // renders the client level's copies every frame.
                minecraft.m_91290_().renderEntity(e, 0.0F, new PoseStack(), buffers);
                String anim = describeAnimations(minecraft, e);
                if (anim != null && !anim.equals(animations.put(e.m_19879_(), anim))) log(level, e + " animation " + anim);
            }
            for (Integer id : known) if (!present.contains(id)) { log(level, "removed entity " + id); animations.remove(id); goals.remove(id); targets.remove(id); healths.remove(id); }
            known.retainAll(present);
            if (player.m_21223_() <= 0 || !player.m_6084_()) { log(level, "the player died"); break; }
        }
        log(level, "done: " + level.getAllEntities().size() + " entities, player health " + player.m_21223_());
    }

    /** What the start adds to a spawned entity's line: health, head item, mount, effects. */
    static String describe(Entity e) {
        if (!(e instanceof LivingEntity living)) return "";
        String head = living.m_6844_(EquipmentSlot.HEAD).m_41619_() ? "" : ", wears " + living.m_6844_(EquipmentSlot.HEAD);
        String mount = e.m_20202_() == null ? "" : ", rides " + e.m_20202_();
        return " (health " + living.m_21223_() + "/" + living.m_21233_() + head + mount + ", effects " + living.m_21221_().values() + ")";
    }

    record Mirror(LivingEntity copy, Set<UUID> synced) { }

    /** The client level's copies of the server's mobs take the server's position, and its movement-speed modifiers whenever
     *  that set changes (as the game syncs them), then tick there; the particles they add are printed. */
    static void tickClient(ServerLevel level, ClientLevel clientLevel, Map<Entity, Mirror> mirrors) {
        mirrors.entrySet().removeIf(m -> { if (m.getKey().m_213877_()) m.getValue().copy().m_146870_(); return m.getKey().m_213877_(); });
        for (Entity e : level.getAllEntities()) {
            if (!(e instanceof LivingEntity living) || e instanceof ServerPlayer) continue;
            // The game creates client copies from spawn packets and moves them by interpolation;
            // here a copy is made by type on the client level and snapped straight to the server
            // position each tick.
            Mirror m = mirrors.computeIfAbsent(e, k -> new Mirror((LivingEntity) k.m_6095_().m_20615_(clientLevel), new HashSet<>()));
            if (clientLevel.m_6815_(m.copy().m_19879_()) == null) clientLevel.m_7967_(m.copy());
            m.copy().m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_());
            AttributeInstance from = living.m_21051_(Attributes.f_22279_), to = m.copy().m_21051_(Attributes.f_22279_);
            Set<UUID> now = new HashSet<>();
            for (AttributeModifier mod : from.m_22122_()) now.add(mod.m_22209_());
            if (now.equals(m.synced())) continue;
            for (AttributeModifier mod : List.copyOf(to.m_22122_())) if (!now.contains(mod.m_22209_())) to.m_22130_(mod);
            for (AttributeModifier mod : from.m_22122_()) if (!to.m_22109_(mod)) to.m_22118_(mod);
            m.synced().clear();
            m.synced().addAll(now);
        }
        clientLevel.particlesAdded.clear();
        clientLevel.tick();
        Map<String, Integer> counts = new TreeMap<>();
        for (ParticleOptions p : clientLevel.particlesAdded) counts.merge(p.m_6012_().toString(), 1, Integer::sum);
        if (!counts.isEmpty()) log(level, "client particles " + counts);
    }

    /** Loads the mod and posts its lifecycle events, sets up the client and runs the data listeners; the tests load the same way. */
    public static Minecraft loadGame() {
        ModLoader.loadMods(Dist.CLIENT);
        ModLoader.postLifecycle(Dist.CLIENT);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.setResourceManager(ResourceManager.CLASSPATH);
        minecraft.f_91073_ = new ClientLevel(42L);
        minecraft.m_91290_().m_6213_(ResourceManager.CLASSPATH);
        for (PreparableReloadListener listener : ModLoader.postReloadListeners()) listener.reload(ResourceManager.CLASSPATH);
        return minecraft;
    }

    /** The animations the entity's GeckoLib animatable plays now, controller by controller, or null. */
    static String describeAnimations(Minecraft minecraft, Entity entity) {
        Object renderer = minecraft.m_91290_().f_114362_.get(entity.m_6095_());
        if (renderer == null) return null;
        try {
            Object animatable = renderer.getClass().getMethod("getAnimatable").invoke(renderer);
            if (!(animatable instanceof IAnimatable a)) return null;
            StringBuilder out = new StringBuilder();
            a.getFactory().getOrCreateAnimationData(entity.m_19879_()).getAnimationControllers().forEach((name, c) -> { if (c.getCurrentAnimationName() != null) out.append(name).append('=').append(c.getCurrentAnimationName()).append(' '); });
            return out.length() == 0 ? null : out.toString().trim();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static void log(ServerLevel level, String line) { System.out.println("[tick " + level.gameTime + "] " + line); }
}
