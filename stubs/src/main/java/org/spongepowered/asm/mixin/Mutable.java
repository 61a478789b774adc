// Stand-in for SpongePowered Mixin org.spongepowered.asm.mixin.Mutable (lets the mixin assign a final shadowed field (the agent drops its final flag)).
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface Mutable {
}
