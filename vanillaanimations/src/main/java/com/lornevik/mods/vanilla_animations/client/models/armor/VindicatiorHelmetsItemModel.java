/*
 * GeckoLib model for the vindicator helmet item, laid out like the pillager helmet model. Geometry
 * and animation are fixed, and the texture is chosen from the item's banner and diamond flags.
 */
package com.lornevik.mods.vanilla_animations.client.models.armor;

import com.lornevik.mods.vanilla_animations.items.VindicatorHelmetsItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class VindicatiorHelmetsItemModel extends AnimatedGeoModel {

    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations","geo/armor/vindicator_helmet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {

        String helmetMaterial;

        // hasBanner is checked first, so a gold item with a banner maps to
        // gold_vindicator_raid_captain_helmet.png. A plain gold item, or any object that is not a
        // VindicatorHelmetsItem, gets gold_vindicator_helmet.png.
        if (object instanceof VindicatorHelmetsItem helmetItem && helmetItem.hasBanner()){

            if (helmetItem.isDiamond()){
                helmetMaterial = "textures/model/diamond_vindicator_raid_captain_helmet.png";
            }else {
                helmetMaterial = "textures/model/gold_vindicator_raid_captain_helmet.png";
            }

        } else if (object instanceof VindicatorHelmetsItem helmetItem && helmetItem.isDiamond()){
            helmetMaterial = "textures/model/diamond_vindicator_helmet.png";

        }
        else{
            helmetMaterial = "textures/model/gold_vindicator_helmet.png";
        }

        return new ResourceLocation("vanilla_animations",helmetMaterial);
    }

    /**
     * Returns the same null.animation.json resource on every call, whatever the argument.
     */
    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations","animations/null.animation.json");
    }

}
