/*
 * Draws VAEvokerFangs through GeckoLib's projectile renderer, with a VAEvokerFangModel made for
 * each renderer instance.
 */
package com.lornevik.mods.vanilla_animations.client.renderers;

import com.lornevik.mods.vanilla_animations.client.models.VAEvokerFangModel;
import com.lornevik.mods.vanilla_animations.entities.VAEvokerFangs;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoProjectilesRenderer;

public class VAEvokerFangRenderer extends GeoProjectilesRenderer<VAEvokerFangs> {

    public VAEvokerFangRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VAEvokerFangModel<>());
    }
}
