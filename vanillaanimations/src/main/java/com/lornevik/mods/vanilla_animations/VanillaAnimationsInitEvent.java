/*
 * Adds a new VADataLoader to the server's reload listeners each time Forge fires
 * AddReloadListenerEvent on its game bus, so the loader runs on every data pack load or reload.
 */
package com.lornevik.mods.vanilla_animations;

import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = VanillaAnimations.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)

public class VanillaAnimationsInitEvent {

    @SubscribeEvent

    public static void loadData(AddReloadListenerEvent event) {
        event.addListener(new VADataLoader()); //Add custom reload listener
    }
}
