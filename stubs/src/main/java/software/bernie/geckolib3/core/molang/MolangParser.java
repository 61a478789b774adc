// Stand-in for GeckoLib 3.1.29+ software.bernie.geckolib3.core.molang.MolangParser (subclass of the eliotlash one, so both APIs work).
package software.bernie.geckolib3.core.molang;

import java.util.function.DoubleSupplier;

public class MolangParser extends software.bernie.shadowed.eliotlash.molang.MolangParser {
    /** The value is read again each time it is used. */
    public void setValue(String name, DoubleSupplier value) {
        values.put(name, value);
    }
}
