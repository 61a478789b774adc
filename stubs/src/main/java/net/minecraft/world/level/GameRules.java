// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.GameRules (only the members the mod uses).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only boolean rules, an unset one reading as its key's default.
 */
public class GameRules {
    public static final GameRules.Key<GameRules.BooleanValue> f_46132_ = new Key<>("mobGriefing", true);
    public static final GameRules.Key<GameRules.BooleanValue> f_46154_ = new Key<>("disableRaids", false);
    private final Map<Key<BooleanValue>, Boolean> values = new HashMap<>();

    public boolean m_46207_(GameRules.Key<GameRules.BooleanValue> key) { return values.getOrDefault(key, key.defaultValue); }
    /** Stand-in helper: sets a boolean rule. */
    public void set(GameRules.Key<GameRules.BooleanValue> key, boolean value) { values.put(key, value); }

    public abstract static class Value<T extends Value<T>> { }
    public static class BooleanValue extends Value<BooleanValue> { }
    public static final class Key<T extends GameRules.Value<T>> {
        private final String id;
        private final boolean defaultValue;
        private Key(String id, boolean defaultValue) { this.id = id; this.defaultValue = defaultValue; }
        @Override public String toString() { return id; }
    }
}
