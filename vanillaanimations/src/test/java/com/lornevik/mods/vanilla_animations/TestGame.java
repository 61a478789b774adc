package com.lornevik.mods.vanilla_animations;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Loads the mod once per test JVM the way the start does, builds small flat levels, and the helpers the tests share. */
public final class TestGame {
    private static boolean started;

    /**
     * The flag is set before loading, so a load that throws is not tried again by later calls.
     */
    public static synchronized void start() {
        if (started) return;
        started = true;
        Main.loadGame();
    }

    public static ServerLevel flatLevel() {
        start();
        // The seed is fixed so each run builds the same level.
        ServerLevel level = new ServerLevel(7L);
        // A 33 by 33 layer at y 63 lets entities stand at y 64. Test positions stay within 16
        // blocks of the origin.
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
        return level;
    }

    static ServerPlayer player(ServerLevel level, double x, double z) {
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(player);
        return player;
    }

    /** An entity standing at (x, 64, z), added to the level (so EntityJoinLevelEvent fires). */
    static <T extends Entity> T spawn(Level level, EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(entity);
        return entity;
    }

    /** A mob given its target before it joins the level. */
    static <T extends Mob> T mob(ServerLevel level, EntityType<T> type, double x, double z, LivingEntity target) {
        T mob = type.m_20615_(level);
        mob.m_7678_(x, 64, z, 0, 0);
        // The target is set before joining, so join-time handlers already see it. A null target is
        // skipped.
        if (target != null) mob.m_6710_(target);
        level.m_7967_(mob);
        return mob;
    }

    /** A mob at (0.5, 64, 0.5), set up, not added to the level. */
    @SuppressWarnings("unchecked")
    static <T extends Mob> T mob(Level level, EntityType<?> type, Consumer<T> setup) {
        T mob = (T) type.m_20615_(level);
        mob.m_7678_(0.5, 64, 0.5, 0, 0);
        setup.accept(mob);
        return mob;
    }

    /** Ticks the level until the condition holds; returns the number of ticks it took (fails after max). */
    static int tickUntil(Level level, int max, BooleanSupplier done) {
        // Ticks are counted from 1, and the condition is checked only after each tick, never
        // before the first one.
        for (int t = 1; t <= max; t++) {
            level.tick();
            if (done.getAsBoolean()) return t;
        }
        // fail always throws. Its generic return only satisfies the int result.
        return fail("not reached in " + max + " ticks");
    }

    /** Whether the mob carries that animation flag (a modifier on its movement speed). */
    static boolean has(LivingEntity mob, AttributeModifier flag) { return mob.m_21051_(Attributes.f_22279_).m_22109_(flag); }

    static List<Goal> goalsAt(Mob mob, int priority) {
        return mob.f_21345_.m_148105_().stream().filter(w -> w.m_26012_() == priority).map(WrappedGoal::m_26015_).toList();
    }

    static long count(Mob mob, Class<? extends Goal> type) { return mob.f_21345_.m_148105_().stream().filter(w -> type.isInstance(w.m_26015_())).count(); }

    static long count(Level level, ParticleType<?> type) { return level.particlesAdded.stream().filter(p -> p.m_6012_() == type).count(); }

    static <T extends Entity> List<T> all(Level level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * True only while health is below maximum, so a victim healed back to full reads as unhurt.
     */
    static boolean hurt(LivingEntity entity) { return entity.m_21223_() < entity.m_21233_(); }

    /** The amount the mod's LivingHurtEvent handler leaves. */
    static float hurt(LivingEntity victim, DamageSource source, float amount) {
        // Posts a new event straight to the bus with no real damage, so only the event handlers
        // can change the amount.
        LivingHurtEvent event = new LivingHurtEvent(victim, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }
}
