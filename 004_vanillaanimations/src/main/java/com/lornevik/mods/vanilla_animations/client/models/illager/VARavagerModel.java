/*
 * Geckolib model for the ravager that returns fixed model, texture and animation paths in the
 * vanilla_animations namespace, whatever object is passed.
 */
package com.lornevik.mods.vanilla_animations.client.models.illager;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class VARavagerModel extends AnimatedGeoModel
{
   @Override
   public ResourceLocation getModelResource(Object object)
   {
      return new ResourceLocation("vanilla_animations", "geo/ravager.geo.json");
   }

   @Override
   public ResourceLocation getTextureResource(Object object)
   {
      return new ResourceLocation("vanilla_animations", "textures/geo_entity/illager/ravager.png");
   }

   public ResourceLocation getAnimationResource(Object object)
   {
      return new ResourceLocation("vanilla_animations", "animations/ravager.animation.json");
   }

   /**
    * Left empty, so this model supplies no Molang values on any tick.
    */
   public void setMolangQueries(IAnimatable object, double currentTick)
   {

   }
}
