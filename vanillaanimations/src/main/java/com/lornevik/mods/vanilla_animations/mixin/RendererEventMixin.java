/*
 * Intercepts every registerEntityRenderer call on Forge's renderer registration event and records,
 * per event instance, the entity types whose registration was let through. A second registration
 * of a recorded type is refused or logged as a replacement, depending on the handler's priority
 * phase. Refused calls are cancelled before the event body runs.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityRenderersEvent.RegisterRenderers.class, remap = false)
public abstract class RendererEventMixin extends EntityRenderersEvent {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Types allowed through on this event object. Each add is guarded by a contains check, so
     * every type appears at most once.
     */
    @Unique private List<EntityType<?>> registeredEntityType = new ArrayList<>();

    // Only handlers running at HIGHEST priority may replace an already known renderer
    @Inject(at = @At(value = "HEAD"), method = "registerEntityRenderer", cancellable = true, require = 1)
    protected <T extends Entity> void checkRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> entityRendererProvider, CallbackInfo ci) {
        // Outside HIGHEST, a type that is already recorded is refused, and any other type is
        // recorded and passes, even if f_174031_ already holds it. At HIGHEST, a type that is
        // recorded or in f_174031_ passes with a replacement warning, and a new type is recorded
        // and passes.
        if (!this.registeredEntityType.contains(entityType) && !EntityRenderers.f_174031_.containsKey(entityType) || this.getPhase() != EventPriority.HIGHEST) {
            if(registeredEntityType.contains(entityType)) {
                LOGGER.warn("Failed to register entity renderer : " + entityType + " Because " + entityType + " renderer was registered");
                ci.cancel();
            } else {
                LOGGER.info("Registering entity renderer : " + entityType);
                this.registeredEntityType.add(entityType);
            }
        } else {
            LOGGER.warn("Replaced entity renderer : " + entityType);
            if(!this.registeredEntityType.contains(entityType))this.registeredEntityType.add(entityType);
        }
    }
}
