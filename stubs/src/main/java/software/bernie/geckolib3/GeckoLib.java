// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.GeckoLib (only what the mod uses).
package software.bernie.geckolib3;

public class GeckoLib {
    public static final String ModID = "geckolib3";
    /** Set by mods that do not want GeckoLib's network channel; the stand-in has none either way. */
    public static boolean DISABLE_NETWORKING = false;
    /** True once initialize() has run. */
    public static volatile boolean hasInitialized;

    /**
     * Only sets the flag; GeckoLib's initialize also registers its resource reload listener on the
     * client.
     */
    public static synchronized void initialize() {
        hasInitialized = true;
    }
}
