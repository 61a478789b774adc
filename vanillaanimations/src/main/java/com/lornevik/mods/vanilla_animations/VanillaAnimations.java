/*
 * Bootstraps the mod when Forge constructs it. It registers the client and common config files,
 * hooks lifecycle listeners on the mod event bus, starts GeckoLib with its networking turned off,
 * subscribes the instance to the game event bus, and attaches the entity type, item and sound
 * deferred registers to the mod bus. The setup and client handlers do nothing, so the only
 * lifecycle work is spawn placement setup, which runs during inter-mod message processing.
 */
package com.lornevik.mods.vanilla_animations;

import com.mojang.logging.LogUtils;
import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;
import com.lornevik.mods.vanilla_animations.mod.VAItems;
import com.lornevik.mods.vanilla_animations.mod.VASounds;
import com.lornevik.mods.vanilla_animations.mod.VASpawnPlacements;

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

@Mod(VanillaAnimations.MODID)
public class VanillaAnimations
{

  // Define mod id in a common place for everything to reference
  public static final String MODID = "vanilla_animations";


  public VanillaAnimations()
  {
    // Reg config class
    ModLoadingContext.get().registerConfig( ModConfig.Type.CLIENT,  VAConfig.CLIENT_SPEC, "vanilla-animations-clients.toml" );
    ModLoadingContext.get().registerConfig( ModConfig.Type.COMMON,  VAConfig.COMMON_SPEC, "vanilla-animations-commons.toml" );

    FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    FMLJavaModLoadingContext.get().getModEventBus().addListener(this::doClientStuff);
    FMLJavaModLoadingContext.get().getModEventBus().addListener(this::processIMC);

    // Set before initialize() is called so the flag is already in place when GeckoLib starts.
    GeckoLib.DISABLE_NETWORKING = true;
    GeckoLib.initialize();

    // Register ourselves for server and other game events we are interested in
    MinecraftForge.EVENT_BUS.register(this);

    final IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

    VAEntityTypes.ENTITY_TYPES.register(bus);

    VAItems.ITEMS.register(bus);

    VASounds.SOUNDS.register(bus);

    FMLJavaModLoadingContext.get().getModEventBus();


    // Logs the string form of VADataLoader.ANIMATE_ENTITIES as it stands when the mod is
    // constructed.
    LogUtils.getLogger().info(VADataLoader.ANIMATE_ENTITIES.toString());
  }

  private void processIMC(InterModProcessEvent event) {
    // enqueueWork defers the call to the main thread after the parallel event dispatch, which
    // keeps spawn placement registration off the worker threads.
    event.enqueueWork(VASpawnPlacements::initSpawnPlacements);
  }


  private void setup(final FMLCommonSetupEvent event)
  {

  }

  private void doClientStuff(final FMLClientSetupEvent event)
  {
  }
}
