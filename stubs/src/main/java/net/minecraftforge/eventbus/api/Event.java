// Stand-in for Forge 1.19.2 net.minecraftforge.eventbus.api.Event (cancellation and phase only).
package net.minecraftforge.eventbus.api;

import java.util.Objects;

public class Event {
    private boolean canceled;
    private EventPriority phase;

    public Event() {
    }

    /** True when the event class (or a superclass) carries {@link Cancelable}. */
    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getCanonicalName());
        }
        canceled = cancel;
    }

    /** The priority band being dispatched (set by the bus, or by a listener). */
    public EventPriority getPhase() {
        return phase;
    }

    public void setPhase(EventPriority value) {
        phase = Objects.requireNonNull(value, "setPhase argument must not be null");
    }
}
