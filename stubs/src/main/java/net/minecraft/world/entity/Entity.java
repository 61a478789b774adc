// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.Entity (only the members the mod uses).
// Position, motion, rotation, size, synched data, persistent data, team and tick count; plain block collision.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityAccess;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity implements Nameable, EntityAccess {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_;
    protected final RandomSource f_19796_;
    public int f_19797_;
    public int f_19802_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19811_;
    public Level f_19853_;
    public boolean f_19862_;
    public boolean f_19864_;
    public double f_19854_, f_19855_, f_19856_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround;
    private EntityDimensions dimensions;
    private AABB bb;
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private CompoundTag persistentData;
    private Team team;
    private boolean silent, invulnerable, noGravity;
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.f_19820_ = new UUID(level == null ? id : level.f_46441_.m_188505_(), id);
        // Seeded from the UUID, so rolls repeat for the same UUID, whereas Minecraft gives each
        // entity an independently seeded random.
        this.f_19796_ = RandomSource.m_216335_(f_19820_.getMostSignificantBits());
        this.dimensions = type == null ? new EntityDimensions(0.6F, 1.8F) : type.m_20680_();
        this.m_6034_(0, 0, 0);
        this.m_8097_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    public abstract Packet<?> m_5654_();

    // ---- identity ----
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return f_19820_; }
    public Component m_7755_() { return Component.m_237113_(type == null ? getClass().getSimpleName() : type.m_147048_()); }
    public Level m_9236_() { return f_19853_; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public Team m_5647_() { return team; }
    /** Stand-in helper: puts the entity on a team (null for none). */
    public void setTeam(Team team) { this.team = team; }
    public boolean m_7307_(Entity other) { return team != null && other != null && team == other.m_5647_(); }
    @Override public String toString() { return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", m_20185_()) + ", y=" + String.format("%.2f", m_20186_()) + ", z=" + String.format("%.2f", m_20189_()) + "]"; }

    // ---- position and size ----
    public final double m_20185_() { return position.f_82479_; }
    public final double m_20186_() { return position.f_82480_; }
    public final double m_20189_() { return position.f_82481_; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return new BlockPos(position.f_82479_, position.f_82480_, position.f_82481_); }
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = dimensions.f_20377_ / 2.0F;
        bb = new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }
    public final void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_20035_(BlockPos pos, float yRot, float xRot) { m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, xRot); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z); f_19854_ = x; f_19855_ = y; f_19856_ = z; m_146922_(yRot); m_146926_(xRot);
    }
    public AABB m_20191_() { return bb; }
    public final float m_20205_() { return dimensions.f_20377_; }
    public final float m_20206_() { return dimensions.f_20378_; }
    protected float m_6380_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }
    public float m_20192_() { return m_6380_(Pose.STANDING, dimensions); }
    public double m_20188_() { return m_20186_() + m_20192_(); }
    public double m_20227_(double fraction) { return m_20186_() + m_20206_() * fraction; }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public double m_20238_(Vec3 v) { return position.m_82557_(v); }
    public double m_20275_(double x, double y, double z) { return position.m_82557_(new Vec3(x, y, z)); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // ---- rotation ----
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    /**
     * Clamps pitch to [-90, 90], whereas Minecraft's setter stores the value as given.
     */
    public void m_146926_(float xRot) { this.xRot = Mth.m_14036_(xRot, -90.0F, 90.0F); }
    public float m_6080_() { return 0.0F; }
    public void m_5616_(float yHeadRot) { }
    public float m_5675_(float partialTicks) { return yRot; }
    public Vec3 m_20154_() {
        float p = xRot * ((float) Math.PI / 180F), y = -yRot * ((float) Math.PI / 180F);
        return new Vec3(Mth.m_14031_(y) * Mth.m_14089_(p), -Mth.m_14031_(p), Mth.m_14089_(y) * Mth.m_14089_(p));
    }
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : position;
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        m_146926_(Mth.m_14177_((float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0F / Math.PI)));
        m_146922_(Mth.m_14177_((float) (Mth.m_14136_(dz, dx) * 180.0F / Math.PI) - 90.0F));
        m_5616_(m_146908_());
    }

    // ---- motion ----
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { deltaMovement = deltaMovement.m_82520_(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_6094_() { return true; }

    /** Moves by the given delta, stopping at solid blocks: feet rest on top of a solid block, walls stop horizontal motion. */
    public void m_6478_(MoverType type, Vec3 delta) {
        if (f_19811_ || f_19853_ == null) { m_146884_(position.m_82549_(delta)); return; }
        double x = position.f_82479_ + delta.f_82479_, z = position.f_82481_ + delta.f_82481_, y = position.f_82480_;
        f_19862_ = false;
        for (int by = Mth.m_14107_(y + 0.01); by <= Mth.m_14107_(y + Math.max(0.02, m_20206_() - 0.01)); by++) {
            if (f_19853_.isSolid(new BlockPos(x, by, z))) { f_19862_ = true; break; }
        }
        if (f_19862_) { x = position.f_82479_; z = position.f_82481_; }
        double ny = y + delta.f_82480_;
        boolean ground = false;
        if (delta.f_82480_ <= 0 && f_19853_.isSolid(new BlockPos(x, ny - 0.001, z))) {
            ny = Math.max(ny, Mth.m_14107_(ny - 0.001) + 1.0);
            ground = true;
        }
        onGround = ground;
        if (ground && deltaMovement.f_82480_ < 0) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        m_6034_(x, ny, z);
    }

    // ---- life cycle ----
    public void m_8119_() { m_6075_(); }
    /**
     * Fire only counts down here and never hurts, whereas Minecraft's base tick also deals fire
     * damage and checks water, lava and portals.
     */
    public void m_6075_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        if (remainingFireTicks > 0) --remainingFireTicks;
        if (f_19802_ > 0) --f_19802_;
        ++f_19797_;
    }
    public boolean m_6084_() { return removalReason == null; }
    public boolean m_213877_() { return removalReason != null; }
    public RemovalReason m_146911_() { return removalReason; }
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
        if (f_19853_ != null) f_19853_.onEntityRemoved(this);
    }
    public final void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    // ---- riding ----
    public boolean m_20159_() { return vehicle != null; }
    public Entity m_20202_() { return vehicle; }
    public final List<Entity> m_20197_() { return List.copyOf(passengers); }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    /**
     * Skips Minecraft's checks on whether the mount accepts the rider, and places the rider at
     * three quarters of the mount's height without the rider's own offset.
     */
    public boolean m_20329_(Entity mount) {
        if (mount == null || vehicle == mount) return false;
        m_8127_();
        vehicle = mount;
        mount.passengers.add(this);
        m_146884_(mount.m_20182_().m_82520_(0, mount.m_20206_() * 0.75, 0));
        return true;
    }
    public void m_8127_() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }

    // ---- misc state ----
    public boolean m_20067_() { return silent; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_6097_() { return true; }
    public boolean m_5833_() { return false; }
    public int m_20094_() { return remainingFireTicks; }
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public boolean m_6051_() { return m_6060_(); }
    public boolean m_20069_() { return f_19853_ != null && f_19853_.m_46801_(m_20183_()); }
    /**
     * Any rain in the level counts here, whereas Minecraft checks for rain at the entity's
     * position and also counts bubble columns.
     */
    public boolean m_20071_() { return m_20069_() || (f_19853_ != null && f_19853_.m_46471_()); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { }
    public void m_7822_(byte id) { }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent && f_19853_ != null) f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }
    public void m_216990_(SoundEvent sound) { m_5496_(sound, 1.0F, 1.0F); }

    // ---- saving ----
    public CompoundTag m_20240_(CompoundTag tag) {
        // Saves only the UUID, Forge data and subclass data, so position, motion, rotation and the
        // other fields Minecraft writes are not saved.
        tag.m_128362_("UUID", f_19820_);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128403_("UUID")) f_19820_ = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }
}
