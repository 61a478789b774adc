/*
 * Gives the iron golem a GeckoLib model, texture and animation, and after each animation update
 * turns the head and body bones by the entity's look angles and, when the config option is on,
 * shifts the eye bones. Unlike the villager model, rotations are applied before the eye movement
 * and no brow bone is moved.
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
    public void setLivingAnimations(IAnimatable golem, Integer uniqueID, AnimationEvent customPredicate) {
        super.setLivingAnimations(golem, uniqueID, customPredicate);
        if (Minecraft.m_91087_().m_91104_())   // cancel when paused
            return;

        IBone head = this.getAnimationProcessor().getBone("head");
        IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
        IBone rightEye = this.getAnimationProcessor().getBone("righteye");
        IBone body = this.getAnimationProcessor().getBone("body");
        // get(0) requires at least one EntityModelData entry; an empty list throws.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        // With pitch and yaw both zero, the bones keep only their animated values.
        if (extraData.headPitch != 0 || extraData.netHeadYaw != 0) {
            head.setRotationX(head.getRotationX() + extraData.headPitch * ((float) Math.PI / 180) / 1.5f);
            // Yaw 60 degrees is 1.047 rad, adding about 0.698 rad to the head here (divided by
            // 1.5) and 0.349 rad to the body (divided by 3).
            head.setRotationY(head.getRotationY() + extraData.netHeadYaw * ((float) Math.PI / 180) / 1.5f);
            body.setRotationY(body.getRotationY() + extraData.netHeadYaw * ((float) Math.PI / 180) / 3);

            if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
                // Right eye X stays within [0.025, 1]; the left eye, computed next from the new
                // right X, stays within [-1, -0.025], so the two eyes stay on opposite sides of
                // centre.
                rightEye.setPositionX((float) Math.max(Math.min(((extraData.netHeadYaw / 80) + Math.sin(leftEye.getPositionX() * Math.PI / 180)), 1), 0.025));
                leftEye.setPositionX((float) Math.min(Math.max(((extraData.netHeadYaw / 80) + Math.sin((rightEye.getPositionX() * Math.PI / 180))), -1), -0.025));
                // Eye Y follows pitch/80 clamped to [0, 1]; pitch -20 gives 0.
                rightEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), 0));
                leftEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), -0f));
            }
        }
    }

    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations","geo/iron_golem.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        // i is fixed at 0, so the path always resolves to iron_golem_0.png.
        int i = 0;
        return new ResourceLocation("vanilla_animations","textures/geo_entity/iron_golem/iron_golem_" + i + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations","animations/iron_golem.animation.json");
    }

    /**
     * Empty override: no Molang query values are set.
     */
    @Override
    public void setMolangQueries(IAnimatable animatable, double currentTick) {
    }

}
