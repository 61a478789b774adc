/*
 * Mixin targeting EvokerRenderer that extends IllagerRenderer only so its constructor can pass the
 * context, model and shadow radius to the parent. It adds no members of its own.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EvokerRenderer;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.world.entity.monster.SpellcasterIllager;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(EvokerRenderer.class)
public abstract class EvokerRendererMixin<T extends SpellcasterIllager> extends IllagerRenderer<T> {

    protected EvokerRendererMixin(EntityRendererProvider.Context context, IllagerModel<T> model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

}
