/*
 * GeckoLib model for the stray clothes armor: the mod's own geometry, a texture path in another
 * namespace and a shared animation file.
 */
package com.lornevik.mods.vanilla_animations.client.models.armor;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class StrayClothesModel extends AnimatedGeoModel {

    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations","geo/armor/stray_clothes.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {


        // The string carries no namespace, so this single-argument form resolves under the default
        // minecraft namespace, not vanilla_animations.
        return new ResourceLocation("textures/entity/skeleton/stray_overlay.png");
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations","animations/null.animation.json");
    }

}
