/*
 * Runs a melee, roar and charge combat cycle for a pathfinding mob as a Goal. m_8036_ limits how
 * often a start is checked and needs a live target plus either a path or reach, and m_8056_ hands
 * that path to the navigation and zeroes the counters. Each m_8037_ tick turns a queued swing into
 * a timed animation window, then, with the config flag on, either steps an active roar or the
 * two-phase run (wind-up, then a charge that hits and breaks blocks); otherwise it chases and
 * calls checkAndPerformAttack. The shared timer drives every phase and keeps m_8045_ true while
 * positive, the speed-attribute modifiers from VanillaAnimationsAttributes mark the current phase,
 * and m_8041_ removes all of them.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VACombatEvents;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

@SuppressWarnings("ALL")
public class GeoRavagerMeleeAttackGoal extends Goal {

    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    /**
     * Computed in m_8036_ and passed to the navigation by m_8056_.
     */
    private Path path;
    /**
     * Target position at the last repath; all three at zero counts as no repath yet and forces one
     * in the chase branch.
     */
    private double pathedTargetX;
    private double pathedTargetY;
    private double pathedTargetZ;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    /**
     * Roar and run cooldown: decremented once per chase-branch tick with a target and set to 130
     * when a charge ends; while above zero, neither a roar nor a new run can start.
     */
    private int runInterval;

    private final int attackInterval = 20;
    /**
     * Value of m_46467_ at the last check that got past the cooldown.
     */
    private long lastCanUseCheck;
    private static final long COOLDOWN_BETWEEN_CAN_USE_CHECKS = 20L;
    /**
     * Extra repath delay used only while canPenalize is true; grows by 10 per repath whose path
     * end is not within 1 of the target and drops to 0 once one is.
     */
    private int failedPathFindingPenalty = 0;
    private boolean canPenalize = false;

    /**
     * Shared phase counter: set to 14 for a swing, 22 for a roar, 15 for the slam after a charge,
     * and to the wind-up length for a run; it counts down in each of these phases but up during
     * the charge.
     */
    private int timer;

    /**
     * Incremented per swing; its parity picks the swing modifier and the knockback speed of the
     * hit.
     */
    private int meleeAttackType;
    /**
     * Swings since the last roar or run; checkAndPerformAttack turns the next attack into a roar
     * once this reaches its threshold.
     */
    private int meleeAttackTimer;

    /**
     * 0 until a run is first armed, 1 during the wind-up, 2 during the charge.
     */
    private int runType;


    /**
     * Set by checkAndPerformAttack and consumed at the start of the next m_8037_, which opens the
     * swing window.
     */
    private boolean doingHurtTarget;

    private boolean shouldRun;

    private boolean shouldRoar;

    /**
     * Lets ADD_PARTICLES stay on for exactly one tick of each roar; cleared when a roar starts.
     */
    private boolean spawnedParticle;

    public GeoRavagerMeleeAttackGoal(PathfinderMob pMob, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
        this.mob = pMob;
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

    /**
     * Start check: returns false until m_46467_ has advanced at least 20 past the last accepted
     * check, then needs a target passing m_6084_ and either a path from the navigation or the
     * target already within getAttackReachSqr.
     */
    public boolean m_8036_() {
        long i = this.mob.f_19853_.m_46467_();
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
                // With canPenalize, a new path is requested only when the recalculation countdown
                // runs out; between requests the check passes without one.
                if (this.canPenalize) {
                    --this.ticksUntilNextPathRecalculation;
                    if (this.ticksUntilNextPathRecalculation <= 0) {
                        this.path = this.mob.m_21573_().m_6570_(livingentity, 0);
                        this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
                        return this.path != null;
                    } else {
                        return true;
                    }
                }

                this.path = this.mob.m_21573_().m_6570_(livingentity, 0);
                if (this.path != null) {
                    return true;
                } else {
                    return this.getAttackReachSqr(livingentity) >= this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                }
            }
        }
    }

    /**
     * A pending phase (timer above 0) keeps the goal running even with no target, so a swing, roar
     * or slam is never cut off midway.
     */
    public boolean m_8045_() {
        if (this.timer > 0) {
            return true;
        } else {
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
                return !(livingentity instanceof Player) || !livingentity.m_5833_() && !((Player) livingentity).m_7500_();
            }
        }
    }

    /**
     * Zeroing timer and both cooldowns lets the first tick chase and attack at once.
     */
    public void m_8056_() {
        this.doingHurtTarget = false;
        this.mob.m_21573_().m_26536_(this.path, this.speedModifier);
        this.mob.m_21561_(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
        this.timer = 0;
    }

    /**
     * The target is cleared only when EntitySelector.f_20406_ rejects it; meleeAttackType,
     * meleeAttackTimer and runInterval are left as they are, so the roar and run cooldowns carry
     * over to the next run of this goal.
     */
    public void m_8041_() {
        AttributeInstance attributeinstance2 = this.mob.m_21051_(Attributes.f_22279_);
        LivingEntity livingentity = this.mob.m_5448_();
        if (!EntitySelector.f_20406_.test(livingentity)) {
            this.mob.m_6710_((LivingEntity) null);
        }

        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();

        this.timer = 0;
        this.shouldRoar = false;
        this.shouldRun = false;

        attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
        attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
        attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE3);
        attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY);
        attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_ROAR);
        attributeinstance2.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
        attributeinstance2.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        AttributeInstance attributeinstance2 = this.mob.m_21051_(Attributes.f_22279_);
        LivingEntity livingentity = this.mob.m_5448_();

        // A swing queued last tick opens a 14-tick window that the chase branch counts down in
        // this same tick; the animation modifier is added only if neither swing modifier is
        // present, even meleeAttackType giving MODIFIER_MELEE2 and odd giving MODIFIER_MELEE.
        if (this.doingHurtTarget) {
            this.doingHurtTarget = false;
            this.timer = 14;
            if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)) {
                if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE2)) {
                    attributeinstance2.m_22118_(this.meleeAttackType % 2 == 0 ? VanillaAnimationsAttributes.MODIFIER_MELEE2 : VanillaAnimationsAttributes.MODIFIER_MELEE);
                }
            }
        }

        if (VAConfig.COMMON.enable_custom_ravager_goal.get()) {
            if (this.shouldRoar) {
                if (livingentity != null) {
                    if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.MODIFIER_ROAR)) {
                        attributeinstance2.m_22118_(VanillaAnimationsAttributes.MODIFIER_ROAR);
                    }

                    // The roar starts at 22, so the area hit below fires on the four ticks where
                    // timer is 12, 11, 10 and 9.
                    --this.timer;

                    if (this.timer <= 12 && this.timer >= 9) {

                        // Every LivingEntity in the box inflated by 4.125 that passes m_142582_ is
                        // pushed, except the mob itself and those in m_20197_; those for which
                        // m_7307_ is true are pushed but take no damage.
                        for (LivingEntity livingentity1 : mob.f_19853_.m_45976_(LivingEntity.class, mob.m_20191_().m_82400_(4.125D))) {
                            if (mob.m_142582_(livingentity1)) {

                                if (livingentity1 != mob && !mob.m_20197_().contains(livingentity1)) {

                                    if (!mob.m_7307_(livingentity1)) {
                                        livingentity1.m_6469_(DamageSource.m_19370_(this.mob), 6.25F);
                                    }
                                    strongKnockback(livingentity1);
                                }
                            }

                        }

                        // At timer 12 the modifier is absent and spawnedParticle false, so it is
                        // added; at 11 it is present, so it is removed and spawnedParticle set;
                        // from then on only the removal runs.
                        if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES) && !this.spawnedParticle) {
                            attributeinstance2.m_22118_(VanillaAnimationsAttributes.ADD_PARTICLES);
                        }
                        else{
                            attributeinstance2.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
                            this.spawnedParticle = true;
                        }
                    }
                    if (this.timer <= 0) {
                        this.shouldRoar = false;
                    }
                } else if (--this.timer <= 0) {
                    // the target is gone: the roar still runs out
                    this.shouldRoar = false;
                }
                // A roar tick does no chasing, no attacking and no runInterval countdown.
                return;
            } else {
                attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_ROAR);
                if (this.shouldRun) {
                    // Running resets the swing count, so a roar needs a fresh set of swings after
                    // a run.
                    this.meleeAttackTimer = 0;
                    // runType 1: wind-up in place, runType 2: charge toward the target
                    if (this.runType == 1) {
                        if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY)) {
                            attributeinstance2.m_22118_(VanillaAnimationsAttributes.MODIFIER_READY);
                        }
                        --this.timer;

                        if (livingentity != null) {
                            mob.m_7618_(EntityAnchorArgument.Anchor.EYES, livingentity.m_20182_());
                        }

                        this.mob.m_21573_().m_26573_();
                        // When the wind-up expires, timer restarts at 0 for the upward charge
                        // count, and because runType 2 is checked next, the charge begins in this
                        // same tick.
                        if (this.timer <= 0) {
                            this.timer = 0;
                            this.runType = 2;
                            attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY);
                        }
                    }
                    if (this.runType == 2) {
                        ++this.timer;
                        if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)) {
                            attributeinstance2.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
                        }
                        // The push ramps up and then stays flat: timer 1 gives 0.135 + 1/17 * 0.15
                        // ≈ 0.144, timer 7 gives ≈ 0.197, and from timer 8 on (≈ 0.206) the 0.205
                        // cap applies.
                        double speedAdd = Math.min(0.135D + Math.min(this.timer, 17) / 17D * 0.15D, 0.205D);
                        boolean stopRun = false;
                        int i = 0;

                        if (livingentity != null && this.timer % 6 == 0) {
                            mob.m_7618_(EntityAnchorArgument.Anchor.EYES, livingentity.m_20182_());
                        }

                        // Only while m_20096_ is true, the mob's motion gains the difference
                        // between the getOffsetPos point (speedAdd ahead along f_20883_) and its
                        // own position.
                        if (mob.m_20096_()) {
                            mob.m_20256_(mob.m_20184_().m_82549_(VACombatEvents.getOffsetPos(mob, 0, 0, speedAdd, mob.f_20883_).m_82549_(mob.m_20182_().m_82490_(-1))));
                        }

                        // Each charge tick, every entity touching the box inflated by 1.83 that
                        // passes the same filters as the roar takes 5.5 damage (unless m_7307_
                        // holds) and weakKnockback.
                        for (LivingEntity livingentity1 : mob.f_19853_.m_45976_(LivingEntity.class, mob.m_20191_().m_82400_(1.83D))) {
                            if (mob.m_142582_(livingentity1)) {
                                if (livingentity1 != mob && !mob.m_20197_().contains(livingentity1)) {

                                    if (!mob.m_7307_(livingentity1)) {
                                        livingentity1.m_6469_(DamageSource.m_19370_(this.mob), 5.5F);
                                    }
                                    weakKnockback(livingentity1);
                                }
                            }

                        }

                        // Contact ends the charge only after 17 ticks, so it cannot stop in its
                        // ramp-up.
                        if (livingentity != null && mob.m_20191_().m_82400_(2.57D).m_82390_(livingentity.m_20182_()) && this.timer > 17) {
                            stopRun = true;
                            i = 1;
                        }

                        // After 120 charge ticks the run ends even without contact.
                        if (this.timer > 120) {
                            i = 0;
                            stopRun = true;
                        }

                        // Both stop reasons end alike: timer 15 with MODIFIER_MELEE3 makes the
                        // chase branch play the slam, runInterval 130 blocks the next roar or run,
                        // and the charge speed modifier is removed.
                        if (stopRun) {
                            if (i == 0) {
                                this.timer = 15;
                                if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE3)) {
                                    attributeinstance2.m_22118_(VanillaAnimationsAttributes.MODIFIER_MELEE3);
                                }
                                this.runInterval = 130;
                                this.shouldRun = false;
                            }

                            if (i == 1) {
                                this.timer = 15;
                                if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE3)) {
                                    attributeinstance2.m_22118_(VanillaAnimationsAttributes.MODIFIER_MELEE3);
                                }
                                this.runInterval = 130;
                                this.shouldRun = false;
                            }
                            attributeinstance2.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
                        }
                        // Breaking blocks takes 3 off timer, so each broken block delays the
                        // 17-tick minimum and the 120-tick limit; on the stop tick it also
                        // shortens the 15-tick slam.
                        BreakBlock();
                        this.doingHurtTarget = false;
                    }
                    return;
                }
            }
        }

        if (livingentity != null) {
            // Counts only on chase and swing ticks with a target; it can go below zero, which just
            // keeps the cooldown expired.
            this.runInterval--;

            if (this.timer <= 0) {
                this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                double d0 = this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
                // Repaths only when the target is seen (or followingTargetEvenIfNotSeen is set)
                // and the countdown has run out, and then only if there was no earlier repath, the
                // target is at least 1 (by m_20275_) from the stored position, or a 5% roll
                // succeeds.
                if ((this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(livingentity)) && this.ticksUntilNextPathRecalculation <= 0 && (this.pathedTargetX == 0.0D && this.pathedTargetY == 0.0D && this.pathedTargetZ == 0.0D || livingentity.m_20275_(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0D || this.mob.m_217043_().m_188501_() < 0.05F)) {
                    this.pathedTargetX = livingentity.m_20185_();
                    this.pathedTargetY = livingentity.m_20186_();
                    this.pathedTargetZ = livingentity.m_20189_();
                    this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
                    if (this.canPenalize) {
                        this.ticksUntilNextPathRecalculation += failedPathFindingPenalty;
                        if (this.mob.m_21573_().m_26570_() != null) {
                            Node finalPathPoint = this.mob.m_21573_().m_26570_().m_77395_();
                            if (finalPathPoint != null && livingentity.m_20275_(finalPathPoint.f_77271_, finalPathPoint.f_77272_, finalPathPoint.f_77273_) < 1)
                                failedPathFindingPenalty = 0;
                            else
                                failedPathFindingPenalty += 10;
                        } else {
                            failedPathFindingPenalty += 10;
                        }
                    }
                    // d0 is compared with the squared reach below, so these are squared distances:
                    // beyond 32 blocks the next repath waits 10 more ticks, beyond 16 it waits 5
                    // more.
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
                this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
                // Arms a run when the target is far enough away and the cooldown has expired; e.g.
                // with widths 2 and 0.6 the gap must be at least 9.1.
                if (this.mob.m_20270_(livingentity) >= 6.5D + mob.m_20205_() + (double) livingentity.m_20205_() && this.runInterval <= 0) {
                    this.runType = 1;
                    this.timer = 6 * this.mob.m_217043_().m_188503_(2) + 6;
                    this.shouldRun = true;
                }
                // This still runs on the tick a run is armed, so a roar or swing started here
                // overwrites the wind-up timer.
                this.checkAndPerformAttack(livingentity, d0);
            } else {
                // Swing or slam window: the mob holds position and faces the target while the
                // timer drains.
                --this.timer;
                mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);

                this.mob.m_21573_().m_26573_();

                if (this.mob.m_142582_(livingentity)) {
                    if (!attributeinstance2.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE3)) {
                        // A normal swing lands once, 7 ticks into the 14-tick window, within 5.5
                        // and only if m_142582_ passes; damage is the f_22281_ value and knockback
                        // follows the mob's m_146908_ angle, converted from degrees to radians.
                        if (this.timer == 7 && this.meleeAttackType % 2 == 0 && this.mob.m_20270_(livingentity) <= 5.5D) {
                            livingentity.m_6469_(DamageSource.m_19370_(this.mob), (float) (mob.m_21133_(Attributes.f_22281_)));

                            float attackKnockback = (float) this.mob.m_21133_(Attributes.f_22282_);
                            double d6 = Mth.m_14031_(this.mob.m_146908_() * ((float) Math.PI / 180F));
                            double d2 = -Mth.m_14089_(this.mob.m_146908_() * ((float) Math.PI / 180F));
                            double speed = 0.8525D;
                            VACombatEvents.forceKnockback(livingentity, attackKnockback * 0.5F, d6, d2, speed);
                        }

                        if (this.timer == 7 && this.meleeAttackType % 2 != 0 && this.mob.m_20270_(livingentity) <= 5.5D) {
                            livingentity.m_6469_(DamageSource.m_19370_(this.mob), (float) (mob.m_21133_(Attributes.f_22281_)));

                            float attackKnockback = (float) this.mob.m_21133_(Attributes.f_22282_);
                            double d6 = Mth.m_14031_(this.mob.m_146908_() * ((float) Math.PI / 180F));
                            double d2 = -Mth.m_14089_(this.mob.m_146908_() * ((float) Math.PI / 180F));
                            double speed = 0.8275D;
                            VACombatEvents.forceKnockback(livingentity, attackKnockback * 0.5F, d6, d2, speed);
                        }
                    } else {
                        // A slam lands 6 ticks into its 15-tick window with 8.5 reach and 1.5
                        // times the f_22281_ damage; f_19802_ is zeroed just before the hit.
                        if (this.timer == 9 && this.mob.m_20270_(livingentity) <= 8.5D) {
                            livingentity.f_19802_ = 0;

                            livingentity.m_6469_(DamageSource.m_19370_(this.mob), (float) (mob.m_21133_(Attributes.f_22281_)) * 1.5F);

                            // Fixed knockback: 2.65 * 0.5 gives 1.325, used with speed 0.15.
                            float attackKnockback = 2.65F;
                            double d6 = Mth.m_14031_(this.mob.m_146908_() * ((float) Math.PI / 180F));
                            double d2 = -Mth.m_14089_(this.mob.m_146908_() * ((float) Math.PI / 180F));
                            double speed = 0.15D;
                            VACombatEvents.forceKnockback(livingentity, attackKnockback * 0.5F, d6, d2, speed);
                        }
                    }
                }
                // The swing and slam modifiers are removed one tick before the window ends, so the
                // animation stops before chasing resumes.
                if (this.timer == 1) {
                    attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
                    attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
                    attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE3);
                }
            }
        } else {
            // Without a target, a pending window still drains and clears its modifiers.
            if (this.timer > 0) {
                --this.timer;
                this.mob.m_21573_().m_26573_();
                if (this.timer == 1) {
                    attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
                    attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
                    attributeinstance2.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE3);
                }
            }
        }

    }

    /**
     * A roar replaces a swing once enough swings have landed since the last roar or run and
     * runInterval has expired; it sets timer to 22, resets the swing count and re-enables the
     * single particle tick.
     */
    protected void checkAndPerformAttack(LivingEntity pEnemy, double pDistToEnemySqr) {
        if (this.meleeAttackTimer >= (5 - mob.m_217043_().m_188503_(3)) && this.runInterval <= 0) {

            this.spawnedParticle = false;
            this.shouldRoar = true;
            mob.m_216990_(SoundEvents.f_12363_);
            this.timer = 22;
            this.meleeAttackTimer = 0;
        } else {
            double d0 = this.getAttackReachSqr(pEnemy);
            // A swing needs the squared distance within reach and the attack cooldown at zero; it
            // only queues the hit through doingHurtTarget, and the damage is dealt later in the
            // swing window.
            if (pDistToEnemySqr <= d0 && this.ticksUntilNextAttack <= 0) {
                this.resetAttackCooldown();
                this.mob.m_6674_(InteractionHand.MAIN_HAND);

                ++this.meleeAttackType;
                doingHurtTarget = true;

                ++this.meleeAttackTimer;
            }
        }
    }

    /**
     * The 10-tick base passes through m_183277_ before being stored.
     */
    protected void resetAttackCooldown() {
        this.ticksUntilNextAttack = this.m_183277_(10);
    }

    /**
     * Squared doubled width, reduced by 0.1, plus the target's width unsquared; e.g. width 1.95
     * gives f 1.85, so 3.7 * 3.7 = 13.69, and a 0.6-wide target makes 14.29.
     */
    protected double getAttackReachSqr(LivingEntity pAttackTarget) {
        float f = this.mob.m_20205_() - 0.1F;
        return (f * 2.0F) * (f * 2.0F) + pAttackTarget.m_20205_();
    }

    /**
     * Pushes away from the mob horizontally, scaled by 1/distance because each offset is divided
     * by the squared distance: an entity 2 blocks away along x gets 2/4 * 6.86 * 0.55 ≈ 1.886; the
     * 0.001 floor keeps an entity at the mob's centre from dividing by zero.
     */
    private void strongKnockback(Entity pEntity) {
        double strength = 1D;
        double d1 = pEntity.m_20185_() - mob.m_20185_();
        double d2 = pEntity.m_20189_() - mob.m_20189_();
        double d0 = Math.max(d1 * d1 + d2 * d2, 0.001D);
        pEntity.m_5997_(d1 / d0 * 6.86D * 0.55D * strength,
                pEntity.m_20096_() ? 0.315D : 0.05D,
                d2 / d0 * 6.86D * 0.55D * strength);
    }

    /**
     * Same falloff as strongKnockback with a smaller factor (3.86 * 0.45 ≈ 1.737), scaled by 1
     * minus the f_22278_ value of a LivingEntity; a value of 1 leaves only the vertical part of
     * the push.
     */
    private void weakKnockback(Entity pEntity) {
        double strength = 1;
        if (pEntity instanceof LivingEntity) {
            strength = 1 - ((LivingEntity) pEntity).m_21051_(Attributes.f_22278_).m_22135_();
        }
        double d1 = pEntity.m_20185_() - mob.m_20185_();
        double d2 = pEntity.m_20189_() - mob.m_20189_();
        double d0 = Math.max(d1 * d1 + d2 * d2, 0.001D);
        pEntity.m_5997_(d1 / d0 * 3.86D * 0.45D * strength,
                pEntity.m_20096_() ? 0.315D : 0.05D,
                d2 / d0 * 3.86D * 0.45D * strength);
    }


    /**
     * Runs only while the mob passes m_6084_, the mob-griefing event allows it and f_19862_ is
     * set; it scans every block position in the box inflated by 0.35, floored to whole coordinates
     * with both ends included.
     */
    private void BreakBlock() {
        if (this.mob.m_6084_() && ForgeEventFactory.getMobGriefingEvent(this.mob.f_19853_, this.mob)
                && this.mob.f_19862_ && ForgeEventFactory.getMobGriefingEvent(this.mob.f_19853_, this.mob)) {
            boolean flag = false;
            AABB aabb = this.mob.m_20191_().m_82400_(0.35);

            int xMinimum = Mth.m_14107_(aabb.f_82288_);
            int yMinimum = Mth.m_14107_(aabb.f_82289_);
            int zMinimum = Mth.m_14107_(aabb.f_82290_);
            int xMaximum = Mth.m_14107_(aabb.f_82291_);
            int yMaximum = Mth.m_14107_(aabb.f_82292_);
            int zMaximum = Mth.m_14107_(aabb.f_82293_);

            for (BlockPos blockpos : BlockPos.m_121976_(xMinimum, yMinimum, zMinimum, xMaximum, yMaximum, zMaximum)) {
                BlockState blockstate = this.mob.f_19853_.m_8055_(blockpos);
                // Skips blocks below the mob's Y, blocks in BlockTags.f_13069_, and blocks whose
                // m_155943_ value is not above 0 and at most 5.
                if (blockpos.m_123342_() < this.mob.m_20186_() || blockstate.m_204336_(BlockTags.f_13069_) || !(blockstate.m_60734_().m_155943_() <= 5) || !(blockstate.m_60734_().m_155943_() > 0))
                    continue;

                // The true argument is passed to m_46953_ along with the mob.
                this.mob.f_19853_.m_46953_(blockpos, true, this.mob);
                flag = true;
            }
            if (flag)
                this.timer = Math.max(this.timer - 3, 0);
        }
    }
}
