// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.projectile.EvokerFangs (only the members the mod uses): after its warmup it bites living entities in it for 6.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {
    private int warmupDelayTicks, lifeTicks = 22;
    private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) { super(type, level); }
    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmup, LivingEntity owner) {
        this(EntityType.EVOKER_FANGS, level);
        this.warmupDelayTicks = warmup;
        this.owner = owner;
        m_146922_(yRot * (180F / (float) Math.PI));
        m_6034_(x, y, z);
    }

    public LivingEntity getOwner() { return owner; }
    @Override public void m_8119_() {
        super.m_8119_();
        if (--warmupDelayTicks < 0) {
            // With no owner the game bites with plain magic damage; here the indirect source is
            // used with a null owner.
            if (warmupDelayTicks == -8)
                for (LivingEntity e : f_19853_.m_45976_(LivingEntity.class, m_20191_().m_82377_(0.2, 0.0, 0.2)))
                    if (e.m_6084_() && !e.m_20147_() && e != owner && (owner == null || !owner.m_7307_(e))) e.m_6469_(DamageSource.m_19367_(this, owner), 6.0F);
            if (--lifeTicks < 0) m_146870_();
        }
    }
    @Override protected void m_8097_() { }
    /**
     * Only the warmup is saved; the game also saves the owner's UUID.
     */
    @Override protected void m_7378_(CompoundTag tag) { warmupDelayTicks = tag.m_128451_("Warmup"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Warmup", warmupDelayTicks); }
    @Override public Packet<?> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
