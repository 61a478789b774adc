/*
 * Points GeckoLib at the piglin geometry and animation files and picks the brute texture when the
 * wrapped mob is a PiglinBrute. After the base animation each frame, the head turns by two thirds
 * of the head pitch and yaw, and the body by a third of the yaw. For a Piglin that passes the
 * crossbow check or is readying a shot, both arms also take the full pitch and yaw, so they aim
 * where the head looks. Nothing past the base call runs while Minecraft.m_91087_().m_91104_() is
 * true.
 */
package com.lornevik.mods.vanilla_animations.client.models.piglin;

import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;
import com.lornevik.mods.vanilla_animations.interfaces.IPiglin;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ProjectileWeaponItem;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAPiglinModel extends AnimatedGeoModel {
    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations", "geo/piglin_geo.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        // Any object not wrapped as IGeoReplacedEntity, or whose mob is not a PiglinBrute, falls
        // through to the plain piglin texture.
        if (object instanceof IGeoReplacedEntity) {
            Mob livingEntity = ((IGeoReplacedEntity) object).getMob();
            if(livingEntity instanceof PiglinBrute) {
                return new ResourceLocation("vanilla_animations", "textures/geo_entity/piglin/piglin_brute.png");
            }
        }
        return new ResourceLocation("vanilla_animations", "textures/geo_entity/piglin/piglin.png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations", "animations/piglin_geo.animation.json");
    }

    @Override
    public void setCustomAnimations(IAnimatable animatable, int instanceId, AnimationEvent animationEvent) {
        // The arm and head changes below add to the rotations this call sets from the animation
        // file, so it has to run first.
        super.setCustomAnimations(animatable, instanceId, animationEvent);

        if (Minecraft.m_91087_().m_91104_())
            return;

        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
        IBone body = this.getAnimationProcessor().getBone("bipedBodyBaseRotator");
        IBone rightArm = this.getAnimationProcessor().getBone("bipedArmRightBaseRotator");
        IBone leftArm = this.getAnimationProcessor().getBone("bipedArmLeftBaseRotator");

        IBone leftEar = this.getAnimationProcessor().getBone("bipedArmLeftBaseRotator");
        IBone rightEar = this.getAnimationProcessor().getBone("bone2");

        EntityModelData entityData = (EntityModelData) animationEvent.getExtraDataOfType(EntityModelData.class).get(0);
        if (entityData.headPitch != 0.0F || entityData.netHeadYaw != 0.0F) {

            // The head gets two thirds of the angle and the body one third, so yaw 45° adds about
            // 0.524 rad to the head and 0.262 rad to the body.
            head.setRotationX(head.getRotationX() + (entityData.headPitch * ((float) Math.PI / 180F) / 1.5F));
            head.setRotationY(head.getRotationY() + (entityData.netHeadYaw * ((float) Math.PI / 180F) / 1.5F));

            body.setRotationY(body.getRotationY() + (entityData.netHeadYaw * ((float) Math.PI / 180F) / 3F));
        }

        // Arms follow the head while a crossbow is charged or a shot is being readied
        if(animatable instanceof IGeoReplacedEntity && ((IGeoReplacedEntity) animatable).getMob() instanceof Piglin) {
            Piglin piglin = (Piglin) ((IGeoReplacedEntity) animatable).getMob();
            // Either test is enough to pose the arms, and the IPiglin cast is evaluated only when
            // the crossbow check fails.
            if (CrossbowItem.m_40932_(ProjectileWeaponItem.m_43010_(piglin, (itemStack) -> itemStack.m_41720_() instanceof CrossbowItem)) || ((IPiglin) piglin).isReadyingToShot()) {
                // The arms take the full angle with no divisor, so at yaw 45° they add about 0.785
                // rad, more than the head. This block is not gated on nonzero angles, but zero
                // angles add nothing.
                rightArm.setRotationX(rightArm.getRotationX() + (entityData.headPitch * ((float) Math.PI / 180F)));
                rightArm.setRotationY(rightArm.getRotationY() + (entityData.netHeadYaw * ((float) Math.PI / 180F)));

                leftArm.setRotationX(leftArm.getRotationX() + (entityData.headPitch * ((float) Math.PI / 180F)));
                leftArm.setRotationY(leftArm.getRotationY() + (entityData.netHeadYaw * ((float) Math.PI / 180F)));
            }
        }
    }
}
