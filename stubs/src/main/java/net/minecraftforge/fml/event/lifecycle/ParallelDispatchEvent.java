// Stand-in for Forge 1.19.2 net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (work runs at once, on the caller's thread).
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    public ParallelDispatchEvent() {
    }

    /** Runs the work now; a failure propagates, as a failed enqueued task aborts Forge's loading. */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
