// Stand-in for SpongePowered Mixin org.spongepowered.asm.mixin.injection.At (HEAD, TAIL and RETURN only).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    /** "HEAD", "TAIL" (before the last return) or "RETURN" (before every return). */
    String value();

    /** For RETURN: which return (0 = first); -1 = all. Ignored by HEAD and TAIL. */
    int ordinal() default -1;
}
