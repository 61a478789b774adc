/*
 * Drives the GeckoLib animations of a pillager model through two controllers that read the mob
 * stored by setMob each time they are evaluated. The main controller picks one clip in a fixed
 * priority, from shooting states down to walking. It decides from the modifiers on the mob's
 * Attributes.f_22279_ instance, the limb swing amount and the movement vector. The second
 * controller adds a looping ride clip on top. setMob must run before any controller is evaluated,
 * because both predicates call methods on getMob() without a null check.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class PillagerAnimation implements IAnimatable, IGeoReplacedEntity {
    /**
     * Set through setMob and read on every predicate call, so it must hold the mob this model is
     * drawing.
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
    /**
     * Built with this instance as its animatable; getFactory returns this same object on every
     * call.
     */
    AnimationFactory factory = new AnimationFactory(this);


    /**
     * The third argument is the transition length in ticks, so both controllers blend over 3
     * ticks. They are evaluated independently, so the ride clip plays alongside whatever the main
     * controller chose.
     */
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller", 3,
                this::predicate));
        data.addAnimationController(new AnimationController(this, "ride", 3,
                this::ride));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }


    /**
     * Branches are tested in order and the first match wins, so the ready, shoot and charge
     * modifiers override movement. A pillager carrying both MODIFIER_READY_TO_SHOOT and
     * MODIFIER_SHOOT plays only ready_to_shot. Those one-shot clips do not loop, while the idle
     * and walk clips do.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {

            AttributeInstance attribute = this.getMob().m_21051_(Attributes.f_22279_);
            Vec3 vector3D = this.getMob().m_20184_();
            // groundSpeed is used only by the movement branch, where it is scaled into playback
            // speed.
            float groundSpeed = Mth.m_14116_((float) (vector3D.f_82479_ * vector3D.f_82479_ + vector3D.f_82481_ * vector3D.f_82481_));

            if( attribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT)) {
                event.getController().animationSpeed = 1D;
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("ready_to_shot", false));
            }
            else if( attribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)) {
                event.getController().animationSpeed = 1D;
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("shot", false));
            }
            else if(attribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_CHARGE)) {
                // Quick Charge level speeds up the charging animation
                int i = EnchantmentHelper.m_44843_(Enchantments.f_44960_, this.getMob().m_21205_());
                // Example: a level of 2 gives speed 3.0, so the clip runs three times as fast,
                // while level 0 keeps normal speed.
                event.getController().animationSpeed = 1D + i;
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("charging_crossbow", false));
            }
            else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                event.getController().animationSpeed = 1D;
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation(attribute.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT) ? "ready_to_shot_look_at_target" :
                                        !attribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS) ? "idle_target" :
                                                "idle",
                                true));

            } else {

                // Playback follows movement: groundSpeed 0.05 gives 1.0, while 0.002 gives 0.04,
                // which is raised to the 0.1 floor so the walk cycle never stops advancing.
                event.getController().setAnimationSpeed(Math.max((double) (groundSpeed * 20), 0.1));

                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation(
                                attribute.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT) ?
                                        "ready_to_shot_move_to_target" :
                                        attribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3) ? "run_crossbow_standby" :
                                                attribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS) ? "walk_crossbow_standby" :
                                                        "walk_crossbow_target",
                                true));
            }

        return PlayState.CONTINUE;
    }

    /**
     * Chooses between two looping clips at normal speed on each evaluation: ride when m_20159_ is
     * true, facialexpression.null otherwise.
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

    public boolean isAggressive() {
        return this.getMob().m_5912_();
    }

}
