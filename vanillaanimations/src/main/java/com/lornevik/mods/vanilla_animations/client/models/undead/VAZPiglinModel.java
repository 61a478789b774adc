/*
 * Supplies GeckoLib with the geometry, texture and animation files for a zombified piglin. Once
 * the animation has posed the bones, it turns the head bone toward where the mob is looking. The
 * texture location has no namespace, so it resolves in the minecraft namespace, which is the
 * vanilla zombified piglin skin.
 */
package com.lornevik.mods.vanilla_animations.client.models.undead;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAZPiglinModel extends AnimatedGeoModel {
    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations", "geo/zombified_piglin.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        return new ResourceLocation("textures/entity/piglin/zombified_piglin.png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations", "animations/zombified_piglin.animation.json");
    }

    @Override
    public void setCustomAnimations(IAnimatable animatable, int instanceId, AnimationEvent animationEvent) {
        // The parent runs first, so the look turn below is added after the animation has posed the
        // head.
        super.setCustomAnimations(animatable, instanceId, animationEvent);

        // While the client's m_91104_ is true, the head is left as the animation set it.
        if (Minecraft.m_91087_().m_91104_())
            return;

        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");

        // get(0) throws if the event holds no extra data, and the cast assumes that the first
        // entry is an EntityModelData.
        EntityModelData entityData = (EntityModelData) animationEvent.getExtraDataOfType(EntityModelData.class).get(0);
        if (entityData.headPitch != 0.0F || entityData.netHeadYaw != 0.0F) {
            // Degrees become radians: a pitch of 30 adds 30 × π/180 ≈ 0.524 to the bone's X
            // rotation, and yaw is turned the same way.
            head.setRotationX(head.getRotationX() + entityData.headPitch * ((float) Math.PI / 180F));
            head.setRotationY(head.getRotationY() + entityData.netHeadYaw * ((float) Math.PI / 180F));
        }
    }
}
