/*
 * Drives a mob through three melee phases each tick: pursuit with timed swings, a roar that
 * damages and flings everything nearby, and a wind-up followed by a charge that tramples and
 * breaks blocks. The single timer field is shared by all phases: it counts down during swings, the
 * roar and the wind-up, and counts up during the charge. Which branch of m_8037_ runs depends on
 * shouldRoar, then shouldRun and runType, then timer, checked in that order. checkAndPerformAttack
 * picks a swing or a roar, and a swing only sets doingHurtTarget, which the next tick turns into a
 * 14-tick swing. Modifiers from VanillaAnimationsAttributes are added to the movement-speed
 * attribute as each phase starts and removed as it ends, and m_8041_ removes all of them.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VACombatEvents;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.EnumSet;
import java.util.List;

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
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Ravager melee goal with regular attacks, a roar and a charge.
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
     * Countdown between path requests; the penalized branch of m_8036_ also spends it, so that
     * branch does not request a path on every check.
     */
    private int ticksUntilNextPathRecalculation;
    /**
     * Swing cooldown; it is decremented only on pursuit ticks, so a 14-tick swing does not use it
     * up.
     */
    private int ticksUntilNextAttack;
    /**
     * Ticks left before a charge or roar may start; set to 130 when a charge ends and decremented
     * on every pursuit tick, including swing ticks, so it can go below zero.
     */
    private int runInterval;
    private final int attackInterval = 20;
    /**
     * Game time of the last full check; m_8036_ returns false within 20 ticks of it, even when
     * every other condition holds.
     */
    private long lastCanUseCheck;
    private static final long COOLDOWN_BETWEEN_CAN_USE_CHECKS = 20L;
    /**
     * Extra recalculation delay in the penalized mode: it grows by 10 whenever the path's end node
     * is not within 1 block of the target, and resets to 0 when it is.
     */
    private int failedPathFindingPenalty = 0;
    private boolean canPenalize = false;

    // Melee Attack Vars
    private int timer;
    /**
     * Count of swings started; it is incremented before the swing plays, so its parity alternates
     * the melee modifier and knockback reduction between consecutive swings.
     */
    private int meleeAttackType;
    /**
     * Swings since the last roar or charge; once it reaches a random threshold of 3 to 5 and
     * runInterval has expired, the next attack is a roar.
     */
    private int meleeAttackTimer;
    /**
     * Charge sub-phase: 1 is the wind-up in place and 2 is the run itself.
     */
    private int runType;
    /**
     * Set by checkAndPerformAttack and cleared at the start of the next tick, which starts the
     * swing animation timer.
     */
    private boolean doingHurtTarget;
    private boolean shouldRun;
    private boolean shouldRoar;
    /**
     * Makes ADD_PARTICLES present for exactly one tick of the roar's hit window: it is added on
     * the first window tick, then removed with this flag set on the second.
     */
    private boolean spawnedParticle;

    public GeoRavagerMeleeAttackGoal(PathfinderMob p_25552_, double p_25553_, boolean p_25554_) {
        this.mob = p_25552_;
        this.speedModifier = p_25553_;
        this.followingTargetEvenIfNotSeen = p_25554_;


        // Melee
        this.meleeAttackType = 0;
        this.meleeAttackTimer = 0;
        this.runType = 0;
        this.shouldRoar = false;
        this.shouldRun = false;
        this.spawnedParticle = false;
        // Claiming MOVE and LOOK keeps other goals that use those flags from running at the same
        // time.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * After the 20-tick throttle, requires a live target and either a path to it or a target
     * already within getAttackReachSqr. In the penalized mode, a new path is requested only when
     * the countdown expires, and true is returned in between.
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
                if(this.canPenalize){
                    if (--this.ticksUntilNextPathRecalculation <= 0) {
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
     * Keeps running while the target lives. Without following unseen targets, it continues only
     * while m_26571_ is false on the navigation. Otherwise the target's block must pass m_21444_,
     * and a Player target must pass neither m_5833_ nor m_7500_.
     */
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
            return !(livingentity instanceof Player) || !livingentity.m_5833_() && !((Player) livingentity).m_7500_();
        }
    }

    /**
     * Sets off along the path stored by m_8036_, so that check must have run just before. Zeroing
     * the counters lets the first tick repath and swing at once.
     */
    public void m_8056_() {
        // Melee Attack
        doingHurtTarget = false;
        this.mob.m_21573_().m_26536_(this.path, this.speedModifier);
        this.mob.m_21561_(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;

        this.timer = 0;
    }

    /**
     * Clears a target that fails EntitySelector.f_20406_, stops navigation and removes every
     * modifier this goal can add, so stopping mid-swing, mid-roar or mid-charge leaves no speed
     * change behind. meleeAttackTimer, runType and runInterval are not reset and carry into the
     * next start.
     */
    public void m_8041_() {
        // Melee Attack
        AttributeInstance speedAttribute = this.mob.m_21051_(Attributes.f_22279_);
        LivingEntity livingentity = this.mob.m_5448_();
        if (!EntitySelector.f_20406_.test(livingentity)) {
            this.mob.m_6710_((LivingEntity)null);
        }

        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();

        this.timer = 0;
        this.shouldRun = false;
        this.shouldRoar = false;
        speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
        speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
        speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE3);

        speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY);
        speedAttribute.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
        speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_ROAR);

        speedAttribute.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
    }

    /**
     * Returning true keeps the tick-based timers below stepping once per game tick.
     */
    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        // Melee Attack
        AttributeInstance speedAttribute = this.mob.m_21051_(Attributes.f_22279_);
        LivingEntity livingentity = this.mob.m_5448_();


        // Melee Attack Goal
        if (doingHurtTarget){
            doingHurtTarget = false;
            timer = 14;


            // Melee Attack Speed
            if(!speedAttribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE) && !speedAttribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE2)){
                speedAttribute.m_22118_(meleeAttackType%2==0 ?  VanillaAnimationsAttributes.MODIFIER_MELEE2 : VanillaAnimationsAttributes.MODIFIER_MELEE);
            }
        }


        // Roar, begun with timer 22. If the target is null, the timer does not move and the roar
        // stalls until a target returns.
        if(shouldRoar){
            if(livingentity != null) {

                if(!speedAttribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_ROAR)){
                    speedAttribute.m_22118_(VanillaAnimationsAttributes.MODIFIER_ROAR);
                }
                timer--;

                // The hit window covers the four ticks where timer is 12, 11, 10 and 9. On each of
                // them, every non-Raider within 4 blocks of the box takes 5 damage and a strong
                // knockback.
                if(timer <= 12 && timer >= 9){
                    List<LivingEntity> entities = this.mob.f_19853_.m_45976_(LivingEntity.class, this.mob.m_20191_().m_82400_(4));
                    for (LivingEntity entity : entities){
                        if(!(entity instanceof Raider)){
                            entity.m_6469_(DamageSource.m_19370_(mob), 5);
                        }
                        if(!(entity instanceof Raider)){
                            strongKnockback(entity);
                        }
                    }
                    if(!speedAttribute.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES) && !spawnedParticle){
                        speedAttribute.m_22118_(VanillaAnimationsAttributes.ADD_PARTICLES);
                    }else{
                        speedAttribute.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
                        spawnedParticle = true;
                    }
                }
                if(timer <= 0){
                    shouldRoar = false;
                }
            }
        }else{
            // ROAR is removed on every tick outside the roar, so it is present only while
            // shouldRoar holds.
            speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_ROAR);
            if(shouldRun){
                if(livingentity != null) {

                    // Resetting the swing count here means a roar cannot follow a charge until 3
                    // to 5 new swings have been made.
                    meleeAttackTimer = 0;

                    // Wind-up: the mob stands still facing the target while timer counts down from
                    // 6 or 12. At zero it switches to the run with timer 0 and READY removed.
                    if(runType == 1){
                        if(!speedAttribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY)){
                            speedAttribute.m_22118_(VanillaAnimationsAttributes.MODIFIER_READY);
                        }
                        timer--;
                        this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                        this.mob.m_21573_().m_26573_();
                        if(timer <= 0){
                            timer = 0;
                            runType = 2;
                            speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY);
                        }
                    }


                    // Run: timer counts up from 0 and now measures the run's length.
                    if(runType == 2){
                        timer++;

                        if(!speedAttribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)){
                            speedAttribute.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
                        }

                        // Math.max keeps the ratio at 1 until tick 15, giving speed 1.55. At timer
                        // 30 it is 2.55, and at timer 50 it is about 3.88.
                        double movementSpeed = 0.55 + (Math.max(timer, 15.0) / 15.0);
                        boolean shouldStop = false;
                        int stopType = 0;

                        this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                        this.mob.m_21573_().m_5624_(livingentity, movementSpeed);

                        // Trample: every non-Raider within 1.5 blocks, other than the target,
                        // takes 5 damage and is flung.
                        List<LivingEntity> entities = this.mob.f_19853_.m_45976_(LivingEntity.class, this.mob.m_20191_().m_82400_(1.5));
                        for (LivingEntity entity : entities){
                            if(entity != livingentity) {
                                if(!(entity instanceof Raider)){
                                    entity.m_6469_(DamageSource.m_19370_(mob), 5);
                                }
                                if(!(entity instanceof Raider)){
                                    strongKnockback(entity);
                                }
                            }
                        }

                        // Contact ends the run when the target's position lies inside the mob's
                        // box inflated by 1.75.
                        if(this.mob.m_20191_().m_82400_(1.75).m_82390_(livingentity.m_20182_())){
                            shouldStop = true;
                            stopType = 1;
                        }

                        // Timeout is checked after contact, so when both happen on one tick,
                        // stopType 0 wins and no charge strike follows.
                        if(timer > 50){
                            shouldStop = true;
                            stopType = 0;
                        }
                        // Type 0 returns straight to pursuit. Type 1 sets timer 15 with MELEE3, so
                        // the pursuit branch plays the heavy strike that hits at timer 9. Both
                        // block another charge or roar for 130 pursuit ticks.
                        if(shouldStop){
                            if(stopType == 0){
                                timer = 0;
                                runInterval = 130;
                                shouldRun = false;
                            }
                            if(stopType == 1){
                                timer = 15;
                                if(!speedAttribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE3)){
                                    speedAttribute.m_22118_(VanillaAnimationsAttributes.MODIFIER_MELEE3);
                                }
                                runInterval = 130;
                                shouldRun = false;
                            }
                            speedAttribute.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
                        }
                        // Runs on every run tick, including the one on which the run stops.
                        BreakBlock();
                    }
                }
            }else{
                if(livingentity != null) {

                    runInterval--;
                    // A positive timer means a swing or charge strike is still playing, so pathing
                    // and new attacks wait.
                    if(timer <= 0){
                        this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                        double d0 = this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
                        // Repaths when the target is followed unseen or m_148306_ sees it, the
                        // countdown has expired, and one of three holds: no target position is
                        // stored yet, the target moved at least 1 block (squared distance ≥ 1), or
                        // a 5% random roll.
                        if ((this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(livingentity)) && this.ticksUntilNextPathRecalculation <= 0 && (this.pathedTargetX == 0.0D && this.pathedTargetY == 0.0D && this.pathedTargetZ == 0.0D || livingentity.m_20275_(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0D || this.mob.m_217043_().m_188501_() < 0.05F)) {
                            this.pathedTargetX = livingentity.m_20185_();
                            this.pathedTargetY = livingentity.m_20186_();
                            this.pathedTargetZ = livingentity.m_20189_();
                            this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
                            if (this.canPenalize) {
                                this.ticksUntilNextPathRecalculation += failedPathFindingPenalty;
                                if (this.mob.m_21573_().m_26570_() != null) {
                                    net.minecraft.world.level.pathfinder.Node finalPathPoint = this.mob.m_21573_().m_26570_().m_77395_();
                                    if (finalPathPoint != null && livingentity.m_20275_(finalPathPoint.f_77271_, finalPathPoint.f_77272_, finalPathPoint.f_77273_) < 1)
                                        failedPathFindingPenalty = 0;
                                    else
                                        failedPathFindingPenalty += 10;
                                } else {
                                    failedPathFindingPenalty += 10;
                                }
                            }
                            // d0 is squared, so these thresholds mean more than 32 blocks away
                            // (+10 ticks) and more than 16 blocks away (+5 ticks).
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


                        // The charge is checked before the attack, using plain distance: with
                        // widths 1.95 and 0.6, it needs 9.05 blocks. If a roar also starts this
                        // tick, the roar plays first and leaves timer at 0, so the wind-up then
                        // lasts a single tick.
                        if(this.mob.m_20270_(livingentity) >= 6.5 + this.mob.m_20205_() + livingentity.m_20205_() && runInterval <= 0){
                            runType = 1;
                            timer = 6 * this.mob.m_217043_().m_188503_(2) + 6;
                            shouldRun = true;
                        }

                        this.checkAndPerformAttack(livingentity, d0);

                    }else{
                        // Counts down from 14 after a swing, or from 15 after a charge. The
                        // knockback direction comes from the sine and negative cosine of the mob's
                        // yaw, which is the way it faces.
                        timer--;
                        this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                        this.mob.m_21573_().m_26573_();

                        // Ordinary swings hit at timer 7 with half the attack-knockback attribute.
                        // The odd swings use a slightly lower reduction value (0.8275) than the
                        // even ones (0.8525).
                        if (!speedAttribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE3)){
                            if(timer == 7 && meleeAttackType%2 == 0){
                                this.mob.m_7327_(livingentity);

                                float attackKnockback = (float) this.mob.m_21133_(Attributes.f_22282_);
                                double ratioX = Mth.m_14031_(this.mob.m_146908_() * ((float)Math.PI / 180F));
                                double ratioZ = (-Mth.m_14089_(this.mob.m_146908_() * ((float)Math.PI / 180F)));
                                double knockbackReduction = 0.8525;
                                VACombatEvents.forceKnockback(livingentity, attackKnockback * 0.5F, ratioX, ratioZ, knockbackReduction);
                            }
                            if(timer == 7 && meleeAttackType%2 != 0){
                                this.mob.m_7327_(livingentity);

                                float attackKnockback = (float) this.mob.m_21133_(Attributes.f_22282_);
                                double ratioX = Mth.m_14031_(this.mob.m_146908_() * ((float)Math.PI / 180F));
                                double ratioZ = (-Mth.m_14089_(this.mob.m_146908_() * ((float)Math.PI / 180F)));
                                double knockbackReduction = 0.8275;
                                VACombatEvents.forceKnockback(livingentity, attackKnockback * 0.5F, ratioX, ratioZ, knockbackReduction);
                            }
                        }else{
                            // The charge strike hits at timer 9 with a fixed strength of 3.15 ×
                            // 0.5 = 1.575 and a reduction of only 0.15.
                            if(timer == 9){
                                this.mob.m_7327_(livingentity);

                                float attackKnockback = 3.15F;
                                double ratioX = Mth.m_14031_(this.mob.m_146908_() * ((float)Math.PI / 180F));
                                double ratioZ = (-Mth.m_14089_(this.mob.m_146908_() * ((float)Math.PI / 180F)));
                                double knockbackReduction = 0.15;
                                VACombatEvents.forceKnockback(livingentity, attackKnockback * 0.5F, ratioX, ratioZ, knockbackReduction);
                            }
                        }

                        // Removing the modifiers at timer 1 means the next tick, at timer 0,
                        // returns to pursuit with normal speed.
                        if(timer == 1){
                            speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
                            speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
                            speedAttribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE3);
                        }
                    }
                }
            }
        }
    }

    protected void checkAndPerformAttack(LivingEntity p_25557_, double p_25558_) {

        // The threshold is 5 minus a random 0 to 2. The roar does not depend on distance, so it
        // can fire with the target far outside reach.
        if (this.meleeAttackTimer >= 5 - this.mob.m_217043_().m_188503_(3) && runInterval <= 0){
            // Roar
            spawnedParticle = false;
            shouldRoar = true;
            this.mob.m_216990_(SoundEvents.f_12363_);
            timer = 22;
            this.meleeAttackTimer = 0;
        }else{

            // Melee Attack
            double d0 = this.getAttackReachSqr(p_25557_);
            if (p_25558_ <= d0 && this.ticksUntilNextAttack <= 0) {
                this.resetAttackCooldown();
                this.mob.m_6674_(InteractionHand.MAIN_HAND);

                // Incrementing here, before the modifier is picked next tick, is what decides the
                // parity of the swing.
                this.meleeAttackType += 1;
                this.doingHurtTarget = true;

                this.meleeAttackTimer += 1;
            }
        }
    }

    /**
     * Because the cooldown counts only on pursuit ticks, the real gap between swing starts is the
     * 14-tick swing plus this delay.
     */
    protected void resetAttackCooldown() {
        this.ticksUntilNextAttack = this.m_183277_(10);
    }

    /**
     * With a mob width of 1.95 and a target width of 0.6: f = 1.85, and 3.7² + 0.6 = 14.29, a
     * reach of about 3.78 blocks. The target width is added unsquared.
     */
    protected double getAttackReachSqr(LivingEntity enemy) {
        float f = this.mob.m_20205_() - 0.1F;
        return (double)(f * 2.0F * f * 2.0F + enemy.m_20205_());
    }

    /**
     * Dividing the offset by the squared distance, not by its length, makes the push fall off with
     * range: at 1 block it is 5.76 horizontally, and at 2 blocks it is 2.88. The 0.001 floor
     * avoids dividing by zero when the two are at the same spot. The vertical lift is always 0.35.
     */
    private void strongKnockback(Entity p_147240_) {
        double d0 = p_147240_.m_20185_() - this.mob.m_20185_();
        double d1 = p_147240_.m_20189_() - this.mob.m_20189_();
        double d2 = Math.max(d0 * d0 + d1 * d1, 0.001D);
        p_147240_.m_5997_(d0 / d2 * 4.0D * 1.44D, 0.35D, d1 / d2 * 4.0D * 1.44D);
    }

    /**
     * Acts only while the mob is alive, f_19862_ is set, and the Forge mob-griefing event allows
     * it. It scans every block position the box inflated by 0.35 covers.
     */
    private void BreakBlock(){
        if (this.mob.m_6084_() && this.mob.f_19862_) {
            if (ForgeEventFactory.getMobGriefingEvent(this.mob.f_19853_, this.mob)) {
                boolean flag = false;
                AABB aabb = this.mob.m_20191_().m_82400_(0.35);

                for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {

                    BlockState blockstate = this.mob.f_19853_.m_8055_(blockpos);
                    // Only blocks at or above the mob's feet break, so the floor is never dug.
                    // Tagged f_13069_ blocks are excluded, and m_155943_ must be above 0 and at
                    // most 5.
                    if(blockpos.m_123342_() >= this.mob.m_20186_() && !blockstate.m_204336_(BlockTags.f_13069_) && blockstate.m_60734_().m_155943_() > 0 && blockstate.m_60734_().m_155943_() <= 5){
                        flag = this.mob.f_19853_.m_46953_(blockpos, true, this.mob) || flag;
                    }
                }
            }
        }
    }
}
