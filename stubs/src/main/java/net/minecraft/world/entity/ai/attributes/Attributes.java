// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.attributes.Attributes (only the members the mod uses).
package net.minecraft.world.entity.ai.attributes;

/**
 * Each is a plain Attribute built with the game's default and range; none of them is registered,
 * unlike the game's.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D, 1.0D, 1024.0D);
    public static final Attribute f_22277_ = new Attribute("generic.follow_range", 32.0D, 0.0D, 2048.0D);
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0.0D, 0.0D, 1.0D);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7D, 0.0D, 1024.0D);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0D, 0.0D, 2048.0D);
    public static final Attribute f_22282_ = new Attribute("generic.attack_knockback", 0.0D, 0.0D, 5.0D);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0D, 0.0D, 30.0D);
    public static final Attribute f_22285_ = new Attribute("generic.armor_toughness", 0.0D, 0.0D, 20.0D);
}
