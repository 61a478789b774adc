// Stand-in for Forge 1.19.2 net.minecraftforge.eventbus.api.IEventBus (only what the mod and the stand-ins use).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class: its static {@link SubscribeEvent} methods; any other object: its non-static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Runs the listeners; returns true if the event was canceled. */
    boolean post(Event event);
}
