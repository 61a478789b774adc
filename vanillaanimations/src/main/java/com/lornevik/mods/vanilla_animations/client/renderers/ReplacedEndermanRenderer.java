/*
 * Draws endermen through the mod's replaced-entity renderer, using a VAEndermanModel unless a
 * caller passes another model.
 */
package com.lornevik.mods.vanilla_animations.client.renderers;

import com.lornevik.mods.vanilla_animations.client.models.VAEndermanModel;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.EndermanAnimation;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ReplacedEndermanRenderer extends ModGeoReplacedEntityRenderer<EndermanAnimation> {

    public ReplacedEndermanRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VAEndermanModel(), new EndermanAnimation());
    }

    /**
     * Each constructor makes its own EndermanAnimation, which the base renderer then shares among
     * every enderman that this renderer instance draws.
     */
    public ReplacedEndermanRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel model) {
        super(renderManager, model, new EndermanAnimation());
    }
}
