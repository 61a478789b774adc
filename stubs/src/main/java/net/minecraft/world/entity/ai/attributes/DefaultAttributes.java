// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.attributes.DefaultAttributes: base attribute values of the
// vanilla mobs (game facts), changed by EntityAttributeModificationEvent through put().
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /**
     * This table is mutable, unlike the game's immutable map of AttributeSuppliers. put() edits
     * these maps after load, and mob() stores the same map it returns, so values chained onto that
     * result land in the table.
     */
    private static final Map<EntityType<?>, Map<Attribute, Double>> SUPPLIERS = new HashMap<>();

    static {
        double[][] none = {};
        mob(EntityType.f_20510_, 10, 0.25, 0, 0, 16);
        mob(EntityType.f_20501_, 20, 0.23, 3, 2, 35);
        mob(EntityType.f_20458_, 20, 0.23, 3, 2, 35);
        mob(EntityType.f_20530_, 20, 0.23, 3, 2, 35);
        mob(EntityType.f_20531_, 20, 0.23, 5, 2, 35);
        mob(EntityType.f_20524_, 20, 0.25, 2, 0, 16);
        mob(EntityType.f_20481_, 20, 0.25, 2, 0, 16);
        mob(EntityType.f_20497_, 20, 0.25, 4, 0, 16);
        mob(EntityType.f_20493_, 24, 0.35, 5, 0, 12);
        mob(EntityType.f_20513_, 24, 0.35, 5, 0, 32);
        mob(EntityType.f_20568_, 24, 0.5, 2, 0, 12);
        mob(EntityType.f_20459_, 32, 0.5, 2, 0, 18);
        mob(EntityType.f_20518_, 100, 0.3, 12, 0, 32).put(Attributes.f_22278_, 0.75);
        SUPPLIERS.get(EntityType.f_20518_).put(Attributes.f_22282_, 1.5);
        mob(EntityType.f_20495_, 26, 0.25, 2, 0, 16);
        mob(EntityType.f_20491_, 14, 0.7, 4, 0, 16);
        mob(EntityType.f_20460_, 100, 0.25, 15, 0, 16).put(Attributes.f_22278_, 1.0);
        mob(EntityType.f_20492_, 20, 0.5, 2, 0, 48);
        mob(EntityType.f_20511_, 16, 0.35, 5, 0, 16);
        mob(EntityType.f_20512_, 50, 0.35, 7, 0, 16);
        mob(EntityType.f_20566_, 40, 0.3, 7, 0, 64);
        mob(EntityType.f_20532_, 20, 0.1, 1, 0, 16);
    }

    private static Map<Attribute, Double> mob(EntityType<?> type, double health, double speed, double attack, double armor, double follow) {
        Map<Attribute, Double> m = defaults();
        m.put(Attributes.f_22276_, health); m.put(Attributes.f_22279_, speed); m.put(Attributes.f_22281_, attack);
        m.put(Attributes.f_22284_, armor); m.put(Attributes.f_22277_, follow);
        SUPPLIERS.put(type, m);
        return m;
    }

    private static Map<Attribute, Double> defaults() {
        Map<Attribute, Double> m = new LinkedHashMap<>();
        for (Attribute a : new Attribute[]{Attributes.f_22276_, Attributes.f_22277_, Attributes.f_22278_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22282_, Attributes.f_22284_, Attributes.f_22285_})
            m.put(a, a.m_22082_());
        return m;
    }

    /** The base values a new entity of this type starts with (the plain defaults for a type with none). */
    public static Map<Attribute, Double> m_22297_(EntityType<?> type) { return new LinkedHashMap<>(SUPPLIERS.containsKey(type) ? SUPPLIERS.get(type) : defaults()); }

    /** Stand-in helper behind EntityAttributeModificationEvent.add: changes a base value of a type. */
    public static void put(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        SUPPLIERS.computeIfAbsent(type, t -> defaults()).put(attribute, value);
    }
}
