/*
 * Chooses the witch's GeckoLib animations each frame from the state of the mob it is bound to.
 * Each instance is paired with a Mob through setMob, and both predicates read that mob, so setMob
 * must run before the controllers tick. The main controller takes the first match from: a
 * MODIFIER_SHOOT modifier on the f_22279_ attribute, the Witch m_34161_ check, near-zero limb
 * swing, and otherwise walking. A second controller switches between ride and
 * facialexpression.null.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class WitchAnimation implements IAnimatable, IGeoReplacedEntity {
    public Mob entity;

    @Override
    public Mob getMob() {
        return entity;
    }

    @Override
    public void setMob(Mob entity) {
        this.entity = entity;
    }

    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    @Override
    public void registerControllers(AnimationData data) {
        // Both controllers use a transition length of 3 and run side by side, so the ride choice
        // is independent of what the main controller plays.
        data.addAnimationController(new AnimationController(this, "controller", 3f, this::predicate));
        data.addAnimationController(new AnimationController(this, "ride", 3f, this::ride));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        AttributeInstance attributeInstance=getMob().m_21051_(Attributes.f_22279_);
        Vec3 vec3=getMob().m_20184_();
        // f combines the f_82479_ and f_82481_ components of m_20184_ by passing the sum of their
        // squares to Mth.m_14116_; f_82480_ is left out. Only the walk branch uses f.
        float f=Mth.m_14116_((float) (vec3.f_82479_ * vec3.f_82479_ + vec3.f_82481_ * vec3.f_82481_));
        if(attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)){//throwing a potion
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("throw", ILoopType.EDefaultLoopTypes.LOOP));
        }else if(getMob() instanceof Witch witch&&witch.m_34161_()){
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("drink", ILoopType.EDefaultLoopTypes.LOOP));
        }else if(event.getLimbSwingAmount()>-0.15f&&event.getLimbSwingAmount()<0.15f){
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
        }else{
            // Walk speed is f*20 clamped to 0.15..2.1. For example, f = 0.05 gives 1.0; f = 0.2
            // gives 4.0, which is capped to 2.1; f = 0.001 gives 0.02, which is raised to 0.15.
            event.getController().setAnimationSpeed(Math.max(Math.min(f*20, 2.1),0.15));
            event.getController().setAnimation(new AnimationBuilder().addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState ride(AnimationEvent<P> event) {
        event.getController().animationSpeed = 1D;
        // The animation is rebuilt on every call at speed 1, and m_20159_ alone decides which one
        // plays.
        event.getController().setAnimation(new AnimationBuilder().addAnimation(getMob().m_20159_()?"ride":"facialexpression.null", ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
    }
}
