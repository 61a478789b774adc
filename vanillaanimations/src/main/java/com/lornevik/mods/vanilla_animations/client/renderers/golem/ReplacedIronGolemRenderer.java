/*
 * Renders the iron golem through ModGeoReplacedEntityRenderer, pairing a GeckoLib geo model with a
 * new IronGolemAnimation for each renderer. The one-argument constructor uses VAIronGolemModel.
 * The two-argument one accepts any AnimatedGeoModel, so callers can change the model or its
 * textures and keep the same animations.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.golem;

import com.lornevik.mods.vanilla_animations.client.models.golem.VAIronGolemModel;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.IronGolemAnimation;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ReplacedIronGolemRenderer extends ModGeoReplacedEntityRenderer<IronGolemAnimation> {

    public ReplacedIronGolemRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VAIronGolemModel(), new IronGolemAnimation());
    }

    public ReplacedIronGolemRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel model) {
        super(renderManager, model, new IronGolemAnimation());
    }
}
