// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.projectile.ThrownPotion (only the members the mod uses): on impact its potion splashes everything within 4 blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) { super(type, level); }
    public ThrownPotion(Level level, LivingEntity thrower) {
        this(EntityType.POTION, level);
        m_6034_(thrower.m_20185_(), thrower.m_20188_() - 0.1, thrower.m_20189_());
        m_5602_(thrower);
    }

    /** Stand-in helper: the potion it carries. */
    public Potion getPotion() { return PotionUtils.m_43579_(m_7846_()); }

    @Override public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        if (findHit(from, to) != null || f_19853_.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() != HitResult.Type.MISS) {
            splash();
            return;
        }
        m_146884_(to);
        m_20256_(m_20184_().m_82490_(0.99).m_82520_(0, -0.05, 0));
    }

    private void splash() {
        Potion potion = getPotion();
        // Every living entity in the box gets full strength; the game scales effects by distance
        // and skips those 4 or more blocks away.
        for (LivingEntity e : f_19853_.m_6443_(LivingEntity.class, m_20191_().m_82377_(4.0, 2.0, 4.0), LivingEntity::m_6084_)) {
            boolean undead = e.m_6336_() == MobType.f_21641_;
            boolean healing = potion == Potions.f_43623_ || potion == Potions.f_43581_;
            boolean harming = potion == Potions.f_43582_ || potion == Potions.f_43583_;
            int amp = potion == Potions.f_43581_ || potion == Potions.f_43583_ ? 1 : 0;
            Entity owner = m_37282_();
            if (healing && !undead || harming && undead) e.m_5634_(4 << amp);
            else if (healing || harming) e.m_6469_(DamageSource.m_19367_(this, owner), 6 << amp);
            for (MobEffectInstance effect : potion.m_43488_())
                e.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
        }
        m_146870_();
    }
}
