/*
 * GeckoLib armour renderer that draws VindicatorHelmetsItem armour with a
 * VindicatiorHelmetsItemModel, created for each renderer instance.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.armor;

import com.lornevik.mods.vanilla_animations.client.models.armor.VindicatiorHelmetsItemModel;
import com.lornevik.mods.vanilla_animations.items.VindicatorHelmetsItem;

import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

public class VindicatiorHelmetsItemRenderer extends GeoArmorRenderer<VindicatorHelmetsItem> {

    public VindicatiorHelmetsItemRenderer() {
        super(new VindicatiorHelmetsItemModel());
    }
}
