// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.attributes.AttributeInstance (only the members the mod uses).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }

    public Attribute m_22099_() { return attribute; }
    public double m_22115_() { return baseValue; }
    public void m_22100_(double value) { baseValue = value; }
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.containsKey(modifier.m_22209_()); }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    /**
     * In the game this also records the modifier as permanent so it is saved with the entity; here
     * it only adds it like m_22118_.
     */
    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); }
    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.m_22209_()); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    /**
     * Gives a live view of the map, where the game returns a copy.
     */
    public Collection<AttributeModifier> m_22122_() { return modifiers.values(); }

    public double m_22135_() {
        double v = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) v += m.m_22218_();
        double r = v;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1.0 + m.m_22218_();
        return attribute.m_6740_(r);
    }
}
