/*
 * A short-lived GeckoLib entity that loops the fangs keep animation and calls m_146870_ once its
 * inherited counter f_19797_ reaches 10. Its synced-data and tag hooks are empty, and spawning
 * uses the vanilla add-entity packet.
 */
package com.lornevik.mods.vanilla_animations.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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

public class VATool extends Entity implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    public VATool(EntityType<? extends VATool> p_20841_, Level p_20842_) {
        super(p_20841_, p_20842_);
    }
    protected void m_8097_() {
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The check runs after the superclass tick, so the f_19797_ value left by that call
        // decides removal; any value of 10 or more triggers m_146870_.
        if(this.f_19797_ >= 10){
            this.m_146870_();
        }
    }
    /**
     * There are no fields to store, so both tag hooks are empty.
     */
    protected void m_7378_(CompoundTag p_37002_) {
    }
    protected void m_7380_(CompoundTag p_36997_) {
    }
    public Packet<?> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
    @Override
    public void registerControllers(AnimationData animationData) {
        animationData.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }
    /**
     * Always sets the fangs keep animation on loop at speed 1.0 and returns CONTINUE on every
     * call.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event){
            event.getController().animationSpeed = 1.0 ;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.fangs.keep", ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
