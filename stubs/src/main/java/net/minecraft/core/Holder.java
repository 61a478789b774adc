// Stand-in for Minecraft 1.19.2 net.minecraft.core.Holder (only the members the mod uses).
package net.minecraft.core;

import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.tags.TagKey;

public interface Holder<T> extends Supplier<T> {
    boolean m_203656_(TagKey<T> tag);
    T m_203334_();
    default T get() { return m_203334_(); }

    /** A plain holder: a value and the tags it carries. */
    static <T> Holder<T> m_205709_(T value, Set<TagKey<T>> tags) {
        return new Holder<>() {
            public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
            public T m_203334_() { return value; }
        };
    }
}
