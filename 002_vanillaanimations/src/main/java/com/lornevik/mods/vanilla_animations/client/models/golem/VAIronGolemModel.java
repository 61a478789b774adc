/*
 * Supplies GeckoLib with the iron golem's geometry, texture and animation files. After each
 * animation pass it adds the entity's look direction to the head bone and, when the config flag is
 * on, slides the eye bones toward where the head faces.
 */
package com.lornevik.mods.vanilla_animations.client.models.golem;

import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAIronGolemModel extends AnimatedGeoModel {
    @Override
    public void setLivingAnimations(IAnimatable entity, Integer uniqueID, AnimationEvent customPredicate) {
        // Runs first so the bones already hold the keyframed pose; the look offsets below are
        // added on top of it.
        super.setLivingAnimations(entity, uniqueID, customPredicate);

        IBone head = this.getAnimationProcessor().getBone("head");
        IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
        IBone rightEye = this.getAnimationProcessor().getBone("righteye");
        // Assumes the event carries at least one EntityModelData entry; get(0) throws otherwise.
        EntityModelData extraData = (EntityModelData)customPredicate.getExtraDataOfType(EntityModelData.class).get(0);

        // Skipped entirely when both look angles are exactly zero.
        if (extraData.headPitch != 0.0F || extraData.netHeadYaw != 0.0F) {
            // 0.017453292 is pi/180, turning degrees into radians: a 30-degree pitch adds about
            // 0.524 radians.
            head.setRotationX(head.getRotationX() + (extraData.headPitch * 0.017453292F));
            head.setRotationY(head.getRotationY() + (extraData.netHeadYaw * 0.017453292F));
            if(VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()){
                // Yaw over 80 plus a small sine term from the other eye, clamped to [0.025, 1]:
                // yaw 40 with lefteye at 0 gives 0.5.
                rightEye.setPositionX((float) Math.max(Math.min(extraData.netHeadYaw / 80 + Math.sin(leftEye.getPositionX()*3.141592653589793 /180), 1),.025));
                // Reads righteye after it was just set and clamps to [-1, -0.025]; continuing the
                // example, 0.5 plus sin(0.5°) is about 0.509, which ends as -0.025, so for
                // positive yaw this eye sits at its upper bound.
                leftEye.setPositionX((float) Math.min(Math.max(extraData.netHeadYaw / 80 + Math.sin(rightEye.getPositionX()*3.141592653589793 /180), -1),-.025));
                // Pitch over 80, clamped to [0, 1]: pitch 40 gives 0.5, and any negative pitch
                // gives 0.
                rightEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), 0.f));
                leftEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), -0.f));
            }
        }
    }

    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations", "geo/iron_golem.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        return new ResourceLocation("vanilla_animations", "textures/geo_entity/iron_golem.png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations", "animations/iron_golem.animation.json");
    }
}
