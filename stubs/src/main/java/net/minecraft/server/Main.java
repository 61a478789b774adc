// Stand-in for the Minecraft 1.19.2 game's start (net.minecraft.server.Main): the host's part of loading and running the
// mod, and no more. Loads the mod through Forge's loader stand-in, posts the lifecycle events, runs the data listeners,
// builds a flat server level with a player, spawns the mobs named on the command line, ticks the level and renders each
// entity once a tick, printing one line per thing worth seeing.
// Usage: Main [--ticks=N] [--mods=modid,...] [--difficulty=hard] [mob ids, e.g. vindicator pillager minecraft:evoker]
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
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
    public static void main(String[] args) {
        int ticks = 200;
        List<String> mobs = new ArrayList<>();
        Difficulty difficulty = Difficulty.NORMAL;
        for (String arg : String.join(" ", args).trim().split("\\s+")) {
            if (arg.isBlank()) continue;
            if (arg.startsWith("--ticks=")) ticks = Integer.parseInt(arg.substring(8));
            else if (arg.startsWith("--mods=")) for (String id : arg.substring(7).split(",")) ModList.get().load(id);
            else if (arg.startsWith("--difficulty=")) difficulty = Difficulty.valueOf(arg.substring(13).toUpperCase());
            else mobs.add(arg);
        }
        if (mobs.isEmpty()) mobs = List.of("vindicator", "pillager", "evoker", "zombie", "iron_golem");

        ModLoader.loadMods(Dist.CLIENT);
        ModLoader.postLifecycle(Dist.CLIENT);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.setResourceManager(ResourceManager.CLASSPATH);
        minecraft.f_91073_ = new ClientLevel(42L);
        minecraft.m_91290_().m_6213_(ResourceManager.CLASSPATH);
        for (PreparableReloadListener listener : ModLoader.postReloadListeners()) listener.reload(ResourceManager.CLASSPATH);

        ServerLevel level = new ServerLevel(42L);
        level.difficulty = difficulty;
        for (int x = -32; x <= 32; x++) for (int z = -32; z <= 32; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50440_.m_49966_());
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, (LivingHurtEvent e) -> {
            if (!e.isCanceled()) log(level, e.getSource().m_7639_() + " hits " + e.getEntity() + " for " + String.format("%.2f", e.getAmount()));
        });

        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        for (int i = 0; i < mobs.size(); i++) {
            ResourceLocation id = new ResourceLocation(mobs.get(i));
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (type == EntityType.f_20510_ && !id.m_135815_().equals("pig")) { log(level, "unknown entity type " + id + ", skipped"); continue; }
            Entity entity = type.m_20615_(level);
            if (entity == null) { log(level, "cannot create " + id); continue; }
            double angle = Math.PI * 2 * i / mobs.size();
            entity.m_7678_(0.5 + Math.cos(angle) * 7, 64, 0.5 + Math.sin(angle) * 7, 0, 0);
            if (entity instanceof Mob mob) mob.m_6518_(level, level.m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, null, null);
            level.m_47205_(entity);
        }

        MultiBufferSource buffers = new MultiBufferSource.Recording();
        Set<Integer> known = new HashSet<>();
        Map<Integer, Set<String>> goals = new HashMap<>();
        Map<Integer, String> animations = new HashMap<>();
        for (int t = 0; t <= ticks; t++) {
            if (t > 0) level.tick();
            Set<Integer> present = new HashSet<>();
            for (Entity e : level.getAllEntities()) {
                present.add(e.m_19879_());
                if (known.add(e.m_19879_())) log(level, "spawned " + e);
                if (e instanceof Mob mob) {
                    Set<String> running = new HashSet<>();
                    for (WrappedGoal g : mob.f_21345_.getRunningGoals()) running.add(g.m_26015_().toString());
                    for (WrappedGoal g : mob.f_21346_.getRunningGoals()) running.add(g.m_26015_().toString());
                    for (String g : running) if (!goals.getOrDefault(e.m_19879_(), Set.of()).contains(g)) log(level, e + " starts goal " + g);
                    goals.put(e.m_19879_(), running);
                }
                minecraft.m_91290_().renderEntity(e, 0.0F, new PoseStack(), buffers);
                String anim = describeAnimations(minecraft, e);
                if (anim != null && !anim.equals(animations.put(e.m_19879_(), anim))) log(level, e + " animation " + anim);
            }
            for (Integer id : known) if (!present.contains(id)) { log(level, "removed entity " + id); animations.remove(id); goals.remove(id); }
            known.retainAll(present);
            if (player.m_21223_() <= 0 || !player.m_6084_()) { log(level, "the player died"); break; }
        }
        log(level, "done: " + level.getAllEntities().size() + " entities, player health " + player.m_21223_());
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
