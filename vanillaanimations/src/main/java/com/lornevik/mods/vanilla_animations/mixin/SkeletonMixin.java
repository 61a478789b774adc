/*
 * Makes an AbstractSkeleton's bow and melee goals each act only while the matching weapon is held.
 * The bow goal field holds a subclass whose m_25803_ check is isHoldingBowItem. The melee slot
 * holds a GeoZombieMeleeAttackGoal whose m_8036_ also requires no projectile weapon. m_8099_ lays
 * out both selectors, and weaponGoal replaces reassessWeaponGoal so that only the bow goal is
 * re-added whenever a projectile weapon is held.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import com.lornevik.mods.vanilla_animations.goals.GeoZombieMeleeAttackGoal;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractSkeleton.class)
public abstract class SkeletonMixin extends Monster implements RangedAttackMob {

    @Shadow @Final private MeleeAttackGoal f_32131_;
    @Mutable @Shadow @Final private RangedBowAttackGoal<AbstractSkeleton> f_32130_ = new RangedBowAttackGoal<>((AbstractSkeleton) (Object) this, 1.0, 20, 15.0f) {
        @Override
        protected boolean m_25803_() {
            return isHoldingBowItem();
        }
    };
    protected SkeletonMixin(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Checks the m_21205_ stack against ProjectileWeaponItem, so crossbows also count.
     */
    @Unique
    protected boolean isHoldingBowItem() {
        return this.m_21205_().m_41720_() instanceof ProjectileWeaponItem;
    }

    /**
     * Goal priorities: sun handling at 1–2, wolf avoidance at 2, melee at 4, strolling at 6 and
     * looking at 7. The bow goal is not added here; weaponGoal adds it at 3.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new RestrictSunGoal(this));
        this.f_21345_.m_25352_(2, new FleeSunGoal(this, 1.0));
        this.f_21345_.m_25352_(2, new AvoidEntityGoal(this, Wolf.class, 6.0F, 1.0, 1.2));
        // This anonymous goal is a separate object from f_32131_, so the removals in weaponGoal do
        // not touch it, and it stays in the selector, idle while a projectile weapon is held.
        this.f_21345_.m_25352_(4, new GeoZombieMeleeAttackGoal(this, 1.2D, true){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isHoldingBowItem();
            }
        });
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // HurtByTargetGoal comes first, then players, then iron golems and turtles. The turtle
        // entry uses Turtle.f_30122_ as its filter.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Turtle.class, 10, true, false, Turtle.f_30122_));
    }


    /**
     * ci.cancel() is reached on both sides, so the vanilla reassessWeaponGoal body never runs.
     */
    @Inject(at = @At("HEAD"), method = "reassessWeaponGoal", cancellable = true)
    public void weaponGoal(CallbackInfo ci) {
        if (!this.f_19853_.f_46443_) {
            // f_32131_ is removed and never re-added. The bow goal is removed first so that
            // re-adding it does not leave two entries.
            this.f_21345_.m_25363_(this.f_32131_);
            this.f_21345_.m_25363_(this.f_32130_);
            if (this.isHoldingBowItem()) {
                // The interval passed to m_25797_ is 20 on Difficulty.HARD and 40 on any other
                // difficulty.
                int i = 20;
                if (this.f_19853_.m_46791_() != Difficulty.HARD) {
                    i = 40;
                }
                this.f_32130_.m_25797_(i);
                this.f_21345_.m_25352_(3, this.f_32130_);
            }
        }
        ci.cancel();
    }
}
