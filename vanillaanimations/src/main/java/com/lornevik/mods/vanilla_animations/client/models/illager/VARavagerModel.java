/*
 * Points GeckoLib at the ravager geometry, texture and animation files, then each frame layers
 * look-tracking on top of the played animation. The head bone turns by two thirds of the entity's
 * head pitch and yaw, and when the eye-movement config option is on, the two eye bones slide
 * within clamped ranges. This extra pose is skipped while Minecraft.m_91087_().m_91104_() is true
 * and whenever both angles are zero.
 */
package com.lornevik.mods.vanilla_animations.client.models.illager;

import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VARavagerModel extends AnimatedGeoModel {
    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations", "geo/ravager.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        return new ResourceLocation("vanilla_animations", "textures/geo_entity/illager/ravager.png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations", "animations/ravager.animation.json");
    }

    @Override
    public void setCustomAnimations(IAnimatable animatable, int instanceId, AnimationEvent animationEvent) {
        // The base call poses the bones from the animation file first, so the changes below offset
        // that pose rather than replace it.
        super.setCustomAnimations(animatable, instanceId, animationEvent);

        if (Minecraft.m_91087_().m_91104_())
            return;

        IBone eye1 = this.getAnimationProcessor().getBone("eye1");
        IBone eye2 = this.getAnimationProcessor().getBone("eye2");
        IBone head = this.getAnimationProcessor().getBone("head");

        // Only the first EntityModelData entry is used, so the event is expected to carry at least
        // one.
        EntityModelData entityData = (EntityModelData) animationEvent.getExtraDataOfType(EntityModelData.class).get(0);

        if (entityData.headPitch != 0.0F || entityData.netHeadYaw != 0.0F) {

            if(VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
                // eye2 is held in [0.025, 1] and eye1 in [-1, -0.025], so the eyes never cross the
                // centre. With yaw 40 and eye1 at 0, eye2 = 40/80 + sin(0) = 0.5. eye1 then reads
                // that new 0.5, giving about 0.509, which clamps to -0.025.
                eye2.setPositionX((float) Math.max(Math.min(entityData.netHeadYaw / 80 + Math.sin(eye1.getPositionX() * Math.PI / 180), 1), 0.025));
                eye1.setPositionX((float) Math.min(Math.max(entityData.netHeadYaw / 80 + Math.sin(eye2.getPositionX() * Math.PI / 180), -1), -0.025));

                // Pitch over 120 is capped at ±0.2, so pitch 30 gives 0.25, clamped to 0.2.
                eye2.setPositionY(Math.max(Math.min(entityData.headPitch / 120, 0.2F), -0.2F));
                eye1.setPositionY(Math.max(Math.min(entityData.headPitch / 120, 0.2F), -0.2F));
            }

            // Degrees become radians and are cut to two thirds, so pitch 30° adds about 0.349 rad
            // to the animated rotation.
            head.setRotationX(head.getRotationX() + (entityData.headPitch * ((float) Math.PI / 180F) / 1.5F));
            head.setRotationY(head.getRotationY() + (entityData.netHeadYaw * ((float) Math.PI / 180F) / 1.5F));
        }
    }
}
