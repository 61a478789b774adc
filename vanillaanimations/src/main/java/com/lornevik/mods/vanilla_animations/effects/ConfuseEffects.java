/*
 * A mob effect whose repeating hook branches on the affected entity. A Player is given two effect
 * instances lasting 5 ticks at amplifier 0, while a Mob has m_6710_ called with null and m_26573_
 * called on its m_21573_() result. Entities that are neither only reach the superclass call.
 */
package com.lornevik.mods.vanilla_animations.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class ConfuseEffects extends MobEffect {

    public ConfuseEffects(MobEffectCategory mobEffectCategory, int color) {
        super(mobEffectCategory, color);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int p_19470_) {
        if (livingEntity instanceof Player) {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 5, 0));
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 5, 0));
        } else if (livingEntity instanceof Mob) {
            ((Mob)livingEntity).m_6710_(null);
            ((Mob)livingEntity).m_21573_().m_26573_();
        }
        super.m_6742_(livingEntity, p_19470_);
    }

    @Override
    public boolean m_6584_(int p_19456_, int p_19457_) {
        // Returns true for any pair of arguments.
        return true;
    }

}
