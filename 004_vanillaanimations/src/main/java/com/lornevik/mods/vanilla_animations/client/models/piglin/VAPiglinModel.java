/*
 * Drives the piglin GeckoLib model each frame. After the base animation pass, it adds
 * look-direction turns to the head and body bones. When the wrapped mob's m_21211_ item is a
 * ShieldItem, it also swings the left arm and poses the shield bone. It supplies the model and
 * animation files, and picks a texture by mob type.
 */
package com.lornevik.mods.vanilla_animations.client.models.piglin;

import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.item.ShieldItem;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAPiglinModel extends AnimatedGeoModel {
    @Override
    public void setLivingAnimations(IAnimatable entity, Integer uniqueID, AnimationEvent customPredicate) {
        super.setLivingAnimations(entity, uniqueID, customPredicate);
        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
        IBone body = this.getAnimationProcessor().getBone("bipedBodyBaseRotator");
        IBone leftArm = this.getAnimationProcessor().getBone("bipedArmLeftBaseRotator");
        IBone shield = this.getAnimationProcessor().getBone("bone2");
        // Assumes the event carries at least one EntityModelData, since get(0) throws on an empty
        // list.
        EntityModelData extraData = (EntityModelData)customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        // Zero pitch and zero yaw leave both bones exactly as the animation set them.
        if (extraData.headPitch != 0.0F || extraData.netHeadYaw != 0.0F) {
            // Multiplying by 0.017453292 (pi/180) turns degrees into radians. The head takes two
            // thirds of the look angle and the body one third of the yaw, so a 30 degree yaw turns
            // the head 20 degrees and the body 10.
            head.setRotationX(head.getRotationX() + extraData.headPitch * 0.017453292F / 1.5F);
            head.setRotationY(head.getRotationY() + extraData.netHeadYaw * 0.017453292F / 1.5F);
            body.setRotationY(body.getRotationY() + extraData.netHeadYaw * 0.017453292F / 3.0F);
        }
        // Shield posing runs only for a replaced mob that is a PathfinderMob. Any other entity
        // leaves the shield bone as the animation left it.
        if (entity instanceof IGeoReplacedEntity geoReplaced) {
            if (geoReplaced.getMob() instanceof PathfinderMob mob) {
                if (mob.m_21211_().m_41720_() instanceof ShieldItem) {
                    // These offsets are added to the animated arm pose. The net amounts are X
                    // -66.7978, Y 44.6286 and Z 18.0223 degrees.
                    leftArm.setRotationX(leftArm.getRotationX() + (5.2044F - 72.0122F) * 0.017453292F);
                    leftArm.setRotationY(leftArm.getRotationY() + (42.6163F + 2.0123F) * 0.017453292F);
                    leftArm.setRotationZ(leftArm.getRotationZ() + (22.8449F - 4.8226F) * 0.017453292F);
                    // The shield bone is set outright rather than added to, so its pose ignores
                    // whatever the animation gave it.
                    shield.setRotationX(-9.3086F * 0.017453292F);
                    shield.setRotationY(26.4883F * 0.017453292F);
                    shield.setRotationZ(62.3266F * 0.017453292F);
                } else {
                    // With no shield in use, all three shield rotations are forced to zero,
                    // overriding the animation on that bone.
                    shield.setRotationX(0.0F);
                    shield.setRotationY(0.0F);
                    shield.setRotationZ(0.0F);
                }
            }
        }
    }

    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations", "geo/piglin_geo.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(Object object) {
        // A PiglinBrute gets its own texture. Any other mob, or an object that is not an
        // IGeoReplacedEntity, falls through to the plain piglin texture.
        if (object instanceof IGeoReplacedEntity) {
            Mob livingEntity = ((IGeoReplacedEntity) object).getMob();
            if (livingEntity instanceof PiglinBrute) {
                return new ResourceLocation("vanilla_animations", "textures/geo_entity/piglin/piglin_brute.png");
            }
        }
        return new ResourceLocation("vanilla_animations", "textures/geo_entity/piglin/piglin.png");
    }
    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations", "animations/piglin_geo.animation.json");
    }
    public void setMolangQueries(IAnimatable animatable, double currentTick) {}
}
