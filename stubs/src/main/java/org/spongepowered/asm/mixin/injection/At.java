// Stand-in for SpongePowered Mixin org.spongepowered.asm.mixin.injection.At (HEAD and TAIL only).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    /** "HEAD" or "TAIL" (before the last return). */
    String value();

    /** Ignored by HEAD and TAIL. */
    int ordinal() default -1;
}
