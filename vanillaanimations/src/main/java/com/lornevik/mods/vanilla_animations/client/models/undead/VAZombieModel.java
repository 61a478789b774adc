/*
 * Drives the zombie GeckoLib model. It adds full head pitch and yaw after the base animation, and
 * gives a Husk the game's husk texture and any other mob the zombie texture.
 */
package com.lornevik.mods.vanilla_animations.client.models.undead;

import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Husk;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAZombieModel extends AnimatedGeoModel {
    @Override
    public void setLivingAnimations(IAnimatable entity, Integer uniqueID, AnimationEvent customPredicate) {
        super.setLivingAnimations(entity, uniqueID, customPredicate);
        // If m_91104_ is true, the head look step is skipped and only the base pass applies.
        if (Minecraft.m_91087_().m_91104_()) {
            return;
        }
        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
        // Requires an EntityModelData in the event, since get(0) throws on an empty list.
        EntityModelData extraData = (EntityModelData)customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
        if (extraData.headPitch != 0.0F || extraData.netHeadYaw != 0.0F) {
            // Degrees become radians via pi/180; for example, a headPitch of 45 adds about 0.785
            // radians.
            head.setRotationX(head.getRotationX() + extraData.headPitch * 0.017453292F);
            head.setRotationY(head.getRotationY() + extraData.netHeadYaw * 0.017453292F);
        }
    }

    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations", "geo/zombie.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {
        // The cast assumes an IGeoReplacedEntity. With no namespace in the path, the texture
        // resolves under minecraft.
        return new ResourceLocation(((IGeoReplacedEntity)object).getMob() instanceof Husk
            ? "textures/entity/zombie/husk.png"
            : "textures/entity/zombie/zombie.png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations", "animations/zombie.animation.json");
    }
    public void setMolangQueries(IAnimatable animatable, double currentTick) {}
}
