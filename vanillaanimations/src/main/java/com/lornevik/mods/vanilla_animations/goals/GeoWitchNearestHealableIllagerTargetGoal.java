/*
 * Selects a target for a raider from the nearest entities of the given class, skipping whichever
 * one the previous call chose. Selection is gated by a countdown that `m_8056_` rearms from 300
 * through `m_186073_`. The countdown is forced down to at most 0 when the nearest candidate's
 * `m_21223_` is 6.8 or less.
 */
package com.lornevik.mods.vanilla_animations.goals;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.raid.Raider;

public class GeoWitchNearestHealableIllagerTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
    private int cooldown = 0;
    private static final int DEFAULT_COOLDOWN = 200;
    private LivingEntity lastOne;
    
    public GeoWitchNearestHealableIllagerTargetGoal(Raider creature, Class<T> classTarget, boolean checkSight, @Nullable Predicate<LivingEntity> targetSelector) {
        // Passes 500 as the parent's interval argument; the overriding `m_8036_` below never reads
        // it.
        super(creature, classTarget, 500, checkSight, false, targetSelector);
    }

    @Override
    public boolean m_8036_() {
        // Searches the box from `m_7255_(m_7623_())` excluding `lastOne`, then takes the nearest
        // from the mob's eye position under `f_26051_`; because `lastOne` is overwritten each
        // call, a candidate skipped once can be picked again on the next call.
        T nearest = this.f_26135_.f_19853_.m_45982_(this.f_26135_.f_19853_.m_6443_(f_26048_, this.m_7255_(this.m_7623_()), newTarget-> !(newTarget == lastOne)), this.f_26051_,this.f_26135_, this.f_26135_.m_20185_(), this.f_26135_.m_20188_(), this.f_26135_.m_20189_());
        lastOne = nearest;
        if(nearest!=null&&nearest.m_21223_()<=6.8){
            cooldown = Math.min(0,cooldown);
        }
        cooldown -= 1;
        // Once the countdown is at or below zero, a call succeeds on a random boolean, or
        // unconditionally once the countdown has fallen to -30.
        if (this.cooldown <= 0 && (f_26135_.m_217043_().m_188499_() || cooldown <= -30)) {
            this.m_26073_();
            // Accepts `f_26050_` if the mob has no live target, or if that target is over 3.5 away
            // and its distance to the mob differs from its distance to `f_26050_`, since the two
            // comparisons together mean "not equal".
            return this.f_26050_ != null && (f_26135_.m_5448_()==null || !f_26135_.m_5448_().m_6084_() || (f_26135_.m_5448_()!=null&&f_26135_.m_5448_().m_20270_(this.f_26135_)>3.5 && (f_26135_.m_20270_(f_26135_.m_5448_())<f_26135_.m_5448_().m_20270_(f_26050_) || f_26135_.m_20270_(f_26135_.m_5448_())>f_26135_.m_20270_(f_26050_))));
        } else {
            return false;
        }
    }

    @Override
    public void m_8056_() {
        this.cooldown = m_186073_(300);
        this.lastOne = null;
        super.m_8056_();
    }
}
