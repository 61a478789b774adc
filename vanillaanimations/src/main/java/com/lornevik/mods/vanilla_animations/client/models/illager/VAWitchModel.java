/*
 * Points GeckoLib at the witch geometry, texture and animation files, then after the base
 * animation each frame adds look-tracking. The head and body bones turn by fixed shares of the
 * head yaw and pitch. With the eye-movement option on, the eyes and brows also shift within
 * clamped ranges. The illagerArms bone is shown on every frame that reaches it, and nothing past
 * the base call runs while Minecraft.m_91087_().m_91104_() is true.
 */
package com.lornevik.mods.vanilla_animations.client.models.illager;

import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAWitchModel extends AnimatedGeoModel {
    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations", "geo/witch.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        return new ResourceLocation("vanilla_animations", "textures/geo_entity/illager/witch.png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations", "animations/witch.animation.json");
    }

    @Override
    public void setCustomAnimations(IAnimatable animatable, int instanceId, AnimationEvent animationEvent) {
        super.setCustomAnimations(animatable, instanceId, animationEvent);

        if (Minecraft.m_91087_().m_91104_())
            return;

        IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
        IBone rightEye = this.getAnimationProcessor().getBone("righteye");
        IBone eyeBrow = this.getAnimationProcessor().getBone("brows");
        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
        IBone body = this.getAnimationProcessor().getBone("bipedBodyBaseRotator");

        IBone illagerArms = this.getAnimationProcessor().getBone("illagerArms");
        // The null check lets geometry that has no illagerArms bone pass without error.
        if (illagerArms != null)
            illagerArms.setHidden(false);

        EntityModelData entityData = (EntityModelData) animationEvent.getExtraDataOfType(EntityModelData.class).get(0);

        // Pitch alone is enough to run this block, but yaw alone counts only when the mob's
        // m_21205_().m_41619_() is true. Because of short-circuiting, the cast to
        // IGeoReplacedEntity is evaluated only when pitch is zero and yaw is not.
        if (entityData.headPitch != 0.0F || (entityData.netHeadYaw != 0.0F && ((IGeoReplacedEntity) animatable).getMob().m_21205_().m_41619_())) {
            if(VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
                // The eyes read each other's freshly set X as on other models, but yaw is divided
                // by 100. rightEye stays in [0.025, 1] and leftEye in [-1, -0.025].
                rightEye.setPositionX((float) Math.max(Math.min(entityData.netHeadYaw / 100 + Math.sin((leftEye.getPositionX()) * Math.PI / 180), 1), 0.025));
                leftEye.setPositionX((float) Math.min(Math.max(entityData.netHeadYaw / 100 + Math.sin((rightEye.getPositionX()) * Math.PI / 180), -1), -0.025));

                // Pitch over 90 is clamped to [0, 1], so only positive pitch lifts the eyes and
                // brows: 45 gives 0.5, while -30 gives 0.
                rightEye.setPositionY(Math.max(Math.min(entityData.headPitch / 90, 1), 0));
                leftEye.setPositionY(Math.max(Math.min(entityData.headPitch / 90, 1), -0.0F));
                eyeBrow.setPositionY(Math.max(Math.min(entityData.headPitch / 90, 1), -0.0F));
            }

            head.setRotationX(head.getRotationX() + (entityData.headPitch * ((float) Math.PI / 180F) * 0.65F));
            // The head takes 0.45 of the yaw and the body 0.33, so at yaw 60° the head adds about
            // 0.471 rad and the body about 0.346 rad.
            head.setRotationY(head.getRotationY() + (entityData.netHeadYaw * ((float) Math.PI / 180F) * 0.45F));

            body.setRotationY(body.getRotationY() + (entityData.netHeadYaw * ((float) Math.PI / 180F) * 0.33F));
        }
    }
}
