package com.lornevik.mods.vanilla_animations.client.models;

import com.lornevik.mods.vanilla_animations.VanillaAnimations;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAVillagerModel extends AnimatedGeoModel {

    /**
     * Función predeterminada cuando la pose se establece mediante un valor personalizado
     * @param animatable Objeto aldeano.
     * @param uniqueID ID único del IAnimatable.
     * @param event A pre defined animation event object.
     */
    @Override
    public void setCustomAnimations(IAnimatable animatable, int uniqueID, AnimationEvent event)
    {
        super.setCustomAnimations(animatable, uniqueID, event);
        // Obtenemos el objeto Minecraft
        Minecraft mc = Minecraft.m_91087_();
        // Eyes and head are not updated while the game is paused
        if ((mc).m_91104_())
        {
            return;
        }
        else
        {
            IBone lefteye = this.getAnimationProcessor().getBone("lefteye");
            IBone righteye = this.getAnimationProcessor().getBone("righteye");
            IBone brows = this.getAnimationProcessor().getBone("brows");
            IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
            IBone body = this.getAnimationProcessor().getBone("bipedBodyBaseRotator");

            // Requires at least one EntityModelData entry; an empty list throws.
            EntityModelData entityModel = (EntityModelData) event.getExtraDataOfType(EntityModelData.class).get(0);

            if (entityModel.headPitch != 0f || entityModel.netHeadYaw != 0f)
            {
                if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get())
                {
                    // Right eye X stays within [0.025, 1] and left eye X within [-1, -0.025]. Yaw
                    // 40° gives 40 / 80 = 0.5 before the sine term.
                    righteye.setPositionX((float) Math.max(Math.min(entityModel.netHeadYaw / 80f + Math.sin(lefteye.getPositionX() * Math.PI / 180.0), 1), 0.025));
                    lefteye.setPositionX((float) Math.min(Math.max(entityModel.netHeadYaw / 80f + Math.sin(righteye.getPositionX() * Math.PI / 180.0), -1), -0.025));
                    // Pitch 40° gives 0.5; eye Y is clamped to [0, 1].
                    righteye.setPositionY(Math.max(Math.min(entityModel.headPitch / 80f, 1f), 0f));
                    lefteye.setPositionY(Math.max(Math.min(entityModel.headPitch / 80f, 1f), -0f));
                    // Brows move relative to their current Y, while the eyes are set to absolute
                    // positions.
                    brows.setPositionY(brows.getPositionY() + Math.max(Math.min(entityModel.headPitch / 80f, 1f), -0f));
                }

                // Head offsets are degrees to radians divided by 1.5. The head bone is used
                // unchecked, so it must exist in the geo file.
                head.setRotationX(head.getRotationX() + (entityModel.headPitch) * 0.017453292F / 1.5F);
                head.setRotationY(head.getRotationY() + (entityModel.netHeadYaw) * 0.017453292F / 1.5F);
                // The body bone may be absent from the model, and then only the head turns.
                if (body != null)
                {
                    body.setRotationY(body.getRotationY() + (entityModel.netHeadYaw) * 0.017453292F / 3F);
                }
            }
        }
    }

    /**
     * Función predeterminada al obtener el modelo
     * @param object Objeto aldeano.
     * @return Retuns model location(.geo.json)
     */
    @Override
    public ResourceLocation getModelResource(Object object)
    {
        return new ResourceLocation(VanillaAnimations.MODID, "geo/villager_geo.geo.json");
    }

    /**
     * Función predeterminada al obtener la textura
     * @param object Objeto aldeano.
     * @return Returns texture location (.png)
     */
    @Override
    public ResourceLocation getTextureResource(Object object)
    {
        return  new ResourceLocation(VanillaAnimations.MODID, "textures/geo_entity/villager/villager.png");
    }

    /**
     * Get animation location (usually custom_name.animation.json)
     * @return Animation file resource location
     */
    @Override
    public ResourceLocation getAnimationResource(Object object) {
        return new ResourceLocation(VanillaAnimations.MODID, "animations/villager_geo.animation.json");
    }


    private boolean hatVisible = true;

    public void hatVisible(boolean hat) {
        hatVisible = hat;
    }
}
