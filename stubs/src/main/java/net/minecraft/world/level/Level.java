// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.Level (only the members the mod uses).
// Holds blocks and entities, finds entities in a box, ticks them, records sounds and particles; its difficulty, time,
// weather, game rules and biome tags are plain state a run or a test sets.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public final RandomSource f_46441_;
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final DimensionType dimensionType = new DimensionType(true);
    private final Biome biome = new Biome("minecraft:plains");
    /** Stand-in state: what happened, for the start and the tests to read. */
    public final List<String> soundsPlayed = new ArrayList<>();
    public final List<ParticleOptions> particlesAdded = new ArrayList<>();
    public final Set<TagKey<Biome>> biomeTags = new HashSet<>();
    public Difficulty difficulty = Difficulty.NORMAL;
    public long gameTime, dayTime = 1000;
    public boolean raining;

    protected Level(boolean isClientSide, long seed) {
        this.f_46443_ = isClientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    // ---- blocks ----
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    /** Stand-in helper: places a block (air removes). */
    public void setBlock(BlockPos pos, BlockState state) { if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state); }
    /** Stand-in helper: whether the block at pos stops movement. */
    public boolean isSolid(BlockPos pos) { return m_8055_(pos).isSolid(); }
    public boolean m_46801_(BlockPos pos) { return !m_8055_(pos).m_60819_().m_76178_(); }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        if (m_46859_(pos)) return false;
        setBlock(pos, Blocks.f_50016_.m_49966_());
        return true;
    }
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from, to = context.to;
        double length = from.m_82554_(to);
        for (double d = 0; d <= length; d += 0.1) {
            Vec3 p = length == 0 ? from : from.m_82549_(to.m_82546_(from).m_82490_(d / length));
            BlockPos pos = new BlockPos(p.f_82479_, p.f_82480_, p.f_82481_);
            if (isSolid(pos)) return new BlockHitResult(p, pos, false);
        }
        return new BlockHitResult(to, new BlockPos(to.f_82479_, to.f_82480_, to.f_82481_), true);
    }

    // ---- world state ----
    public boolean m_5776_() { return f_46443_; }
    public DimensionType m_6042_() { return dimensionType; }
    public Holder<Biome> m_204166_(BlockPos pos) { return Holder.m_205709_(biome, biomeTags); }
    public Difficulty m_46791_() { return difficulty; }
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty, m_46941_() / 8.0F); }
    public RandomSource m_213780_() { return f_46441_; }
    public GameRules m_46469_() { return gameRules; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public int m_46941_() { return (int) (dayTime / 24000L % 8L); }
    public boolean m_46462_() { long t = dayTime % 24000L; return t >= 13000L && t < 23000L; }
    public boolean m_46471_() { return raining; }

    // ---- sounds and particles (recorded) ----
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.add(sound.toString());
    }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        soundsPlayed.add(sound.toString());
    }
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particlesAdded.add(particle); }
    /** The entity event reaches the entity's client copy, which here is the same object. */
    public void m_7605_(Entity entity, byte event) { entity.m_7822_(event); }

    // ---- entities ----
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.containsKey(entity.m_19879_())) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }
    /** Stand-in helper: called by Entity.remove. */
    public void onEntityRemoved(Entity entity) { entities.remove(entity.m_19879_()); }
    /** Stand-in helper: every entity in the level, in the order they joined. */
    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }
    public Entity m_6815_(int id) { return entities.get(id); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values())
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
    public List<? extends Player> m_6907_() { return m_6443_(Player.class, new AABB(-3.0E7, -1.0E4, -3.0E7, 3.0E7, 1.0E4, 3.0E7), p -> true); }

    /** Stand-in helper: one game tick: time passes and every entity not riding another ticks. */
    public void tick() {
        ++gameTime;
        ++dayTime;
        for (Entity e : getAllEntities()) {
            if (e.m_213877_()) continue;
            if (e.m_20159_()) {
                Entity v = e.m_20202_();
                e.m_6034_(v.m_20185_(), v.m_20186_() + v.m_20206_() * 0.75, v.m_20189_());
            }
            e.m_8119_();
        }
        // the server sends the motion of knocked entities to the clients once a tick, which clears hurtMarked
        for (Entity e : getAllEntities()) e.f_19864_ = false;
    }

    /** Stand-in helper: the first non-air block's top at or below y, scanning down (the surface). */
    public int surfaceY(int x, int y, int z) {
        for (int by = y; by > y - 256; by--) if (isSolid(new BlockPos(x, by, z))) return by + 1;
        return y;
    }

    @Override public String toString() { return (f_46443_ ? "ClientLevel" : "ServerLevel") + "@" + Mth.m_14107_(gameTime); }
}
