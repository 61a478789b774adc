// Stand-in for SpongePowered Mixin org.spongepowered.asm.mixin.injection.callback.CallbackInfo (made by the code MixinAgent weaves in).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String id;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String id, boolean cancellable) {
        this.id = id;
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // Mixin throws its own CancellationException here, not IllegalStateException.
        if (!cancellable) throw new IllegalStateException("The injection into " + id + " is not cancellable");
        cancelled = true;
    }
}
