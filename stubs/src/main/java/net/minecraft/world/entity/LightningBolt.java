// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.LightningBolt (only the members the mod uses): strikes the entities around it for 5, then is gone.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); f_19811_ = true; }

    @Override public void m_8119_() {
        super.m_8119_();
        if (--life == 0) {
            // Only hurts living entities here; the game's thunderHit also sets them alight and
            // converts some mobs.
            for (LivingEntity e : f_19853_.m_6443_(LivingEntity.class, m_20191_().m_82377_(3.0, 3.0, 3.0), LivingEntity::m_6084_))
                e.m_6469_(DamageSource.f_19320_, 5.0F);
            m_146870_();
        }
    }
    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag tag) { }
    @Override protected void m_7380_(CompoundTag tag) { }
    @Override public Packet<?> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
