/*
 * Passes ReplacedZombieRenderer a VAZombieModel subclass that changes two resources. The geometry
 * comes from zombie_villager.geo.json in the vanilla_animations namespace. The texture path has no
 * namespace, so ResourceLocation resolves it under minecraft. The model-taking constructor adds no
 * overlay layers.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.undead;

import com.lornevik.mods.vanilla_animations.client.models.undead.VAZombieModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

// A zombie with a villager's head: the zombie renderer and animations on the zombie villager model
public class ReplacedZombieVillagerRenderer extends ReplacedZombieRenderer {

    public ReplacedZombieVillagerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VAZombieModel() {
            @Override
            public ResourceLocation getModelResource(Object object) {
                return new ResourceLocation("vanilla_animations", "geo/zombie_villager.geo.json");
            }

            @Override
            public ResourceLocation getTextureResource(Object object) {
                return new ResourceLocation("textures/entity/zombie_villager/zombie_villager.png");
            }
        });
    }
}
