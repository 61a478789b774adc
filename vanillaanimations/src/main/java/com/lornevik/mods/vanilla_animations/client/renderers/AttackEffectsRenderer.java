/*
 * Draws AttackEffects entities with GeckoLib's projectile renderer. The animation file name and
 * the default texture name go straight into a new AttackEffectsModel, so this one renderer class
 * can show different effects.
 */
package com.lornevik.mods.vanilla_animations.client.renderers;

import com.lornevik.mods.vanilla_animations.client.models.AttackEffectsModel;
import com.lornevik.mods.vanilla_animations.entities.AttackEffects;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoProjectilesRenderer;

public class AttackEffectsRenderer<T extends AttackEffects> extends GeoProjectilesRenderer<T> {

    // Constructor (context, animation file, default texture)
    public AttackEffectsRenderer(EntityRendererProvider.Context renderManager, String animationName, String texturesName) {
        super(renderManager, new AttackEffectsModel<>(animationName, texturesName));
    }
}
