// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.LivingEntity (only the members the mod uses).
// Health, attributes with modifiers, equipment and hands, item use, effects; hurt posts LivingHurtEvent, death removes.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Brain<?> brain = new Brain<>();
    private float health;
    private float lastHurt;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private boolean baby;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    public float f_20883_;
    public float f_20885_;
    public int f_20916_;
    public boolean f_20911_;
    public int f_20913_;
    /** animationSpeedOld, animationSpeed, animationPosition: the limb swing amount (last tick, now) and position. */
    public float f_20923_, f_20924_, f_20925_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    @Override protected void m_8097_() { }
    @Override public void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) health = tag.m_128451_("Health"); }
    /**
     * Stores health as an int, so 7.5 saves as 7, whereas Minecraft stores it as a float.
     */
    @Override public void m_7380_(CompoundTag tag) { tag.m_128405_("Health", (int) health); }
    @Override public Packet<?> m_5654_() { return new ClientboundAddEntityPacket(this); }

    // ---- attributes and health ----
    public AttributeMap m_21204_() { return attributes; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_21223_() { return health; }
    public final float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float health) { this.health = Mth.m_14036_(health, 0.0F, m_21233_()); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0.0F; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }
    public int m_21230_() { return Mth.m_14107_(m_21133_(Attributes.f_22284_)); }
    public MobType m_6336_() { return MobType.f_21640_; }
    public boolean m_6162_() { return baby; }
    public void m_6863_(boolean baby) { this.baby = baby; }
    public boolean m_5803_() { return false; }
    public RandomSource m_217043_() { return f_19796_; }
    public Brain<?> m_6274_() { return brain; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }
    public boolean m_6779_(LivingEntity target) { return target.m_6097_() && !(target instanceof net.minecraft.world.entity.player.Player p && (p.m_7500_() || p.m_5833_())); }
    @Override public float m_6080_() { return f_20885_; }
    @Override public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }

    // ---- equipment and hands ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public boolean m_21093_(Predicate<ItemStack> test) { return test.test(m_21205_()) || test.test(m_21206_()); }
    public ItemStack m_6298_(ItemStack weapon) { return ItemStack.f_41583_; }
    public void m_6674_(InteractionHand hand) { f_20911_ = true; f_20913_ = 0; }
    public void m_21190_(InteractionHand hand) { }

    // ---- item use ----
    public boolean m_6117_() { return !f_20935_.m_41619_(); }
    public ItemStack m_21211_() { return f_20935_; }
    public InteractionHand m_7655_() { return usedHand; }
    public int m_21252_() { return m_6117_() ? f_20935_.m_41779_() - useItemRemaining : 0; }
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        f_20935_ = stack; usedHand = hand; useItemRemaining = stack.m_41779_();
    }
    public void m_21253_() {
        if (!f_20935_.m_41619_()) f_20935_.m_41720_().m_5551_(f_20935_, f_19853_, this, useItemRemaining);
        m_5810_();
    }
    public void m_5810_() { f_20935_ = ItemStack.f_41583_; useItemRemaining = 0; }
    public boolean m_21254_() { return m_6117_() && f_20935_.m_41780_() == UseAnim.BLOCK && m_21252_() >= 5; }

    // ---- effects ----
    public final boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old != null && old.m_19564_() > instance.m_19564_()) return false;
        if (old != null && old.m_19564_() == instance.m_19564_() && old.m_19557_() >= instance.m_19557_()) return false;
        effects.put(instance.m_19544_(), instance);
        return true;
    }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public Map<MobEffect, MobEffectInstance> m_21221_() { return effects; }

    // ---- combat ----
    public boolean m_7327_(Entity target) { return false; }
    public boolean m_142582_(Entity other) {
        if (other.f_19853_ != f_19853_) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (from.m_82554_(to) > 128.0) return false;
        return f_19853_.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }
    protected void m_6728_(LivingEntity attacker) { attacker.m_6731_(this); }
    protected void m_6731_(LivingEntity defender) { m_147240_(0.5, defender.m_20185_() - m_20185_(), defender.m_20189_() - m_20189_()); }
    protected void m_7909_(float damage) { }
    protected void m_6677_(DamageSource source) { }
    protected boolean isDamageSourceBlocked(DamageSource source) {
        Entity direct = source.m_7640_();
        if (direct == null || !m_21254_()) return false;
        Vec3 to = direct.m_20182_().m_82546_(m_20182_());
        Vec3 facing = m_20154_();
        return to.f_82479_ * facing.f_82479_ + to.f_82481_ * facing.f_82481_ > 0.0;
    }

    /** Knockback away from (x, z) with the given strength, lowered by knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19864_ = true;
        Vec3 v = m_20184_();
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - push.f_82481_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_20147_() && source != DamageSource.f_19317_ || f_19853_ == null || f_19853_.f_46443_ || dead || health <= 0) return false;
        boolean blocked = false;
        if (amount > 0 && isDamageSourceBlocked(source)) {
            m_7909_(amount);
            amount = 0;
            if (!source.m_19360_() && source.m_7640_() instanceof LivingEntity attacker) m_6728_(attacker);
            blocked = true;
        }
        boolean fresh = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            f_20916_ = 10;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (fresh) m_6677_(source);
        if (fresh && !blocked) {
            Entity by = source.m_7639_();
            if (by != null) m_147240_(0.4, by.m_20185_() - m_20185_(), by.m_20189_() - m_20189_());
        }
        if (health <= 0) die(source);
        return !blocked;
    }

    /**
     * Damage here passes only through LivingHurtEvent, armour and resistance, whereas Minecraft
     * with Forge also posts LivingAttackEvent and LivingDamageEvent and applies absorption hearts
     * and protection enchantments.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        if (source != DamageSource.f_19317_ && source != DamageSource.f_19319_) {
            float armor = m_21230_(), tough = (float) m_21133_(Attributes.f_22285_);
            float f = Mth.m_14036_(armor - amount / (2.0F + tough / 4.0F), armor * 0.2F, 20.0F);
            amount *= 1.0F - f / 25.0F;
        }
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        // Resistance also cuts out-of-world damage here, which Minecraft exempts; for example,
        // amplifier 1 turns 10 into 10 × 15 / 25 = 6.
        if (res != null) amount = Math.max(amount * (25 - (res.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        m_21153_(health - amount);
    }

    /**
     * Removes the entity at once, whereas Minecraft posts LivingDeathEvent, drops loot and keeps
     * the body for a short death animation before removal.
     */
    protected void die(DamageSource source) {
        if (dead) return;
        dead = true;
        m_142687_(RemovalReason.KILLED);
    }

    // ---- ticking ----
    @Override
    public void m_8119_() {
        if (f_19853_ != null && MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (!m_6084_()) return;
        if (m_6117_()) {
            // When the use time runs out, this calls the release action, where Minecraft finishes
            // using the item; items whose use time is 72000 ticks or more never end on their own.
            if (--useItemRemaining <= 0 && f_20935_.m_41779_() < 72000) m_21253_();
        }
        if (f_20911_ && ++f_20913_ >= 6) { f_20911_ = false; f_20913_ = 0; }
        m_8107_();
        if (!m_6084_()) return;
        if (m_20184_().m_165924_() > 0.01) f_20883_ = m_146908_();
        else if (Math.abs(Mth.m_14177_(f_20885_ - f_20883_)) > 75.0F) f_20883_ = f_20885_ - Math.signum(Mth.m_14177_(f_20885_ - f_20883_)) * 75.0F;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_20916_ > 0) --f_20916_;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) m_6703_(null);
        effects.values().removeIf(e -> !e.m_19552_(this));
    }

    public void m_8107_() {
        if (f_19853_ != null && !f_19853_.f_46443_) serverAiStep();
        travel();
    }

    protected void serverAiStep() { }

    /** Moves by the delta movement, then gravity and ground friction. */
    protected void travel() {
        // Ground friction is fixed at 0.546 whatever the block, there is no steering input, and
        // vertical motion drops to zero on the ground, whereas Minecraft takes block friction and
        // input into account.
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * friction, m_20068_() || m_20096_() ? 0.0 : (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * friction);
        calculateEntityAnimation();
    }

    /** The limb swing follows the distance walked this tick: four times it, at most 1, eased in by 0.4 a tick. */
    private void calculateEntityAnimation() {
        f_20923_ = f_20924_;
        float walked = (float) Math.min(1.0, Math.sqrt(Math.pow(m_20185_() - f_19854_, 2) + Math.pow(m_20189_() - f_19856_, 2)) * 4.0);
        f_20924_ += (walked - f_20924_) * 0.4F;
        f_20925_ += f_20924_;
    }
}
