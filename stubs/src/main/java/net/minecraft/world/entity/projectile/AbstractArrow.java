// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.projectile.AbstractArrow (only the members the mod uses): flies, falls, hurts the first entity it meets.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public AbstractArrow.Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private int knockback, life;
    private boolean crit, inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    public void m_36735_(int knockback) { this.knockback = knockback; }
    public int m_36795_() { return knockback; }
    public void m_36762_(boolean crit) { this.crit = crit; }
    public boolean m_36792_() { return crit; }
    public void m_36781_(double damage) { baseDamage = damage; }
    public double m_36789_() { return baseDamage; }

    @Override public void m_8119_() {
        super.m_8119_();
        if (inGround) { if (++life >= 1200) m_146870_(); return; }
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        Entity hit = findHit(from, to);
        if (hit != null) {
            int damage = Mth.m_14165_(Mth.m_14008_(m_20184_().m_82553_() * baseDamage, 0.0, Integer.MAX_VALUE));
            if (crit) damage += f_19796_.m_188503_(damage / 2 + 2);
            Entity owner = m_37282_();
            if (hit.m_6469_(DamageSource.m_19346_(this, owner == null ? this : owner), damage)) {
                if (knockback > 0 && hit instanceof LivingEntity living) {
                    Vec3 push = m_20184_().m_82542_(1, 0, 1).m_82541_().m_82490_(knockback * 0.6);
                    living.m_5997_(push.f_82479_, 0.1, push.f_82481_);
                }
            }
            // The arrow is discarded even when the hurt call fails, where the game's arrow bounces
            // back, and it never pierces.
            m_146870_();
            return;
        }
        if (f_19853_.m_45547_(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this)).m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS) {
            inGround = true;
            return;
        }
        m_146884_(to);
        // The same 0.99 drag applies everywhere; water slows the game's arrow more.
        m_20256_(m_20184_().m_82490_(0.99).m_82520_(0, -0.05, 0));
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
