/*
 * Supplies the villager's GeckoLib geometry, texture and animation, and after each animation
 * update adds look-direction offsets on top: head and body bones turn by the entity's pitch and
 * yaw, and when the config option is on, eye and brow bones shift with the gaze.
 */
package com.lornevik.mods.vanilla_animations.client.models;

import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAVillagerModel extends AnimatedGeoModel {
    private boolean hatVisible = true;

    @Override
    public void setLivingAnimations(IAnimatable entity, Integer uniqueID, AnimationEvent customPredicate) {
        super.setLivingAnimations(entity, uniqueID, customPredicate);
        // Returning after the super call keeps the animated pose but skips all the offsets below.
        if(Minecraft.m_91087_().m_91104_())
            return;
        IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
        IBone rightEye = this.getAnimationProcessor().getBone("righteye");
        IBone eyeBrow = this.getAnimationProcessor().getBone("brows");
        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
        IBone body = this.getAnimationProcessor().getBone("bipedBodyBaseRotator");

        // get(0) needs at least one EntityModelData entry; an empty list throws.
        EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        // With both angles zero the bones keep only their animated values.
        if(extraData.headPitch != 0 || extraData.netHeadYaw != 0) {
            if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
                // Yaw/80 plus the sine of leftEye's X, clamped to [0.025, 1]: yaw 40 with leftEye
                // at 0 gives 0.5.
                rightEye.setPositionX((float) Math.max(Math.min(((extraData.netHeadYaw / 80) + Math.sin(leftEye.getPositionX() * Math.PI / 180)), 1), 0.025));
                // Reads rightEye after its update and clamps to [-1, -0.025], so a positive sum
                // such as 0.5087 becomes -0.025.
                leftEye.setPositionX((float) Math.min(Math.max(((extraData.netHeadYaw / 80) + Math.sin((rightEye.getPositionX() * Math.PI / 180))), -1), -0.025));
                // Pitch/80 clamped to [0, 1]: pitch 40 gives 0.5, any negative pitch gives 0.
                rightEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), 0));
                leftEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), -0f));
                eyeBrow.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), -0f));
            }
            // Adds to the animated rotation rather than replacing it: pitch 30 degrees is 0.524
            // rad, divided by 1.5 gives about 0.349.
            head.setRotationX(head.getRotationX() + extraData.headPitch * ((float) Math.PI / 180) / 1.5f);
            head.setRotationY(head.getRotationY() + extraData.netHeadYaw * ((float) Math.PI / 180) / 1.5f);
            // The body turns a third of the yaw, half as far as the head.
            body.setRotationY(body.getRotationY() + extraData.netHeadYaw * ((float) Math.PI / 180) / 3);
        }
    }

    @Override
    public ResourceLocation getModelResource(Object object) {
        // Fixed paths regardless of the argument, so every villager shares one model, texture and
        // animation file.
        return new ResourceLocation("vanilla_animations","geo/villager_geo.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        return new ResourceLocation("vanilla_animations","textures/geo_entity/villager/villager.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations","animations/villager_geo.animation.json");
    }

    /**
     * Empty override, so this model sets no Molang query values.
     */
    @Override
    public void setMolangQueries(IAnimatable animatable, double currentTick) {
    }

    public void hatVisible(boolean visible) {
        this.hatVisible = visible;
    }
}
