// Stand-in for Minecraft 1.19.2 net.minecraft.world.damagesource.DamageSource (only the members the mod uses).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

public class DamageSource {
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld");
    public static final DamageSource f_19319_ = new DamageSource("magic");
    public static final DamageSource f_19320_ = new DamageSource("lightningBolt");
    public final String f_19326_;
    private final Entity direct;
    private final Entity owner;

    public DamageSource(String msgId) { this(msgId, null, null); }
    private DamageSource(String msgId, Entity direct, Entity owner) { this.f_19326_ = msgId; this.direct = direct; this.owner = owner; }

    public static DamageSource m_19370_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public static DamageSource m_19344_(net.minecraft.world.entity.player.Player player) { return new DamageSource("player", player, player); }
    /**
     * Minecraft marks indirect magic as bypassing armour, but this stub keeps no such flag, so
     * LivingEntity here puts this source through armour like ordinary damage.
     */
    public static DamageSource m_19367_(Entity direct, Entity owner) { return new DamageSource("indirectMagic", direct, owner); }
    public static DamageSource m_19346_(Entity arrow, Entity owner) { return new DamageSource("arrow", arrow, owner); }

    public Entity m_7639_() { return owner; }
    public Entity m_7640_() { return direct; }
    public boolean m_19360_() { return direct instanceof Projectile; }
    public String m_19385_() { return f_19326_; }

    @Override public String toString() { return "DamageSource(" + f_19326_ + ")"; }
}
