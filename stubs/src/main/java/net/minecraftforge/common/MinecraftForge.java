// Stand-in for Forge 1.19.2 net.minecraftforge.common.MinecraftForge (only what the mod uses).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
