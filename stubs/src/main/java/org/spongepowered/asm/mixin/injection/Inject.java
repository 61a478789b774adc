// Stand-in for SpongePowered Mixin org.spongepowered.asm.mixin.injection.Inject (woven by org.spongepowered.asm.launch.MixinAgent).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Inject {
    /** Target method names (Mojang names, mapped through the refmap unless the mixin has remap = false), optionally with a descriptor. */
    String[] method();

    At[] at();

    boolean cancellable() default false;

    /** Least number of injections that must succeed; -1 = the default (at least one). */
    int require() default -1;
}
