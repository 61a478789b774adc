/*
 * Drives an illager model with the vindicator texture and animation. After GeckoLib applies the
 * keyframes, it unhides the arms bone and adds the look direction to the head rotator bone. When
 * the config flag allows, it also moves the eye and brow bones with yaw and pitch. Geometry,
 * texture and animation paths all sit in the mod's namespace.
 */
package com.lornevik.mods.vanilla_animations.client.models.illager;

import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAVindicatorModel extends AnimatedGeoModel {
    @Override
    public void setLivingAnimations(IAnimatable entity, Integer uniqueID, AnimationEvent customPredicate) {
        // Must run before the edits below, which build on the animated bone values.
        super.setLivingAnimations(entity, uniqueID, customPredicate);
        IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
        IBone rightEye = this.getAnimationProcessor().getBone("righteye");
        IBone eyeBrow = this.getAnimationProcessor().getBone("brows");
        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
        IBone illagerArms = this.getAnimationProcessor().getBone("illagerArms");
        // Forced visible on every pass, so anything that hid this bone earlier in the pass is
        // overridden.
        illagerArms.setHidden(false);
        // Needs at least one EntityModelData entry in the event; an empty list makes get(0) throw.
        EntityModelData extraData = (EntityModelData)customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        if (extraData.headPitch != 0.0F || extraData.netHeadYaw != 0.0F) {
            // Only eyes and brows depend on the config flag; the head turn below happens either
            // way.
            if(VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
                //eyes
                rightEye.setPositionX((float) Math.max(Math.min(extraData.netHeadYaw / 80 + Math.sin(leftEye.getPositionX() * 3.141592653589793 / 180), 1), .025));
                // Same formula as the right eye but clamped into [-1, -0.025], fed by righteye's
                // freshly set X: with yaw 40 and the right eye at 0.5, this computes about 0.509
                // and is clamped to -0.025.
                leftEye.setPositionX((float) Math.min(Math.max(extraData.netHeadYaw / 80 + Math.sin(rightEye.getPositionX() * 3.141592653589793 / 180), -1), -.025));
                rightEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), 0.f));
                // Eyes and the brows below all drop by pitch over 80 within [0, 1]: pitch 20 gives
                // 0.25, and looking up gives 0.
                leftEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), -0.f));
                //brows
                eyeBrow.setPositionY(Math.max(Math.min(extraData.headPitch / 80, 1), -0.f));
            }
            //head
            head.setRotationX(head.getRotationX() + (extraData.headPitch * 0.017453292F));
            // Degrees become radians via pi/180 and are added to the keyframed rotation: a yaw of
            // 90 adds about 1.571.
            head.setRotationY(head.getRotationY() + (extraData.netHeadYaw * 0.017453292F));
        }
    }


    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations", "geo/illager_geo.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        return new ResourceLocation("vanilla_animations", "textures/geo_entity/illager/vindicator.png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations", "animations/vindicator_geo.animation.json");
    }
}
