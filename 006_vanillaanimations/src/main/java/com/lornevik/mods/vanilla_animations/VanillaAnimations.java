/*
 * Boots the mod when Forge constructs this class. It registers the client and common config specs
 * under their own TOML file names, hooks three lifecycle listeners onto the mod event bus, starts
 * GeckoLib, and attaches the entity-type and item deferred registers to the mod bus. All of this
 * runs in the constructor, which is when Forge expects mod-bus listeners and deferred registers to
 * be attached.
 */
package com.lornevik.mods.vanilla_animations;

import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;
import com.lornevik.mods.vanilla_animations.mod.VAItems;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib3.GeckoLib;

@Mod("vanilla_animations")
public class VanillaAnimations {
    public static final String MODID = "vanilla_animations";
    public VanillaAnimations() {

        // CLIENT configs load only on the physical client, while COMMON configs load on both
        // sides, so each spec gets its own file name.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, VAConfig.CLIENT_SPEC, "vanilla-animations-clients.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, VAConfig.COMMON_SPEC, "vanilla-animations-commons.toml");
        // Register the setup method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // Register the doClientStuff method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::doClientStuff);

        // Register the processIMC method for modloading
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::processIMC);

        GeckoLib.initialize();

        MinecraftForge.EVENT_BUS.register(this);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // The deferred registers must be attached here, before the registry events fire, or their
        // entries are never created.
        VAEntityTypes.ENTITY_TYPES.register(bus);
        VAItems.ITEMS.register(bus);
        FMLJavaModLoadingContext.get().getModEventBus();
    }

    private void processIMC(final InterModProcessEvent event)
    {
    }

    private void setup(final FMLCommonSetupEvent event)
    {
    }

    private void doClientStuff(final FMLClientSetupEvent event) {
    }
}
