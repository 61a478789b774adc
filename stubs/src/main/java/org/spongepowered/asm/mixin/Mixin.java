// Stand-in for SpongePowered Mixin org.spongepowered.asm.mixin.Mixin (read from the class file by org.spongepowered.asm.launch.MixinAgent).
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Mixin {
    Class<?>[] value() default {};

    /** false: the names in this mixin's injections are used as written, not looked up in the refmap. */
    boolean remap() default true;
}
