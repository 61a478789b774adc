/*
 * GeckoLib armour renderer that draws a worn PillagerHelmetsItem with a PillagerHelmetsItemModel,
 * created when the renderer is constructed.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.armor;

import com.lornevik.mods.vanilla_animations.client.models.armor.PillagerHelmetsItemModel;
import com.lornevik.mods.vanilla_animations.items.PillagerHelmetsItem;

import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

public class PillagerHelmetsItemRenderer extends GeoArmorRenderer<PillagerHelmetsItem> {

    public PillagerHelmetsItemRenderer() {
        super(new PillagerHelmetsItemModel());
    }
}
