/*
 * Hooks the client-side renderer registration event and binds six entity types to renderers: five
 * vanilla EntityType constants get the mod's replacement renderers, and the mod's own EVOKER_FANGS
 * type gets its fang renderer.
 */
package com.lornevik.mods.vanilla_animations.client;

import com.lornevik.mods.vanilla_animations.client.renderers.VAEvokerFangRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.golem.ReplacedIronGolemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedEvokerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedPillagerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedVindicatorRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedZombieRenderer;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens on the mod event bus and only on the client distribution, so these renderer classes are
 * not touched on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "vanilla_animations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientsEvents {


    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        // Each call pairs an entity type with a constructor reference that serves as a renderer
        // factory; the renderer itself is built later by the game, not here.
        event.registerEntityRenderer(EntityType.f_20493_, ReplacedVindicatorRenderer::new);
        event.registerEntityRenderer(EntityType.f_20513_, ReplacedPillagerRenderer::new);
        event.registerEntityRenderer(EntityType.f_20568_, ReplacedEvokerRenderer::new);
        event.registerEntityRenderer(EntityType.f_20460_, ReplacedIronGolemRenderer::new);
        event.registerEntityRenderer(EntityType.f_20501_, ReplacedZombieRenderer::new);
        // The custom type is read through get() inside the handler, after entity type registration
        // has run, rather than when the class loads.
        event.registerEntityRenderer(VAEntityTypes.EVOKER_FANGS.get(), VAEvokerFangRenderer::new);
    }
}
