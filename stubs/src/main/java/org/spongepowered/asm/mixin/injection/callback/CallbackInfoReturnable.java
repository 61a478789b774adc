// Stand-in for SpongePowered Mixin org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable (made by the code MixinAgent weaves in).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String id, boolean cancellable) {
        super(id, cancellable);
    }

    /** Sets the value the target method returns and cancels it (as in Mixin: only for a cancellable injection). */
    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }
}
