package com.lornevik.mods.vanilla_animations.client.models;

import com.lornevik.mods.vanilla_animations.VanillaAnimations;
import com.lornevik.mods.vanilla_animations.entities.VAEvokerFangs;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * Bound to VAEvokerFangs so the getters receive the fang entity, though they do not use it.
 */
public class VAEvokerFangModel<T extends VAEvokerFangs> extends AnimatedGeoModel<T> {

    /**
     * Función predeterminada al obtener el modelo
     * @param object Objeto de colmillos.
     * @return Retuns model location(.geo.json)
     */
    @Override
    public ResourceLocation getModelResource(T object)
    {
        return new ResourceLocation(VanillaAnimations.MODID, "geo/evoker_fangs.geo.json");
    }

    /**
     * Función predeterminada al obtener la textura
     * @param object Objeto de colmillos.
     * @return Returns texture location (.png)
     */
    @Override
    public ResourceLocation getTextureResource(T object)
    {
        return  new ResourceLocation(VanillaAnimations.MODID, "textures/geo_entity/evoker_fangs.png");
    }

    /**
     * Get animation location (usually custom_name.animation.json)
     * @return Animation file resource location
     */
    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        // The animation file is named "fangs", unlike the "evoker_fangs" model and texture.
        return new ResourceLocation(VanillaAnimations.MODID, "animations/fangs.animation.json");
    }
}
