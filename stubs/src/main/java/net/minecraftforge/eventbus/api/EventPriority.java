// Stand-in for Forge 1.19.2 net.minecraftforge.eventbus.api.EventPriority (listeners run HIGHEST first).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
