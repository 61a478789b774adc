/*
 * GeckoLib armour renderer that draws StrayClothesItem armour with a StrayClothesModel, created
 * for each renderer instance.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.armor;

import com.lornevik.mods.vanilla_animations.client.models.armor.StrayClothesModel;
import com.lornevik.mods.vanilla_animations.items.StrayClothesItem;

import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

public class StrayClothesRenderer extends GeoArmorRenderer<StrayClothesItem> {

    public StrayClothesRenderer() {
        super(new StrayClothesModel());
    }
}
