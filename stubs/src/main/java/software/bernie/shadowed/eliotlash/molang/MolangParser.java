// Stand-in for GeckoLib's relocated eliotlash software.bernie.shadowed.eliotlash.molang.MolangParser: a store of named Molang values.
package software.bernie.shadowed.eliotlash.molang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.DoubleSupplier;

public class MolangParser {
    protected final Map<String, DoubleSupplier> values = new ConcurrentHashMap<>();

    public void setValue(String name, double value) {
        values.put(name, () -> value);
    }

    /** Stand-in only: the current value of a variable, or null if it was never set. */
    public Double getValue(String name) {
        DoubleSupplier s = values.get(name);
        return s == null ? null : s.getAsDouble();
    }
}
