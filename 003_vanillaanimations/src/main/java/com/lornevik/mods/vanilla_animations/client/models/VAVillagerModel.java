/*
 * Drives the villager's GeckoLib model. setLivingAnimations lets the library apply the keyframed
 * animation first, then layers head-look on top: it shifts the eye and brow bones when the config
 * flag allows and adds damped pitch and yaw to the head and body bones. The resource getters
 * return fixed locations whatever object is passed. setMolangQueries writes world, entity and
 * living-entity values into the shared GeckoLib Molang parser, adding each tier only when the
 * object has the matching type.
 */
package com.lornevik.mods.vanilla_animations.client.models;

import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;
import software.bernie.geckolib3.resource.GeckoLibCache;
import software.bernie.geckolib3.util.MolangUtils;
import software.bernie.shadowed.eliotlash.molang.MolangParser;

public class VAVillagerModel extends AnimatedGeoModel {

	private boolean hatVisible = true;
	@Override
	public void setLivingAnimations(IAnimatable entity, Integer uniqueID, AnimationEvent customPredicate) {
		// Runs first so the adjustments below read and add to the rotations and positions the
		// parent has just applied.
		super.setLivingAnimations(entity, uniqueID, customPredicate);
		
		final IBone leftEye = getAnimationProcessor().getBone("lefteye");
		final IBone rightEye = getAnimationProcessor().getBone("righteye");
		final IBone eyeBrow = getAnimationProcessor().getBone("brows");

		final IBone head = getAnimationProcessor().getBone("bipedHeadBaseRotator");
		final IBone body = getAnimationProcessor().getBone("bipedBodyBaseRotator");

		// Takes the first EntityModelData attached to the event; get(0) throws on an empty list,
		// so the event must carry one.
		final EntityModelData extraData = (EntityModelData) customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
		if (extraData.headPitch != 0 || extraData.netHeadYaw != 0) {
			if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
					// Right eye X is yaw/80 plus the sine of the left eye's current X read as
					// degrees, clamped to [0.025, 1]. With yaw 40 and left X 0 it becomes 0.5;
					// with yaw -40 it clamps to 0.025.
					rightEye.setPositionX((float) Math.max(Math.min(extraData.netHeadYaw / 80f + Math.sin(leftEye.getPositionX()  * Math.PI / 180),1),0.025));
					// Left eye X is clamped to [-1, -0.025] and reads the right eye's X just set
					// above, so the two lines must keep this order; with yaw 40 it pins at -0.025.
					leftEye.setPositionX((float) Math.min(Math.max(extraData.netHeadYaw / 80f + Math.sin(rightEye.getPositionX()  * Math.PI / 180),-1),-0.025));
	
					rightEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80f,1f),0));
					leftEye.setPositionY(Math.max(Math.min(extraData.headPitch / 80f,1f),-0f));
	
					eyeBrow.setPositionY(Math.max(Math.min(extraData.headPitch / 80f,1f),-0f));
			}

			// Pitch and yaw arrive in degrees, are converted to radians and damped by 1.5, so a 30
			// degree yaw adds 20 degrees, about 0.349 rad, to the animated rotation.
			head.setRotationX(head.getRotationX() + (extraData.headPitch * ((float)Math.PI / 180F) / 1.5f));
			head.setRotationY(head.getRotationY() + (extraData.netHeadYaw * ((float)Math.PI / 180F) / 1.5f));

			// The body takes a third of the yaw: the same 30 degrees adds 10 degrees, about 0.175
			// rad.
			body.setRotationY(body.getRotationY() + (extraData.netHeadYaw * ((float)Math.PI / 180F) / 3f));
		}
	}


	@Override
	public ResourceLocation getModelResource(Object object) {
		return new ResourceLocation("vanilla_animations", "geo/villager_geo.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(Object object) {
		return new ResourceLocation("vanilla_animations", "textures/geo_entity/villager/villager.png");
	}

	public ResourceLocation getAnimationResource(Object animatable) {
		return new ResourceLocation("vanilla_animations", "animations/villager_geo.animation.json");
	}
	
	public void hatVisible(boolean visible) {
		this.hatVisible = visible;
	}
	
	/**
	 * Writes nothing when the cache holds no parser. The three world queries are set for any
	 * object; the entity queries need an Entity, and health, fire and speed queries need a
	 * LivingEntity.
	 */
	public void setMolangQueries(IAnimatable animatable, double currentTick) {
		final MolangParser parser = GeckoLibCache.getInstance().parser;
		final Minecraft minecraftInstance = Minecraft.m_91087_();

		if (parser != null) {
			parser.setValue("query.actor_count", minecraftInstance.f_91073_.m_104813_());
			parser.setValue("query.time_of_day", MolangUtils.normalizeTime(minecraftInstance.f_91073_.m_46468_()));
			parser.setValue("query.moon_phase", minecraftInstance.f_91073_.m_46941_());

			if (animatable instanceof Entity) {
				parser.setValue("query.distance_from_camera", minecraftInstance.f_91063_.m_109153_().m_90583_().m_82554_(((Entity) animatable).m_20182_()));
				parser.setValue("query.is_on_ground", MolangUtils.booleanToFloat(((Entity) animatable).m_20096_()));
				parser.setValue("query.is_in_water", MolangUtils.booleanToFloat(((Entity) animatable).m_20069_()));
				parser.setValue("query.is_in_water_or_rain", MolangUtils.booleanToFloat(((Entity) animatable).m_20071_()));
	
				if (animatable instanceof LivingEntity) {
					final LivingEntity livingEntity = (LivingEntity) animatable;
					parser.setValue("query.health", livingEntity.m_21223_());
					parser.setValue("query.max_health", livingEntity.m_21233_());
					parser.setValue("query.is_on_fire", MolangUtils.booleanToFloat(livingEntity.m_6060_()));
					parser.setValue("query.on_fire_time", livingEntity.m_20094_());
					final Vec3 velocity = livingEntity.m_20184_();
					// The horizontal speed feeds the ground speed query
					final float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
					parser.setValue("query.ground_speed", groundSpeed);
					parser.setValue("query.yaw_speed", livingEntity.m_5675_((float) currentTick) - livingEntity.m_5675_((float) (currentTick - 0.1)));
				}
			}
		}
	}

}
