package com.lornevik.mods.vanilla_animations.client.models.illager;

import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAEvokerModel extends AnimatedGeoModel {

	@Override
	public void setLivingAnimations(IAnimatable entity, Integer uniqueID, AnimationEvent customPredicate) {
		super.setLivingAnimations(entity, uniqueID, customPredicate);

		final IBone leftEye = getAnimationProcessor().getBone("lefteye");
		final IBone rightEye = getAnimationProcessor().getBone("righteye");
		final IBone eyeBrow = getAnimationProcessor().getBone("brows");

		final IBone head = getAnimationProcessor().getBone("bipedHeadBaseRotator");

		final IBone illagerArms = getAnimationProcessor().getBone("illagerArms");
		illagerArms.setHidden(false);

		final EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
		if (extraData.headPitch != 0 || extraData.netHeadYaw != 0) {

			if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
					rightEye.setPositionX((float) Math.max(Math.min(extraData.netHeadYaw / 80f + Math.sin(leftEye.getPositionX()  * Math.PI / 180),1),0.025));
					leftEye.setPositionX((float) Math.min(Math.max(extraData.netHeadYaw / 80f + Math.sin(rightEye.getPositionX()  * Math.PI / 180),-1),-0.025));
	
					rightEye.setPositionY((float) Math.max(Math.min(extraData.headPitch / 80f,1f),0));
					leftEye.setPositionY((float) Math.max(Math.min(extraData.headPitch / 80f,1f),-0f));
	
					eyeBrow.setPositionY((float) Math.max(Math.min(extraData.headPitch / 80f,1f),-0f));
			}

			head.setRotationX(head.getRotationX() + (extraData.headPitch * ((float)Math.PI / 180F)));
			head.setRotationY(head.getRotationY() + (extraData.netHeadYaw * ((float)Math.PI / 180F)));
		}
	}

	@Override
	public ResourceLocation getModelResource(Object object) {
		return new ResourceLocation("vanilla_animations", "geo/illager_geo.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(Object object) {
		return new ResourceLocation("vanilla_animations", "textures/geo_entity/illager/evoker.png");
	}

	public ResourceLocation getAnimationResource(Object animatable) {
		return new ResourceLocation("vanilla_animations", "animations/evoker.animation.json");
	}

}
