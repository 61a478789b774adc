/*
 * Draws the ravager with a GeckoLib bone model through the plain replaced-entity renderer, and
 * adds no item, armor or per-bone hooks of its own.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.illager;

import com.lornevik.mods.vanilla_animations.client.models.illager.VARavagerModel;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.RavagerAnimation;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ReplacedRavagerRenderer extends ModGeoReplacedEntityRenderer<RavagerAnimation> {

    /**
     * Uses the default VARavagerModel, while the second constructor accepts any model. Both pair
     * the model with a new RavagerAnimation.
     */
    public ReplacedRavagerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VARavagerModel(), new RavagerAnimation());
    }

    public ReplacedRavagerRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel model) {
        super(renderManager, model, new RavagerAnimation());
    }
}
