package com.lornevik.mods.vanilla_animations.client.models;

import com.lornevik.mods.vanilla_animations.VanillaAnimations;
import com.lornevik.mods.vanilla_animations.entities.AttackEffects;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.molang.MolangParser;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.resource.GeckoLibCache;

/**
 * Picks geo and texture files per instance from its effect type and class values, while the
 * animation file is fixed for each model instance.
 */
public class AttackEffectsModel<T extends AttackEffects> extends AnimatedGeoModel<T> {

    // Animation name
    protected final String animationName;

    // Texture name
    protected final String texturesName;

    // Constructor (animationName, textureName)
    public AttackEffectsModel(String animationName, String texturesName)
    {
        // Both names are paths inside the VanillaAnimations.MODID namespace.
        this.animationName = animationName;

        this.texturesName = texturesName;
    }

    /**
     * Función predeterminada al obtener el modelo
     * @param object Objeto de efecto de ataque.
     * @return Retuns model location(.geo.json)
     */
    @Override
    public ResourceLocation getModelResource(T object)
    {
        // Effect type 5 is checked first, so it always gets the shoot geometry.
        if (object.getEffectType() == 5)
        {
            return new ResourceLocation(VanillaAnimations.MODID, "geo/effects/attack_shoot.geo.json");
        }
        else{
            // 1 maps to sweep, 2 to attack and 3 to stab; any other value, such as 0 or 4, falls
            // back to attack_print.
            return new ResourceLocation(VanillaAnimations.MODID, object.getEffectType() == 1 ? "geo/effects/sweep_attack.geo.json" : object.getEffectType() == 2 ? "geo/effects/attack.geo.json" : object.getEffectType() == 3 ? "geo/effects/stab_attack.geo.json" :  "geo/effects/attack_print.geo.json");
        }
    }

    /**
     * Función predeterminada al obtener la textura
     * @param object Objeto de efecto de ataque.
     * @return Returns texture location (.png)
     */
    @Override
    public ResourceLocation getTextureResource(T object)
    {
        // Class 2 or 3 wins over effect type, so a type 5 effect of class 3 still gets
        // attack_dark. Only when neither class matches does type 5 get shoot_attack; everything
        // else uses texturesName.
        return object.getClasses() == 2 ? new ResourceLocation(VanillaAnimations.MODID, "textures/effects/attack_light.png") : object.getClasses() == 3 ? new ResourceLocation(VanillaAnimations.MODID, "textures/effects/attack_dark.png") : object.getEffectType() == 5 ? new ResourceLocation(VanillaAnimations.MODID, "textures/effects/shoot_attack.png") : new ResourceLocation(VanillaAnimations.MODID, this.texturesName);
    }

    /**
     * Get animation location (usually custom_name.animation.json)
     * @return Animation file resource location
     */
    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation(VanillaAnimations.MODID, this.animationName);
    }


    /**
     * Sets the molang queries used by the effect animations
     * @param animatable Attack effect object.
     * @param seekTime Current animation time.
     */
    @Override
    public void setMolangQueries(IAnimatable animatable, double seekTime) {
        super.setMolangQueries(animatable, seekTime);

        // Gets abstract molang parser
        final MolangParser parser = GeckoLibCache.getInstance().parser;

        // Sets some default values (query.[value_name]) for animations to decode, able to be used as "variable" in the animations (required for some math)
        parser.setValue("query.size", () -> Math.abs(((AttackEffects) animatable).getSize()));

        // These suppliers are read each time an animation evaluates the query, and they cast
        // animatable to AttackEffects. The parser comes from the shared GeckoLibCache, so each
        // call rebinds these names to the current animatable.
        parser.setValue("query.rot_z", () -> ((AttackEffects) animatable).getZRot());

        parser.setValue("query.rot_x", () -> ((AttackEffects) animatable).m_146909_());

        // As with query.size, longs goes through Math.abs, so -2 and 2 give the same value; the
        // rotations keep their sign.
        parser.setValue("query.longs", () -> Math.abs(((AttackEffects) animatable).getLongs()));

    }
}
