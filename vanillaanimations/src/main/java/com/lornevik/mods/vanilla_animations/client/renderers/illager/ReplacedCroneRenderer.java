/*
 * Uses ReplacedWitchRenderer's model-taking constructor with a VAWitchModel subclass. That
 * subclass's texture lookup ignores its argument and returns the constant crone.png in the goety
 * namespace, so only the skin differs.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.illager;

import com.lornevik.mods.vanilla_animations.client.models.illager.VAWitchModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

// Goety's crone: the witch renderer and animations with the crone texture
public class ReplacedCroneRenderer extends ReplacedWitchRenderer {

	public ReplacedCroneRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new VAWitchModel() {
			@Override
			public ResourceLocation getTextureResource(Object object) {
				return new ResourceLocation("goety", "textures/geo_entity/illager/crone.png");
			}
		});
	}
}
