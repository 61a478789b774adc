/*
 * An animated fangs entity that waits out a warmup, damages living entities around it, then
 * expires. On the server, tick counts warmupDelayTicks down. The first negative tick sends entity
 * event 4, the tick where it reaches -12 passes every LivingEntity in the inflated bounding box to
 * dealDamageTo, and lifeTicks then runs down to removal. The client sets clientSideAttackStarted
 * when event 4 arrives, which switches the animation from keep to attack and starts its own
 * lifeTicks countdown for the particle burst. The owner is held as both reference and UUID so it
 * can be found again after loading.
 */
package com.lornevik.mods.vanilla_animations.entities;

import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class VAEvokerFangs extends Entity implements IAnimatable {
    /**
     * lifeTicks starts at 26 and is counted down separately on each side. Only warmupDelayTicks
     * and the owner UUID go into the save tag.
     */
    private int warmupDelayTicks;
    private boolean sentSpikeEvent;
    private int lifeTicks = 26;
    private boolean clientSideAttackStarted;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    public VAEvokerFangs(EntityType<? extends VAEvokerFangs> p_20841_, Level p_20842_) {
        super(p_20841_, p_20842_);
    }

    /**
     * A warmup of 0 makes the attack start on the first server tick, because the pre-decrement
     * already yields -1.
     */
    public VAEvokerFangs(Level p_20853_, double p_20854_, double p_20855_, double p_20856_, float p_20857_, int p_20858_, LivingEntity p_20859_) {
        this(VAEntityTypes.EVOKER_FANGS.get(), p_20853_);
        this.warmupDelayTicks = p_20858_;
        this.setOwner(p_20859_);
        this.m_146922_(p_20857_ * 57.295776F);
        this.m_6034_(p_20854_, p_20855_, p_20856_);
    }

    protected void m_8097_() {
    }

    /**
     * Keeps the UUID in step with the reference; null clears both.
     */
    public void setOwner(@Nullable LivingEntity p_36919_) {
        this.owner = p_36919_;
        this.ownerUUID = p_36919_ == null ? null : p_36919_.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        // Looks the UUID up only on the server and only while no reference is cached, as after
        // reading from a tag.
        if (this.owner == null && this.ownerUUID != null && this.f_19853_ instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.f_19853_).m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity)entity;
            }
        }

        return this.owner;
    }

    /**
     * Restores only the warmup and owner UUID; getOwner then resolves the reference lazily.
     */
    public void m_7378_(CompoundTag p_37002_) {
        this.warmupDelayTicks = p_37002_.m_128451_("Warmup");
        if (p_37002_.m_128403_("Owner")) {
            this.ownerUUID = p_37002_.m_128342_("Owner");
        }

    }

    public void m_7380_(CompoundTag p_36997_) {
        p_36997_.m_128405_("Warmup", this.warmupDelayTicks);
        if (this.ownerUUID != null) {
            p_36997_.m_128362_("Owner", this.ownerUUID);
        }

    }

    public void m_8119_() {
        ++this.f_19797_;
        // Checked on both sides at the start of the tick, before any countdown. With a warmup of
        // 0, the server sees 20 on the seventh tick after the warmup runs out (26 minus 6
        // decrements).
        if(!m_20067_() && this.lifeTicks == 20) {
            this.f_19853_.m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11865_, this.m_5720_(), 1.0F, this.f_19796_.m_188501_() * 0.2F + 0.85F, false);
        }
        if (this.f_19853_.f_46443_) {
            if (this.clientSideAttackStarted) {
                --this.lifeTicks;
                // Mirrors the server timing. Twelve decrements from 26 reach 14 after the same
                // number of ticks following event 4 as the server's warmup needs to reach -12.
                if (this.lifeTicks == 14) {
                    for(int i = 0; i < 15; ++i) {
                        // A draw r is mapped through 2r-1 and scaled by half of m_20205_(). For
                        // example, r = 0.75 with m_20205_() of 0.5 gives an offset of +0.125.
                        double d0 = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (double)this.m_20205_() * 0.5D;
                        double d1 = this.m_20186_() + 0.05D + this.f_19796_.m_188500_();
                        double d2 = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (double)this.m_20205_() * 0.5D;
                        double d3 = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * 0.3D;
                        double d4 = 0.3D + this.f_19796_.m_188500_() * 0.3D;
                        double d5 = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * 0.3D;
                        this.f_19853_.m_7106_(ParticleTypes.f_123797_, d0, d1 + 1D, d2, d3, d4, d5);
                    }
                }
            }
        } else if (--this.warmupDelayTicks < 0) {
            // Damage is dealt on exactly one tick, 12 ticks after the warmup first goes negative.
            if (this.warmupDelayTicks == -12) {
                for(LivingEntity livingentity : this.f_19853_.m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.385D, 0.315D, 0.385D))) {
                    this.dealDamageTo(livingentity);
                }
            }

            // Sent once per entity; the client's m_7822_ turns status 4 into
            // clientSideAttackStarted.
            if (!this.sentSpikeEvent) {
                this.f_19853_.m_7605_(this, (byte)4);
                this.sentSpikeEvent = true;
            }

            // With a warmup of 0, lifeTicks drops below 0 on the 27th tick after the warmup runs
            // out, and m_146870_ is called.
            if (--this.lifeTicks < 0) {
                this.m_146870_();
            }
        }
    }
    /**
     * f_19802_ is zeroed on every target before any check, including targets that are then
     * skipped. With a Mob owner, m_7307_ allies are spared unless they are the mob's m_5448_(); a
     * hit deals 6.0 with the mob as source, and f_19864_ and m_20334_ are set whatever m_6469_
     * returns. Any other owner spares its m_7307_ allies and applies m_20334_ only when m_6469_
     * returns true. With no owner, the hit is 5.0 from DamageSource.f_19319_.
     */
    private void dealDamageTo(LivingEntity p_32124_) {
        p_32124_.f_19802_ = 0;
        if(getOwner() instanceof Mob mob){
            if (p_32124_.m_6084_() && !p_32124_.m_20147_() && p_32124_ != mob) {
                if (mob.m_7307_(p_32124_) && mob.m_5448_() != p_32124_) {
                    return;
                }
                p_32124_.m_6469_(DamageSource.m_19367_(this, mob), 6.0F);
                p_32124_.f_19864_ = true;
                p_32124_.m_20334_(0.0D, 0.3D, 0.0D);
            }
        }else {
            LivingEntity owner = this.getOwner();
            if (p_32124_.m_6084_() && !p_32124_.m_20147_() && p_32124_ != owner) {
                if (owner == null) {
                    p_32124_.m_6469_(DamageSource.f_19319_, 5.0F);
                } else {
                    if (owner.m_7307_(p_32124_)) {
                        return;
                    }
                    if (p_32124_.m_6469_(DamageSource.m_19367_(this, owner), 6.0F)) {
                        p_32124_.m_20334_(0.0D, 0.3D, 0.0D);
                    }
                }
            }
        }
    }
    /**
     * Status 4 is the byte sent from the server tick; other statuses only reach the superclass.
     */
    public void m_7822_(byte status) {
        super.m_7822_(status);
        if (status == 4) {
            this.clientSideAttackStarted = true;
        }
    }
    public Packet<?> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
    @Override
    public void registerControllers(AnimationData animationData) {
        animationData.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    public boolean isClientSideAttackStarted() {
        return this.clientSideAttackStarted;
    }

    /**
     * Both branches loop at speed 1.0. Only the animation name depends on clientSideAttackStarted,
     * which changes only through m_7822_.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event){
        if(this.isClientSideAttackStarted()){
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.fangs.attack", ILoopType.EDefaultLoopTypes.LOOP));
        }else{
            event.getController().animationSpeed = 1.0 ;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.fangs.keep", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
