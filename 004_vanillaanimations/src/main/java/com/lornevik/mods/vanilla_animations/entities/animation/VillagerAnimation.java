/*
 * Animates a villager model with GeckoLib through two independent controllers that read the mob
 * set by setMob. The main controller first checks that the mob is a Villager. It then folds
 * movement speed, a raid lookup done only on the server, and a running modifier into a fear flag
 * that switches the idle and walk clips to frightened variants. Sleeping overrides all of these. A
 * second controller with no blend time swaps between a baby clip and the adult one.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.DoNothing;
import net.minecraft.world.entity.ai.behavior.RunOne;
import net.minecraft.world.entity.ai.behavior.SetEntityLookTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class VillagerAnimation implements IAnimatable, IGeoReplacedEntity {
    /**
     * Must be assigned through setMob before either predicate runs, since both call methods on it
     * without a null check.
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


    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller", 3,
                this::predicate));
        // A transition length of 0 makes the baby/adult swap immediate instead of blended.
        data.addAnimationController(new AnimationController(this, "baby", 0,
                this::baby));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    private static Pair<Integer, Behavior<LivingEntity>> getMinimalLookBehavior() {
        return Pair.of(5, new RunOne<>(ImmutableList.of(Pair.of(new SetEntityLookTarget(EntityType.f_20492_, 8.0F), 2), Pair.of(new SetEntityLookTarget(EntityType.f_20532_, 8.0F), 2), Pair.of(new DoNothing(30, 60), 8))));
    }

    /**
     * If the mob is not a Villager, no branch sets a clip, yet CONTINUE is still returned, so the
     * controller keeps whatever it was already playing.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {

        if(this.getMob() instanceof Villager villager) {
            AttributeInstance attribute = this.getMob().m_21051_(Attributes.f_22279_);
            Vec3 vector3D = this.getMob().m_20184_();
            float groundSpeed = Mth.m_14116_((float) (vector3D.f_82479_ * vector3D.f_82479_ + vector3D.f_82481_ * vector3D.f_82481_));
            float speedThreshold = 0.75F;
            boolean isViewTrade = villager.m_35306_();
            // raidActive stays false on the client, so there fear depends only on speed and the
            // SPEED_MODIFIER_RUN modifier.
            boolean raidActive = false;
            if (!villager.f_19853_.f_46443_) {
                // Only the server knows about raids; an ongoing raid makes the villager afraid
                Raid raid1 = ((ServerLevel)villager.f_19853_).m_8832_(villager.m_20183_());
                 // A raid counts only when m_37782_ is true and both m_37767_ and m_37768_ are
                 // false; a null lookup result leaves the flag false.
                 raidActive = raid1 != null && raid1.m_37782_() && !raid1.m_37767_() && !raid1.m_37768_();
            }
            // Speed alone triggers fear only when groundSpeed exceeds 0.1: 0.12 gives 2.4 > 2.0
            // and triggers it, while 0.08 gives 1.6 and does not.
            boolean fear = groundSpeed * 20 > 2.0F || raidActive ||
                    attribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
            // This check runs first and its clip plays once without looping, so fear, trading and
            // movement clips never replace it while m_5803_ holds.
            if (villager.m_5803_()) {

                event.getController().animationSpeed = 1D;
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("sleep",
                                false));

            }
            else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F ) {
                event.getController().animationSpeed = 1D;
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation(
                                fear ? "idle_fear" :
                                        isViewTrade ? "trade" : "idle",
                                true));

            } else {

                // Playback is groundSpeed × 20 with a 0.1 floor, so a fast-moving villager plays
                // walk_fear or walk proportionally quicker.
                event.getController().setAnimationSpeed(Math.max((double) (groundSpeed * 20), 0.1));

                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation(
                                fear ? "walk_fear" : "walk",
                                true));

            }

        }


        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState baby(AnimationEvent<P> event) {

        // animationSpeed is never set in this controller, so both looping clips run at whatever
        // speed the controller already has.
        if(this.getMob().m_6162_()) {

            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("baby",
                            true));

        } else {

            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("new",
                            true));

        }

        return PlayState.CONTINUE;
    }

}
