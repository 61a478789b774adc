/*
 * Turns the iron golem's head and body bones toward its look angles after the base animation step
 * and, when the config allows, slides the eye bones. The turns are added to the rotations the
 * animation has just set, so they must come after super.setCustomAnimations. All resource paths
 * are fixed.
 */
package com.lornevik.mods.vanilla_animations.client.models.golem;

import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAIronGolemModel extends AnimatedGeoModel {

    @Override
    public void setCustomAnimations(IAnimatable animatable, int instanceId, AnimationEvent animationEvent) {
        super.setCustomAnimations(animatable, instanceId, animationEvent);
        // When m_91087_().m_91104_() is true, the look adjustments are skipped for this frame and
        // only the base animation applies.
        if (Minecraft.m_91087_().m_91104_()) return;

        IBone head = this.getAnimationProcessor().getBone("head");
        IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
        IBone rightEye = this.getAnimationProcessor().getBone("righteye");
        IBone body = this.getAnimationProcessor().getBone("body");

        // Uses the first EntityModelData in the event. None of the four bones is null-checked, so
        // the geometry must define all of them.
        EntityModelData entityData = (EntityModelData) animationEvent.getExtraDataOfType(EntityModelData.class).get(0);

        if (entityData.headPitch != 0.0f || entityData.netHeadYaw != 0.0f) {
            // 0.017453292 is π/180, which turns degrees into radians: a headPitch of 30 adds about
            // 0.35 rad to the head. Head yaw is damped by 2.1 and body yaw by 3.
            head.setRotationX(head.getRotationX() + entityData.headPitch * 0.017453292f / 1.5f);
            head.setRotationY(head.getRotationY() + entityData.netHeadYaw * 0.017453292f / 2.1f);
            body.setRotationY(body.getRotationY() + entityData.netHeadYaw * 0.017453292f / 3.0f);

            if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {

                // Right eye X stays within [0.025, 1] and left eye X within [-1, -0.025]. The left
                // eye reads the right eye's just-set X, so the two lines depend on their order.
                rightEye.setPositionX((float) Math.max(Math.min((entityData.netHeadYaw / 80.0f) + Math.sin(leftEye.getPositionX() * Math.PI / 180), 1), 0.025D));
                leftEye.setPositionX((float) Math.min(Math.max((entityData.netHeadYaw / 80.0f) + Math.sin(rightEye.getPositionX() * Math.PI / 180), -1), -0.025D));

                rightEye.setPositionY(Math.max(Math.min(entityData.headPitch / 80, 1), 0));
                leftEye.setPositionY(Math.max(Math.min(entityData.headPitch / 80, 1), -0.0f));
            }

        }
    }

    @Override
    public ResourceLocation getModelResource(Object object) {

        return new ResourceLocation("vanilla_animations","geo/iron_golem.geo.json");

    }

    @Override
    public ResourceLocation getTextureResource(Object object) {

        int i = 0;



        // i is fixed at 0, so the path is always iron_golem_0.png.
        return new ResourceLocation("vanilla_animations","textures/geo_entity/iron_golem/iron_golem_" + i +".png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations","animations/iron_golem.animation.json");
    }
}
