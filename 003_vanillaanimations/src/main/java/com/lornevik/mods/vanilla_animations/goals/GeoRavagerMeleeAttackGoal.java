/*
 * Runs a mob's fight against its m_5448_ target as a Goal in three phases that share one timer: a
 * 22-tick roar that shoves nearby entities and damages some of them, a charge that winds up in
 * place and then drives the mob forward, and pursuit with timed melee strikes. m_8037_ checks
 * roar, then charge, then pursuit, and returns early so only one phase acts per call. Once
 * runInterval is spent, pursuit can start a charge and checkAndPerformAttack can start a roar, and
 * each ended charge sets runInterval back to 130. Animation states are signalled by adding and
 * removing modifiers on the Attributes.f_22279_ instance.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VACombatEvents;

import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.ADD_PARTICLES;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.MODIFIER_MELEE;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.MODIFIER_MELEE2;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.MODIFIER_MELEE3;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.MODIFIER_READY;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.MODIFIER_ROAR;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Ravager Attack Goal
 * Handles melee attacks, roars, and charges.
 */
public class GeoRavagerMeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private Path path;
    private double pathedTargetX;
    private double pathedTargetY;
    private double pathedTargetZ;
    /**
     * Pursuit may request a new path only when this reaches zero; each request resets it to 4 to
     * 10 plus any extra delays.
     */
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    /**
     * Shared cooldown for roar and charge: both need it at or below zero; it drops once per
     * pursuit or strike tick and is set to 130 when a charge ends.
     */
    private int runInterval;
    private final int attackInterval = 20;
    private long lastCanUseCheck;
    private static final long COOLDOWN_BETWEEN_CAN_USE_CHECKS = 20L;
    private int failedPathFindingPenalty = 0;
    private boolean canPenalize = false;
    /**
     * Phase clock: counts down from 22 in a roar, from 6 or 12 in the charge wind-up, up from 0
     * while charging, and down from 14 (15 after a charge) during a strike; pursuit runs only at
     * zero or below.
     */
    private int timer;
    /**
     * Raised on each swing; its parity picks the strike variant.
     */
    private int meleeAttackType;
    /**
     * Swings since the last roar or charge; 3 to 5 of them start a roar.
     */
    private int meleeAttackTimer;
    private int runType;
    /**
     * Hands a swing over to the next m_8037_ call, which starts the 14-tick strike.
     */
    private boolean doingHurtTarget;
    private boolean shouldRun;
    private boolean shouldRoar;
    private boolean spawnedParticle;

    public GeoRavagerMeleeAttackGoal(PathfinderMob entity, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
        this.mob = entity;
        this.speedModifier = pSpeedModifier;
        this.followingTargetEvenIfNotSeen = pFollowingTargetEvenIfNotSeen;
        this.meleeAttackType = 0;
        this.meleeAttackTimer = 0;
        this.runType = 0;
        this.shouldRoar = false;
        this.shouldRun = false;
        this.spawnedParticle = false;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        long i = this.mob.f_19853_.m_46467_();
        // The rest of the check runs at most once per 20 units of m_46467_; calls in between
        // report false.
        if (i - this.lastCanUseCheck < COOLDOWN_BETWEEN_CAN_USE_CHECKS) {
            return false;
        } else {
            this.lastCanUseCheck = i;
            LivingEntity livingentity = this.mob.m_5448_();
            if (livingentity == null) {
                return false;
            } else if (!livingentity.m_6084_()) {
                return false;
            } else {
                if (this.canPenalize) {
                    if (--this.ticksUntilNextPathRecalculation <= 0) {
                        this.path = this.mob.m_21573_().m_6570_(livingentity, 0);
                        this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
                        return this.path != null;
                    } else {
                        return true;
                    }
                } else {
                    // A path is searched on every check; if none is found, the goal still starts
                    // when the target is already within attack reach.
                    this.path = this.mob.m_21573_().m_6570_(livingentity, 0);
                    if (this.path != null) {
                        return true;
                    } else {
                        return this.getAttackReachSqr(livingentity) >= this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                    }
                }
            }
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
        this.doingHurtTarget = false;
        this.mob.m_21573_().m_26536_(this.path, this.speedModifier);
        this.mob.m_21561_(true);
        // Zeroed counters let the first pursuit tick repath and swing at once.
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
        this.timer = 0;
    }

    public void m_8041_() {
        AttributeInstance attributeinstance2 = this.mob.m_21051_(Attributes.f_22279_);
        LivingEntity livingentity = this.mob.m_5448_();
        if (!EntitySelector.f_20406_.test(livingentity)) {
            this.mob.m_6710_((LivingEntity)null);
        }

        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
        this.timer = 0;
        // Removes all seven modifiers this goal adds; runType, meleeAttackTimer and runInterval
        // are kept for the next run.
        attributeinstance2.m_22130_(MODIFIER_MELEE);
        attributeinstance2.m_22130_(MODIFIER_MELEE2);
        attributeinstance2.m_22130_(MODIFIER_MELEE3);
        attributeinstance2.m_22130_(MODIFIER_READY);
        attributeinstance2.m_22130_(ADD_PARTICLES);
        attributeinstance2.m_22130_(MODIFIER_ROAR);
        attributeinstance2.m_22130_(SPEED_MODIFIER_RUN2);
        this.shouldRoar = false;
        this.shouldRun = false;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        AttributeInstance attributeinstance2 = this.mob.m_21051_(Attributes.f_22279_);
        LivingEntity livingentity = this.mob.m_5448_();
        
        // Reset hurt target flag after starting animation
        if (this.doingHurtTarget) {
            this.doingHurtTarget = false;
            // The strike lasts 14 ticks: the melee branch below counts timer down, hits at 7 and
            // clears the modifiers at 1.
            this.timer = 14;

            // Add melee modifier
            if (attributeinstance2.m_22109_(MODIFIER_MELEE) == false && attributeinstance2.m_22109_(MODIFIER_MELEE2) == false) {
                attributeinstance2.m_22118_(this.meleeAttackType % 2 == 0 ? MODIFIER_MELEE2 : MODIFIER_MELEE);
            }
        }

        // Roar behavior
        if (this.shouldRoar) {
            if (livingentity != null) {
                if (!attributeinstance2.m_22109_(MODIFIER_ROAR)) {
                    attributeinstance2.m_22118_(MODIFIER_ROAR);
                }
                // With timer starting at 22, the window 12 to 9 covers roar ticks 10 to 13, and
                // the roar ends on tick 22. Without a target the timer stops, but the roar still
                // blocks the other phases.
                this.timer--;

                // Knockback entities during specific timer range
                if (this.timer <= 12 && this.timer >= 9) {
                    // All living entities in the box grown by 4 except the mob are pushed on each
                    // window tick; only those for which m_7307_ is false take 6.5 damage.
                    for (LivingEntity livingentity1 : this.mob.f_19853_.m_45976_(LivingEntity.class, this.mob.m_20191_().m_82400_(4.0D))) {
                        if (livingentity1 != this.mob) {
                            if (!this.mob.m_7307_(livingentity1)) {
                                livingentity1.m_6469_(DamageSource.m_19370_(this.mob), 6.5F);
                            }
                            this.strongKnockback(livingentity1);
                        }
                    }

                    // Add particle effect
                    if (!attributeinstance2.m_22109_(ADD_PARTICLES) && !this.spawnedParticle) {
                        attributeinstance2.m_22118_(ADD_PARTICLES);
                    } else {
                        attributeinstance2.m_22130_(ADD_PARTICLES);
                        this.spawnedParticle = true;
                    }
                }
                if (this.timer <= 0) {
                    this.shouldRoar = false;
                }
            }
            return;
        }
        attributeinstance2.m_22130_(MODIFIER_ROAR);

        // Run/charge behavior
        if (this.shouldRun) {
            if (livingentity != null) {
                this.meleeAttackTimer = 0;

                // Wind-up: the mob halts and faces the target until timer is spent, then the
                // moving stage below starts in the same call.
                if (this.runType == 1) {
                    if (!attributeinstance2.m_22109_(MODIFIER_READY)) {
                        attributeinstance2.m_22118_(MODIFIER_READY);
                    }
                    this.timer--;

                    // Look at target
                    this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, livingentity.m_20182_());
                    this.mob.m_21573_().m_26573_();
                    if (this.timer <= 0) {
                        this.timer = 0;
                        this.runType = 2;
                        attributeinstance2.m_22130_(MODIFIER_READY);
                    }
                }

                if (this.runType == 2) {
                    this.timer++;
                    if (!attributeinstance2.m_22109_(SPEED_MODIFIER_RUN2)) {
                        attributeinstance2.m_22118_(SPEED_MODIFIER_RUN2);
                    }

                    // Calculate movement speed based on timer
                    double Speed = 0.16D + Math.min((double)this.timer, 15.0D) / 15.0D * 0.55D / 5.0D;
                    boolean stopRun = false;
                    int stopRunType = 0;
                    if (this.timer % 6 == 0) {
                        this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, livingentity.m_20182_());
                    }
                    if (this.mob.m_20096_()) {
                        // While m_20096_ holds, the vector from the mob's position to
                        // getOffsetPos(…, Speed, f_20883_) is added to its velocity on each tick.
                        this.mob.m_20256_(this.mob.m_20184_().m_82549_(VACombatEvents.getOffsetPos(mob, 0.0D, 0.0D, Speed, this.mob.f_20883_).m_82549_(this.mob.m_20182_().m_82490_(-1.0D))));
                    }
                    // The same damage and push as the roar hit everything within 2.23 of the box
                    // on every charge tick.
                    for (LivingEntity livingentity1 : this.mob.f_19853_.m_45976_(LivingEntity.class, this.mob.m_20191_().m_82400_(2.23D))) {
                        if (livingentity1 != this.mob) {
                            if (!this.mob.m_7307_(livingentity1)) {
                                livingentity1.m_6469_(DamageSource.m_19370_(this.mob), 6.5F);
                            }
                            this.strongKnockback(livingentity1);
                        }
                    }
                    // The charge ends with a heavy hit when the target's position lies in the box
                    // grown by 2.75 after timer passes 27, or with no hit once timer passes 255.
                    if (this.mob.m_20191_().m_82400_(2.75D).m_82390_(livingentity.m_20182_()) && this.timer > 27) {
                        stopRun = true;
                        stopRunType = 1;
                    }
                    if (this.timer > 255) {
                        stopRunType = 0;
                        stopRun = true;
                    }
                    if (stopRun) {
                        if(stopRunType == 0) {
                            this.runInterval = 130;
                            this.shouldRun = false;
                        }
                        if(stopRunType == 1) {
                            // timer 15 hands over to the melee branch, which sees MODIFIER_MELEE3
                            // and strikes at timer 9.
                            this.timer = 15;
                            if (!attributeinstance2.m_22109_(MODIFIER_MELEE3)) {
                                attributeinstance2.m_22118_(MODIFIER_MELEE3);
                            }
                            this.runInterval = 130;
                            this.shouldRun = false;
                        }
                        attributeinstance2.m_22130_(SPEED_MODIFIER_RUN2);
                    }
                    // When BreakBlock lowers timer by 4, it delays both stop checks and can drop
                    // Speed below its cap.
                    this.BreakBlock();
                    this.doingHurtTarget = false;
                }
            }
            return;
        }

        // Normal melee attack behavior
        if (livingentity != null) {
            this.runInterval--;
            if (this.timer <= 0) {
                // Look at target
                this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                double d0 = this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());

                // Update path to target
                this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
                // A repath needs the counter spent, followingTargetEvenIfNotSeen or m_21574_
                // passing, and one of these: an unset (all-zero) stored position, a target at
                // least 1 squared block from it, or a 5% roll.
                if ((this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(livingentity)) && this.ticksUntilNextPathRecalculation <= 0 && (this.pathedTargetX == 0.0D && this.pathedTargetY == 0.0D && this.pathedTargetZ == 0.0D || livingentity.m_20275_(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0D || this.mob.m_217043_().m_188501_() < 0.05F)) {
                    this.pathedTargetX = livingentity.m_20185_();
                    this.pathedTargetY = livingentity.m_20186_();
                    this.pathedTargetZ = livingentity.m_20189_();
                    this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
                    // The penalty resets when the path ends within 1 squared block of the target;
                    // otherwise, or with no path, it grows by 10.
                    if (this.canPenalize) {
                        this.ticksUntilNextPathRecalculation += this.failedPathFindingPenalty;
                        if (this.mob.m_21573_().m_26570_() != null) {
                            Node pathpoint = this.mob.m_21573_().m_26570_().m_77395_();
                            if (pathpoint != null && livingentity.m_20275_((double)pathpoint.f_77271_, (double)pathpoint.f_77272_, (double)pathpoint.f_77273_) < 1.0D) {
                                this.failedPathFindingPenalty = 0;
                            } else {
                                this.failedPathFindingPenalty += 10;
                            }
                        } else {
                            this.failedPathFindingPenalty += 10;
                        }
                    }
                    // Far targets wait longer: with d0 = 400 and m_5624_ returning false, the
                    // delay is 4 to 10 + 5 + 15 = 24 to 30 before m_183277_.
                    if (d0 > 1024.0D) {
                        this.ticksUntilNextPathRecalculation += 10;
                    } else if (d0 > 256.0D) {
                        this.ticksUntilNextPathRecalculation += 5;
                    }
                    if (!this.mob.m_21573_().m_5624_(livingentity, this.speedModifier)) {
                        this.ticksUntilNextPathRecalculation += 15;
                    }
                    this.ticksUntilNextPathRecalculation = this.m_183277_(this.ticksUntilNextPathRecalculation);
                }

                // Attack and decide on roar or run
                this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
                // A charge starts once the gap exceeds 6.5 plus both widths and runInterval is
                // spent; its wind-up lasts 6 or 12 ticks, and checkAndPerformAttack still runs
                // this tick.
                if (this.mob.m_20270_(livingentity) >= 6.5D + this.mob.m_20205_() + livingentity.m_20205_() && this.runInterval <= 0) {
                    this.runType = 1;
                    this.timer = 6 * this.mob.m_217043_().m_188503_(2) + 6;
                    this.shouldRun = true;
                }
                this.checkAndPerformAttack(livingentity, d0);
            } else {
                // Strike in progress: the mob stops and faces the target while timer counts down.
                this.timer--;
                this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                this.mob.m_21573_().m_26573_();

                // Deal melee damage
                if (!attributeinstance2.m_22109_(MODIFIER_MELEE3)) {
                    // Normal strikes land on the seventh decrement from 14 and push along the
                    // mob's m_146908_ facing (sine and negative cosine); the variants differ only
                    // in strength, 0.8525 for even counts and 0.8275 for odd.
                    if (this.timer == 7 && this.meleeAttackType % 2 == 0) {
                        livingentity.m_6469_(DamageSource.m_19370_(this.mob), (float)this.mob.m_21133_(Attributes.f_22281_));
                        float f = (float)this.mob.m_21133_(Attributes.f_22282_);
                        double d1 = (double)Mth.m_14031_(this.mob.m_146908_() * ((float)Math.PI / 180F));
                        double d2 = (double)(-Mth.m_14089_(this.mob.m_146908_() * ((float)Math.PI / 180F)));
                        double strength1 = 0.8525D;
                        VACombatEvents.forceKnockback(livingentity, f * 0.5F, d1, d2, strength1);
                    }
                    if (this.timer == 7 && this.meleeAttackType % 2 != 0) {
                        livingentity.m_6469_(DamageSource.m_19370_(this.mob), (float)this.mob.m_21133_(Attributes.f_22281_));
                        float f = (float)this.mob.m_21133_(Attributes.f_22282_);
                        double d1 = (double)Mth.m_14031_(this.mob.m_146908_() * ((float)Math.PI / 180F));
                        double d2 = (double)(-Mth.m_14089_(this.mob.m_146908_() * ((float)Math.PI / 180F)));
                        double strength1 = 0.8275D;
                        VACombatEvents.forceKnockback(livingentity, f * 0.5F, d1, d2, strength1);
                    }
                } else if (this.timer == 9) {
                    // The charge hit zeroes f_19802_ first, deals 1.5 times the
                    // Attributes.f_22281_ value, and uses a fixed knockback of 3.15 halved with
                    // strength 0.15.
                    livingentity.f_19802_ = 0;
                    livingentity.m_6469_(DamageSource.m_19370_(this.mob), (float)this.mob.m_21133_(Attributes.f_22281_) * 1.5F);
                    float f = 3.15F;
                    double d1 = (double)Mth.m_14031_(this.mob.m_146908_() * ((float)Math.PI / 180F));
                    double d2 = (double)(-Mth.m_14089_(this.mob.m_146908_() * ((float)Math.PI / 180F)));
                    double strength1 = 0.15D;
                    VACombatEvents.forceKnockback(livingentity, f * 0.5F, d1, d2, strength1);
                }
                if (this.timer == 1) {
                    attributeinstance2.m_22130_(MODIFIER_MELEE);
                    attributeinstance2.m_22130_(MODIFIER_MELEE2);
                    attributeinstance2.m_22130_(MODIFIER_MELEE3);
                }
            }
        }

    }

    /**
     * Decides a pursuit tick: once 3 to 5 swings have started (rerolled per call) and runInterval
     * is spent, a 22-tick roar begins; otherwise a swing starts when the target is in reach and
     * the cooldown is zero.
     */
    protected void checkAndPerformAttack(LivingEntity pEnemy, double pDistToEnemySqr) {
        // Trigger roar when appropriate
        if (this.meleeAttackTimer >= 5 - mob.m_217043_().m_188503_(3) && this.runInterval <= 0) {
            this.spawnedParticle = false;
            this.shouldRoar = true;
            this.mob.m_216990_(SoundEvents.f_12363_);
            this.timer = 22;
            this.meleeAttackTimer = 0;
        } else {
            double d0 = this.getAttackReachSqr(pEnemy);
            if (pDistToEnemySqr <= d0 && this.ticksUntilNextAttack <= 0) {
                this.resetAttackCooldown();
                this.mob.m_6674_(InteractionHand.MAIN_HAND);
                // The strike itself waits for the next m_8037_ call, via doingHurtTarget.
                this.meleeAttackType++;
                this.doingHurtTarget = true;
                this.meleeAttackTimer++;
            }
        }
    }

    protected void resetAttackCooldown() {
        this.ticksUntilNextAttack = this.m_183277_(10);
    }


    protected double getAttackReachSqr(LivingEntity pAttackTarget) {
        // Reach squared is 4 × (width − 0.1)² plus the target's width: width 1.95 gives 4 × 1.85²
        // = 13.69, plus 0.6 for the target, 14.29.
        float f = this.mob.m_20205_() - 0.1F;
        return (double)(f * 2.0F * f * 2.0F + pAttackTarget.m_20205_());
    }

    private void strongKnockback(Entity entity) {
        // Pushes the entity away from the mob horizontally, scaled by offset over squared distance
        // so the force falls as 1/distance: 2 blocks off gives 2/4 × 5.86 = 2.93. The 0.001 floor
        // guards a zero distance; lift is 0.315 when m_20096_ holds, else 0.05.
        double d0 = entity.m_20185_() - this.mob.m_20185_();
        double d1 = entity.m_20189_() - this.mob.m_20189_();
        double d2 = Math.max(d0 * d0 + d1 * d1, 0.001D);
        entity.m_5997_(d0 / d2 * 5.86D, entity.m_20096_() ? 0.315D : 0.05D, d1 / d2 * 5.86D);
    }

    private void BreakBlock() {
        // Acts only while f_19862_ is set and the griefing event allows it. Each block position in
        // the box grown by 0.35 whose m_123342_ is at or above the mob's m_20186_ is passed to
        // m_46953_, then timer drops by 4 (floor 0) if any was.
        if (this.mob.m_6084_() && this.mob.f_19862_ && ForgeEventFactory.getMobGriefingEvent(this.mob.f_19853_, this.mob)) {
            boolean flag = false;
            AABB aabb = this.mob.m_20191_().m_82400_(0.35D);
            for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                if (blockpos.m_123342_() >= this.mob.m_20186_()) {
                    this.mob.f_19853_.m_46953_(blockpos, true, this.mob);
                    flag = true;
                }
            }
            if (flag) {
                this.timer = Math.max(this.timer - 4, 0);
            }
        }
    }
}
