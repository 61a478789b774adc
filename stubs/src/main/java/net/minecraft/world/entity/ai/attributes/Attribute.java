// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.attributes.Attribute (only the members the mod uses), with the range of the game's ranged attributes.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String name;
    private final double defaultValue, minValue, maxValue;

    public Attribute(String name, double defaultValue, double minValue, double maxValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double m_22082_() { return defaultValue; }
    /** sanitizeValue: held to the attribute's range (NaN gives the minimum). */
    public double m_6740_(double value) { return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value)); }
    @Override public String toString() { return name; }
}
