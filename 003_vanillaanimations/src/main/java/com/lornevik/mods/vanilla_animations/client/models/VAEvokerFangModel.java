/*
 * Supplies the evoker fangs' GeckoLib geo model, texture and animation locations in the
 * vanilla_animations namespace; every getter ignores its argument, so all fang instances share the
 * same three resources.
 */
package com.lornevik.mods.vanilla_animations.client.models;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatableModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class VAEvokerFangModel extends AnimatedGeoModel implements IAnimatableModel {

	@Override
	public ResourceLocation getModelResource(Object object) {
		return new ResourceLocation("vanilla_animations", "geo/evoker_fangs.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(Object object) {
		return new ResourceLocation("vanilla_animations", "textures/geo_entity/evoker_fangs.png");
	}

	public ResourceLocation getAnimationResource(Object animatable) {
		return new ResourceLocation("vanilla_animations", "animations/fangs.animation.json");
	}
}
