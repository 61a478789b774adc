/*
 * Animates a vindicator-style model with three GeckoLib controllers, each reading the mob set by
 * setMob: a main controller for locomotion and idle poses, a ride layer and an attack layer. The
 * chosen clip depends mostly on which modifiers are present on the mob's Attributes.f_22279_
 * instance, plus the limb swing amount and m_5912_. Arm-pose variants also switch on whether the
 * mob's type equals the entity type that the Forge registry returns for dungeons_mobs:mountaineer.
 * That lookup is repeated on every evaluation that reaches it.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class VindicatorAnimation implements IAnimatable, IGeoReplacedEntity {
    /**
     * Must be set through setMob before any controller is evaluated, since every predicate calls
     * methods on it without a null check.
     */
    public Mob entity;
    @Override
    public Mob getMob() {
        return this.entity;
    }

    @Override
    public void setMob(Mob mob) {
        this.entity = mob;
    }
    AnimationFactory factory = new AnimationFactory(this);


    /**
     * The main controller blends over 5 ticks and the other two over 3. All three run side by
     * side, so the ride and attack clips play over the chosen locomotion clip.
     */
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller", 5,
                this::predicate));
        data.addAnimationController(new AnimationController(this, "ride", 3,
                this::ride));
        data.addAnimationController(new AnimationController(this, "attack", 3,
                this::attack));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }


    /**
     * Priority order is the running modifiers, then IS_LOOK_RANDOMLY, then the idle band, then
     * movement. Because the first branch ignores limb swing, a mob with SPEED_MODIFIER_RUN or
     * SPEED_MODIFIER_RUN3 plays run_to_target even while standing still.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        AttributeInstance attribute = this.getMob().m_21051_(Attributes.f_22279_);
        Vec3 vector3D = this.getMob().m_20184_();
        float groundSpeed = Mth.m_14116_((float) (vector3D.f_82479_ * vector3D.f_82479_ + vector3D.f_82481_ * vector3D.f_82481_));


            if(attribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN) ||
                    attribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)) {

                // Playback is groundSpeed × 20 floored at 0.1; for example, 0.1 gives 2.0 and
                // 0.001 is raised to 0.1.
                event.getController().setAnimationSpeed(Math.max((double) (groundSpeed * 20), 0.1));

                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("run_to_target",
                                true));

            } else if(attribute.m_22109_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY)) {

               // The dungeons_mobs mountaineer always uses the closed-arms variants
               event.getController().animationSpeed = 0.8D;
               // In this branch the open-arms, non-mountaineer case gets look_random2. That is the
               // reverse of the idle and walk branches below, where the suffixed clip is the
               // closed-arms or mountaineer one. The 0.8 speed plays the look clip at four fifths
               // of normal speed.
               event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation( !attribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS) &&
                                this.getMob().m_6095_() !=
                                        ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "mountaineer")) ? "look_random2" : "look_random", true));

            } else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F ) {
                // SPEED_MODIFIER_RUN2 selects idle_run at rest before any arm check. Otherwise
                // open arms on a non-mountaineer give idle, and closed arms or the mountaineer
                // type give idle2.
                event.getController().animationSpeed = 1D;
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation(
                                attribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2) ?
                                        "idle_run" :
                                        !attribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS) &&
                                                this.getMob().m_6095_() !=
                                        ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "mountaineer")) ?
                                        "idle" : "idle2",
                                true));

            } else {

                // Speed is set before the clip is chosen, so all three moving clips share the same
                // groundSpeed scaling.
                event.getController().setAnimationSpeed(Math.max((double) (groundSpeed * 20), 0.1));
                // Aggression outranks SPEED_MODIFIER_RUN2, so a hostile mob moving without the
                // running modifiers still plays run_to_target.
                if(this.isAggressive()) {
                    event.getController().setAnimation(new AnimationBuilder()
                            .addAnimation("run_to_target",
                                    true));

                } else if(attribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)) {

                    event.getController().setAnimation(new AnimationBuilder()
                            .addAnimation("run",
                                    true));

                } else {

                    // walk2 covers the closed-arms and mountaineer cases, matching idle2 in the
                    // idle branch.
                    event.getController().setAnimation(new AnimationBuilder()
                            .addAnimation(
                                    !attribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS) &&
                                            this.getMob().m_6095_() !=
                                            ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "mountaineer")) ? "walk" : "walk2",
                                    true));
                }
            }

        return PlayState.CONTINUE;
    }

    /**
     * Plays the looping ride clip while m_20159_ is true and facialexpression.null otherwise, both
     * at normal speed.
     */
    private <P extends IAnimatable> PlayState ride(AnimationEvent<P> event) {

        if(this.getMob().m_20159_()) {
            event.getController().animationSpeed = 1D;
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("ride",
                            true));
        } else {
            event.getController().animationSpeed = 1D;
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("facialexpression.null",
                            true));
        }

        return PlayState.CONTINUE;
    }

    /**
     * Only SPEED_MODIFIER_RUN starts the looping attack clip; SPEED_MODIFIER_RUN3, which also
     * sends the main controller to run_to_target, leaves this layer on facialexpression.null.
     */
    private <P extends IAnimatable> PlayState attack(AnimationEvent<P> event) {

        AttributeInstance attribute = this.getMob().m_21051_(Attributes.f_22279_);
        if(attribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)) {
            event.getController().animationSpeed = 1D;
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("attack",
                            true));
        } else {
            event.getController().animationSpeed = 1D;
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("facialexpression.null",
                            true));
        }

        return PlayState.CONTINUE;
    }

    /**
     * Returns m_5912_ of the stored mob; the movement branch of predicate reads it to choose
     * run_to_target.
     */
    public boolean isAggressive() {
        return getMob().m_5912_();
    }
}
