// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.attributes.AttributeMap (only the members the mod uses).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(Map<Attribute, Double> bases) { bases.forEach((a, v) -> instances.put(a, new AttributeInstance(a, v))); }

    /** The instance of an attribute the entity has, or null as in the game. */
    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }
    public double m_22181_(Attribute attribute) {
        AttributeInstance i = instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return i.m_22135_();
    }
}
