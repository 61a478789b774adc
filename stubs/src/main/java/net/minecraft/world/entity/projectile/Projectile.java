// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.projectile.Projectile (only the members the mod uses).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public Entity m_37282_() { return owner; }
    public void m_5602_(Entity owner) { this.owner = owner; }
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(v);
        // Only the yaw is set; the game's shoot also sets the pitch from the motion.
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180.0 / Math.PI));
    }
    /** Hit test along this tick's motion: the first living entity (not the owner) in the path, or a wall. */
    protected Entity findHit(Vec3 from, Vec3 to) {
        for (Entity e : f_19853_.m_6443_(net.minecraft.world.entity.LivingEntity.class, m_20191_().m_82377_(Math.abs(to.f_82479_ - from.f_82479_) + 1, Math.abs(to.f_82480_ - from.f_82480_) + 1, Math.abs(to.f_82481_ - from.f_82481_) + 1), e -> e != owner && e.m_6084_())) {
            for (double t = 0; t <= 1.0; t += 0.1) if (e.m_20191_().m_82400_(0.3).m_82390_(from.m_82549_(to.m_82546_(from).m_82490_(t)))) return e;
        }
        return null;
    }
    @Override protected void m_8097_() { }
    /**
     * Nothing is saved, so the owner is lost on reload, where the game stores its UUID.
     */
    @Override protected void m_7378_(net.minecraft.nbt.CompoundTag tag) { }
    @Override protected void m_7380_(net.minecraft.nbt.CompoundTag tag) { }
    @Override public net.minecraft.network.protocol.Packet<?> m_5654_() { return new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(this); }
}
