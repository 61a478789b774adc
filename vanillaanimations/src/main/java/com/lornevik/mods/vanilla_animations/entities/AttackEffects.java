/*
 * A short-lived animated effect entity whose look and lifetime are driven by synced data values. A
 * static factory writes type, rotation, thickness, size and optionally classes and length into
 * synced data. The tick method counts LIFE_TICKS up, discards the entity once the count passes 24,
 * and can carry it along with a caster. The GeckoLib predicate picks a one-shot animation from
 * TYPE. Because the parameters live in synced entity data, the getters return the server's values
 * on the client once they are synced.
 */
package com.lornevik.mods.vanilla_animations.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class AttackEffects extends Entity implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Synced parameters. Their defaults are registered in m_8097_, and each factory overwrites a
     * subset of them.
     */
    public static final EntityDataAccessor<Integer> LIFE_TICKS = SynchedEntityData.m_135353_(AttackEffects.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> TYPE = SynchedEntityData.m_135353_(AttackEffects.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> CLASSES = SynchedEntityData.m_135353_(AttackEffects.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Float> THICKNESS = SynchedEntityData.m_135353_(AttackEffects.class, EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(AttackEffects.class, EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<Float> LONGS = SynchedEntityData.m_135353_(AttackEffects.class, EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<Float> Z_ROT = SynchedEntityData.m_135353_(AttackEffects.class, EntityDataSerializers.f_135029_);
    /**
     * caster is a cached reference that only getCaster and setCaster touch. casterUuid is only
     * read, by getCaster's server-side lookup, and neither field is written to the save tag.
     */
    private LivingEntity caster;
    private UUID casterUuid;

    public AttackEffects(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }

    /**
     * Overwrites Z_ROT, THICKNESS, SIZE and TYPE, so CLASSES and LONGS keep their defaults of 1
     * and 0. The entity is not positioned or added to the level here.
     */
    public static AttackEffects spawnAttackEffects(EntityType<?> entityType, Level level, int type, float z_rot, float thickness, float size) {
        AttackEffects attackEffects = new AttackEffects(entityType, level);
        attackEffects.f_19804_.m_135381_(Z_ROT, z_rot);
        attackEffects.f_19804_.m_135381_(THICKNESS, thickness);
        attackEffects.f_19804_.m_135381_(SIZE, size);
        attackEffects.f_19804_.m_135381_(TYPE, type);
        return attackEffects;
    }
    /**
     * Like the four-value factory, but also sets CLASSES; LONGS stays 0.
     */
    public static AttackEffects spawnAttackEffects(EntityType<?> entityType, Level level, int type, float z_rot, float thickness, float size, int classes) {
        AttackEffects attackEffects = new AttackEffects(entityType, level);
        attackEffects.f_19804_.m_135381_(Z_ROT, z_rot);
        attackEffects.f_19804_.m_135381_(THICKNESS, thickness);
        attackEffects.f_19804_.m_135381_(SIZE, size);
        attackEffects.f_19804_.m_135381_(CLASSES, classes);
        attackEffects.f_19804_.m_135381_(TYPE, type);
        return attackEffects;
    }
    public static AttackEffects spawnAttackEffect(EntityType<?> entityType, Level level, int type, float z_rot, float thickness, float size, int classes, float longs) {
        AttackEffects attackEffects = new AttackEffects(entityType, level);
        attackEffects.f_19804_.m_135381_(Z_ROT, z_rot);
        attackEffects.f_19804_.m_135381_(THICKNESS, thickness);
        attackEffects.f_19804_.m_135381_(LONGS, longs);
        attackEffects.f_19804_.m_135381_(SIZE, size);
        attackEffects.f_19804_.m_135381_(CLASSES, classes);
        attackEffects.f_19804_.m_135381_(TYPE, type);
        return attackEffects;
    }
    @Override
    public void registerControllers(AnimationData animationData) {
        animationData.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }
    @Override
    protected float m_6380_(@NotNull Pose p_33525_, EntityDimensions p_33526_) {
        // Scales f_20378_ of the given dimensions by 0.35, so 2.0 gives 0.7.
        return p_33526_.f_20378_ * 0.35F;
    }
    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
    /**
     * Runs at speed 1.25 and maps TYPE 1 to idle, 2 to idle2, 3 to stab, 4 to idle3 and 5 to st,
     * each played once. Any other TYPE leaves the controller's current animation in place, and
     * CONTINUE is returned in every case.
     */
    private <P extends AttackEffects> PlayState predicate(AnimationEvent<P> event){
        event.getController().animationSpeed = 1.25;
        if(this.f_19804_.m_135370_(TYPE) == 1){
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
        }else if(this.f_19804_.m_135370_(TYPE) == 2){ event.getController().setAnimation(new AnimationBuilder().addAnimation("idle2", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
        }else if(this.f_19804_.m_135370_(TYPE) == 3){event.getController().setAnimation(new AnimationBuilder().addAnimation("stab", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
        }else if(this.f_19804_.m_135370_(TYPE) == 4){event.getController().setAnimation(new AnimationBuilder().addAnimation("idle3", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
        }else if(this.f_19804_.m_135370_(TYPE) == 5){event.getController().setAnimation(new AnimationBuilder().addAnimation("st", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void m_6075_(){
        // LIFE_TICKS is read before it is bumped at the end of this method. Calls 1 to 25 see 0 to
        // 24, and the 26th call sees 25 and discards the entity; the counter is still incremented
        // on that call.
        if(this.f_19804_.m_135370_(LIFE_TICKS) > 24){
            m_142687_(RemovalReason.DISCARDED);
        }
        // TYPE 4, 5 and anything higher drops the caster on every tick, so these effects never
        // follow it.
        if(this.f_19804_.m_135370_(TYPE) >= 4){
            setCaster(null);
        }
        // 0 is the default TYPE from m_8097_. An entity built without a factory, or with type 0,
        // calls m_146870_ on its first tick.
        if(this.f_19804_.m_135370_(TYPE) == 0){
            m_146870_();
        }
        // Moves by the caster's m_20184_() vector each tick. On the client, getCaster can only
        // return a reference that was set there directly.
        if(getCaster() != null) {
            m_6478_(MoverType.SELF, getCaster().m_20184_());
        }
        this.f_19804_.m_135381_(LIFE_TICKS, this.f_19804_.m_135370_(LIFE_TICKS) + 1);
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6051_(){
        return false;
    }

    /**
     * Only the exact DamageSource.f_19317_ instance, compared by identity, reaches the superclass;
     * every other source returns false.
     */
    public boolean m_6469_(DamageSource p_31465_, float p_31466_) {
        if(p_31465_ == DamageSource.f_19317_){
            return super.m_6469_(p_31465_,p_31466_);
        }
        return false;
    }

    public boolean m_6097_(){
        return false;
    }

    /**
     * These defaults apply when a factory leaves a value unset: thickness 1, size 2, classes 1,
     * and zero for rotation, length, type and life ticks.
     */
    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFE_TICKS, 0);
        this.f_19804_.m_135372_(Z_ROT, 0f);
        this.f_19804_.m_135372_(THICKNESS, 1f);
        this.f_19804_.m_135372_(LONGS, 0f);
        this.f_19804_.m_135372_(TYPE, 0);
        this.f_19804_.m_135372_(CLASSES, 1);
        this.f_19804_.m_135372_(SIZE, 2f);
    }
    /**
     * Neither tag hook reads or writes anything, so no synced value or caster is stored through
     * them.
     */
    protected void m_7378_(CompoundTag p_31475_) {
    }

    protected void m_7380_(CompoundTag p_31471_) {

    }
    @Nullable
    public LivingEntity getCaster() {
        // Looks casterUuid up through the server level only when no reference is cached. A match
        // that is not a LivingEntity is ignored, and the cached value, possibly null, is returned.
        if (this.caster == null && this.casterUuid != null && this.f_19853_ instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.f_19853_).m_8791_(this.casterUuid);
            if (entity instanceof LivingEntity) {
                this.caster = (LivingEntity)entity;
            }
        }

        return this.caster;
    }
    @Override
    public boolean m_6060_() {
        return super.m_6060_();
    }

    /**
     * Changes only the cached reference and leaves casterUuid as it is. Passing null therefore
     * lets getCaster look the UUID up again on the server.
     */
    public void setCaster(@Nullable LivingEntity livingEntity) {
        this.caster = livingEntity;
    }
    public int getEffectType(){
        return this.f_19804_.m_135370_(TYPE);
    }
    public float getLongs(){
        return this.f_19804_.m_135370_(LONGS);
    }
    public int getClasses(){
        return this.f_19804_.m_135370_(CLASSES);
    }
    public float getThickness(){
        return this.f_19804_.m_135370_(THICKNESS);
    }
    public float getSize(){
        return this.f_19804_.m_135370_(SIZE);
    }
    public float getZRot(){
        return this.f_19804_.m_135370_(Z_ROT);
    }
    /**
     * Uses Forge's NetworkHooks spawn packet, not the vanilla add-entity packet that the other
     * entities here return.
     */
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
