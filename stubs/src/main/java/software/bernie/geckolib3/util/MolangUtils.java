// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.util.MolangUtils (only what the mod uses).
package software.bernie.geckolib3.util;

public class MolangUtils {
    /** Day time as a fraction of the day, 0 at midnight (a day is 24000 ticks, tick 0 is 6:00). */
    public static float normalizeTime(long timestamp) {
        return ((float) (timestamp + 6000L) / 24000) % 1;
    }

    public static float booleanToFloat(boolean input) {
        return input ? 1.0F : 0.0F;
    }
}
