/*
 * Makes a mob chase the entity returned by its m_5448_ (the target here) while breaking away from
 * nearby entities of the avoided class. It uses the inherited fields f_25016_ for the entity being
 * avoided and f_25018_ for the flight path. avoidingTarget picks the mode for each m_8037_ call:
 * approaching repaths toward the target at the sprint modifier and scans for something to avoid,
 * while fleeing reapplies the flight path until m_21573_().m_26571_ holds. m_8041_ nulls f_25016_,
 * so a restarted goal drops any leftover flight on its first tick.
 */
package com.lornevik.mods.vanilla_animations.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class AvoidAndApproachTargetGoal<T extends LivingEntity> extends AvoidEntityGoal<T> {
    private final PathfinderMob mob;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private final TargetingConditions avoidEntityTargeting;
    /**
     * Countdown to the next repath toward the target; it starts at 0, so the first approaching
     * tick paths at once.
     */
    private int delayCounter;
    private int attackTimer;
    private boolean avoidingTarget;

    public AvoidAndApproachTargetGoal(PathfinderMob mobIn, Class<T> entityClassToAvoidIn, float avoidDistanceIn, double farSpeedIn, double nearSpeedIn, boolean followingTargetEvenIfNotSeen) {
        super(mobIn, entityClassToAvoidIn, avoidDistanceIn, farSpeedIn, nearSpeedIn);
        this.mob = mobIn;
        this.walkSpeedModifier = farSpeedIn;
        this.sprintSpeedModifier = nearSpeedIn;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        // Used only by the scan in m_8037_: it limits candidates to avoidDistanceIn and to
        // entities passing m_6084_.
        this.avoidEntityTargeting = TargetingConditions.m_148352_().m_26883_(avoidDistanceIn).m_26888_(LivingEntity::m_6084_);
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity livingentity = this.mob.m_5448_();
        if (livingentity == null) {
            return false;
        } else if (!livingentity.m_6084_()) {
            return false;
        } else if (!this.followingTargetEvenIfNotSeen) {
            // Without the follow-unseen option, starting needs m_6570_ to build a path to the
            // target right now.
            return this.mob.m_21573_().m_6570_(livingentity, 0) != null;
        } else if (!this.mob.m_21444_(livingentity.m_20183_())) {
            return false;
        } else {
            // Non-players always qualify; players qualify only if neither m_5833_ nor m_7500_
            // holds.
            return !(livingentity instanceof Player) || !livingentity.m_5833_() && !((Player)livingentity).m_7500_();
        }
    }

    public boolean m_8045_() {
        LivingEntity livingentity = this.mob.m_5448_();
        if (livingentity == null) {
            return false;
        } else if (!livingentity.m_6084_()) {
            return false;
        } else if (!this.followingTargetEvenIfNotSeen) {
            return !this.mob.m_21573_().m_26571_();
        } else if (!this.mob.m_21444_(livingentity.m_20183_())) {
            return false;
        } else {
            return !(livingentity instanceof Player) || !livingentity.m_5833_() && !((Player)livingentity).m_7500_();
        }
    }

    public void m_8056_() {
    }

    public void m_8041_() {
        this.f_25016_ = null;
    }

    public void m_8037_() {
        if (avoidingTarget) {
            if (this.f_25018_ == null) {
                this.avoidingTarget = false;
                return;
            }
            if (this.f_25016_ == null) {
                this.avoidingTarget = false;
                return;
            }
            // The flight path is reapplied at speed 1.0 each tick; once m_26571_ holds, the next
            // tick goes back to approaching.
            if (!mob.m_21573_().m_26571_()) {
                this.mob.m_21573_().m_26536_(this.f_25018_, 1.0);
                super.m_8037_();
            } else {
                avoidingTarget = false;
            }
        } else {
            LivingEntity livingentity = this.mob.m_5448_();
            if (livingentity == null) {
                return;
            }
            this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
            --this.delayCounter;
            // The repath interval is 4 plus m_188503_(7), so a draw of 3 gives 7 ticks between
            // m_5624_ calls.
            if (this.delayCounter <= 0) {
                this.delayCounter = 4 + this.mob.m_217043_().m_188503_(7);
                this.mob.m_21573_().m_5624_(livingentity, sprintSpeedModifier);
            }
            this.attackTimer = Math.max(this.attackTimer - 1, 0);
            // Picks the avoided-class entity nearest the mob inside its box grown by f_25017_
            // sideways and 3 vertically; if there is none, the mob keeps approaching.
            this.f_25016_ = this.mob.f_19853_.m_45982_(this.mob.f_19853_.m_6443_(this.f_25020_, this.mob.m_20191_().m_82377_((double)this.f_25017_, 3.0D, (double)this.f_25017_), (entity) -> {
                return true;
            }), this.avoidEntityTargeting, this.mob, this.mob.m_20185_(), this.mob.m_20186_(), this.mob.m_20189_());
            if (this.f_25016_ == null) {
                return;
            }

            Vec3 vector3d = DefaultRandomPos.m_148407_(this.mob, 16, 7, this.f_25016_.m_20182_());
            if (vector3d == null) {
                return;
            }

            // Rejects a candidate whose squared distance to the avoided entity is smaller than the
            // mob's own, for example 9 against 16.
            if (this.f_25016_.m_20275_(vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_) < this.f_25016_.m_20280_(this.mob)) {
                return;
            }

            this.f_25018_ = this.f_25019_.m_26524_(vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, 0);
            // Flee mode starts only if a path to the candidate was built, and that path is walked
            // at the walk modifier.
            this.avoidingTarget = this.f_25018_ != null;
            if (this.avoidingTarget)
                this.mob.m_21573_().m_26536_(this.f_25018_, walkSpeedModifier);
        }
    }
}
