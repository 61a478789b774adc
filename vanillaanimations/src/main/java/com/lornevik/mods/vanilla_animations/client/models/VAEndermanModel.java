package com.lornevik.mods.vanilla_animations.client.models;

import com.lornevik.mods.vanilla_animations.VanillaAnimations;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

/**
 * Raw type, so the resource getters take Object and ignore it: every enderman shares one model,
 * texture and animation.
 */
public class VAEndermanModel extends AnimatedGeoModel {

    /**
     * Función predeterminada cuando la pose se establece mediante un valor personalizado
     * @param animatable Objeto Enderman.
     * @param uniqueID ID único del IAnimatable.
     * @param event A pre defined animation event object.
     */
    @Override
    public void setCustomAnimations(IAnimatable animatable, int uniqueID, AnimationEvent event)
    {
        // The base animation runs first; the offsets below add to the rotations it leaves.
        super.setCustomAnimations(animatable, uniqueID, event);
        // Obtenemos el objeto Minecraft
        Minecraft mc = Minecraft.m_91087_();
        // Head rotation is not updated while the game is paused
        if ((mc).m_91104_())
        {
            return;
        }
        else
        {
            IBone head = this.getAnimationProcessor().getBone("bipedHead");
            IBone body = this.getAnimationProcessor().getBone("bipedBody");

            // Assumes at least one EntityModelData entry is present; an empty list throws here.
            EntityModelData entityModel = (EntityModelData) event.getExtraDataOfType(EntityModelData.class).get(0);

            // With zero pitch and yaw the additions below are zero, so they are skipped.
            if (entityModel.headPitch != 0f || entityModel.netHeadYaw != 0f)
            {
                // Degrees to radians, then damped: 45° pitch is 0.785 rad / 1.5 ≈ 0.52 rad.
                head.setRotationX(head.getRotationX() + (entityModel.headPitch) * 0.017453292F / 1.5F);
                head.setRotationY(head.getRotationY() + (entityModel.netHeadYaw) * 0.017453292F / 1.5F);
                // The body turns at /3, half the head's yaw: 90° yaw gives the body ≈ 0.52 rad.
                body.setRotationY(body.getRotationY() + (entityModel.netHeadYaw) * 0.017453292F / 3F);
            }
        }
    }

    /**
     * Función predeterminada al obtener el modelo
     * @param object Objeto Enderman.
     * @return Retuns model location(.geo.json)
     */
    @Override
    public ResourceLocation getModelResource(Object object)
    {
        // Paths resolve inside the mod namespace and must match the asset file names.
        return new ResourceLocation(VanillaAnimations.MODID, "geo/enderman.geo.json");
    }

    /**
     * Función predeterminada al obtener la textura
     * @param object Objeto Enderman.
     * @return Returns texture location (.png)
     */
    @Override
    public ResourceLocation getTextureResource(Object object)
    {
        int i = 0;
        return  new ResourceLocation(VanillaAnimations.MODID, "textures/geo_entity/enderman.png");
    }

    /**
     * Get animation location (usually custom_name.animation.json)
     * @param object Objeto Enderman.
     * @return Animation file resource location
     */
    @Override
    public ResourceLocation getAnimationResource(Object object) {
        return new ResourceLocation(VanillaAnimations.MODID, "animations/enderman.animation.json");
    }
}
