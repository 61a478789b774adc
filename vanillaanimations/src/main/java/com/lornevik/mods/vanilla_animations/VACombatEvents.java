package com.lornevik.mods.vanilla_animations;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Entity geometry helpers for melee: offsets in the entity's facing frame, a cone-shaped hit
 * search, and knockback that ignores the target's own resistance.
 */
public class VACombatEvents {

    /**
     * A point relative to the entity, turned by the given yaw.
     * @param x offset to the entity's left
     * @param y offset upward
     * @param z offset forward, along the yaw
     */
    public static Vec3 getOffsetPos(Entity entity, double x, double y, double z, float yaw) {
        // Yaw is in degrees, as Minecraft stores it. At yaw 0 a forward z lands on +Z; at yaw 90,
        // z = 1 gives (-1, y, 0), i.e. -X.
        double sin = Math.sin(yaw * Math.PI / 180.0D);
        double cos = Math.cos(yaw * Math.PI / 180.0D);
        return entity.m_20182_().m_82520_(x * cos - z * sin, y, x * sin + z * cos);
    }

    /**
     * The living entities in front of the mob: inside its box grown by (x, y, z), no farther than range,
     * and within angle degrees (the whole arc) of the way it faces.
     */
    public static List<Entity> rangeOfMob(Entity mob, float range, float x, float y, float z, float angle) {
        // Distance is measured from the mob to the target's position, and half the target's width
        // is added to range so wide targets count when their edge is in reach. angle 90 accepts
        // targets within 45 degrees either side.
        return mob.f_19853_.m_6443_(Entity.class, mob.m_20191_().m_82377_(x, y, z), entity ->
                entity != mob && entity instanceof LivingEntity && entity.m_6084_()
                        && mob.m_20270_(entity) <= range + entity.m_20205_() / 2.0F
                        && isInArc(mob, entity, angle));
    }

    private static boolean isInArc(Entity mob, Entity target, float angle) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        // A target almost straight above or below, under 0.01 blocks horizontally, has no defined
        // direction, so it always counts as inside the arc.
        if (dx * dx + dz * dz < 1.0E-4D) return true;
        // atan2 gives the math angle from +X; subtracting 90 turns it into Minecraft yaw, where 0
        // faces +Z. For dx = 0, dz = 1: 90 - 90 = 0.
        float yawToTarget = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        // The difference is wrapped into -180..180 so a mob at yaw -170 and a target at yaw 170
        // differ by 20 degrees, not 340.
        return Math.abs(Mth.m_14177_(yawToTarget - mob.m_146908_())) <= angle / 2.0F;
    }

    /**
     * Knockback in the vanilla way (away from x/z, lifted when on the ground), but the target's own
     * knockback resistance is ignored: knockbackReduction takes its place.
     */
    public static void forceKnockback(LivingEntity target, float strength, double x, double z, double knockbackReduction) {
        // A reduction of 1 or more gives no push. With strength 0.5 and reduction 0.2, power is
        // 0.4.
        double power = strength * (1.0D - knockbackReduction);
        double length = Math.sqrt(x * x + z * z);
        // A zero (x, z) has no direction to normalise, so the call does nothing rather than divide
        // by zero.
        if (power <= 0.0D || length < 1.0E-5D) return;
        Vec3 motion = target.m_20184_();
        // Half the old horizontal motion is kept and the unit vector (x, z) scaled by power is
        // subtracted, so (x, z) must point from the target toward the source. On the ground the
        // lift is capped at 0.4; in the air vertical motion is left as it is.
        target.m_20334_(motion.f_82479_ / 2.0D - x / length * power,
                target.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + power) : motion.f_82480_,
                motion.f_82481_ / 2.0D - z / length * power);
        // make the server send the new motion to the client
        target.f_19864_ = true;
    }
}
