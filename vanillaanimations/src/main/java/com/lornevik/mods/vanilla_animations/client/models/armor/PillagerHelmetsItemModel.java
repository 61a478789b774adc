/*
 * GeckoLib model for the pillager helmet item. It pairs one fixed geometry file and one shared
 * animation file with one of four textures, picked from the item's banner and diamond flags.
 */
package com.lornevik.mods.vanilla_animations.client.models.armor;

import com.lornevik.mods.vanilla_animations.items.PillagerHelmetsItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class PillagerHelmetsItemModel extends AnimatedGeoModel {

    @Override
    public ResourceLocation getModelResource(Object object) {
        return new ResourceLocation("vanilla_animations","geo/armor/pillage_helmet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Object object) {

        String helmetMaterial;

        // hasBanner is tested before isDiamond, so a diamond item with a banner gets
        // diamond_pillager_raid_captain_helmet.png. An object that is not a PillagerHelmetsItem
        // falls through to the gold pillager texture.
        if (object instanceof PillagerHelmetsItem helmetItem && helmetItem.hasBanner()){

            if (helmetItem.isDiamond()){
                helmetMaterial = "textures/model/diamond_pillager_raid_captain_helmet.png";
            }else {
                helmetMaterial = "textures/model/gold_pillage_raid_captain_helmet.png";
            }

        } else if (object instanceof PillagerHelmetsItem helmetItem && helmetItem.isDiamond()){
            helmetMaterial = "textures/model/diamond_pillager_helmet.png";

        }
        else{
            helmetMaterial = "textures/model/gold_pillager_helmet.png";
        }

        return new ResourceLocation("vanilla_animations",helmetMaterial);
    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations","animations/null.animation.json");
    }

}
