/*
 * Its one override answers the base EntityRenderer's texture query with textures/empty.png in the
 * vanilla_animations namespace, building a new location on each call.
 */
package com.lornevik.mods.vanilla_animations.client.renderers;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

// Renders nothing: for entities that only exist as helpers (VATool)
public class EmptyRenderer<T extends Entity> extends EntityRenderer<T> {

    public EmptyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("vanilla_animations", "textures/empty.png");
    }
}
