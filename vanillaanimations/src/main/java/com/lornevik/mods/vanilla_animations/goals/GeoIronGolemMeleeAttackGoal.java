/*
 * Drives an IronGolem's melee attacks as two alternating moves timed by a tick countdown;
 * getAttackSpeed casts the mob, so it must be an IronGolem. m_8036_ does a full check at most once
 * per 20 game ticks and needs a path or reach to the target, and m_8056_ hands that path to
 * navigation. m_8037_ chases the target until checkAndPerformAttack flags a swing, which the next
 * tick turns into the timer. While the timer runs, the golem holds still and deals damage on one
 * exact tick. Modifiers on the f_22279_ attribute mark the move and phase, and m_8041_ removes
 * them.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VACombatEvents;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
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
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

public class GeoIronGolemMeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private Path path;
    private double pathedTargetX;
    private double pathedTargetY;
    private double pathedTargetZ;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    private final int attackInterval = 20;
    /**
     * Game time from m_46467_ at the last full m_8036_ check; calls within 20 ticks of it return
     * false without looking at the target.
     */
    private long lastCanUseCheck;
    private static final long COOLDOWN_BETWEEN_CAN_USE_CHECKS = 20L;
    private int failedPathFindingPenalty = 0;
    private boolean canPenalize = false;
    // ticks left in the current attack animation
    private int timer;
    /**
     * Counts started attacks, and its parity picks the move: even for the area slam, odd for the
     * rangeOfMob sweep. Attacks therefore alternate, and the first one raises it to 1, making it a
     * sweep.
     */
    private int meleeAttackType;
    /**
     * Set by checkAndPerformAttack and cleared on the very next m_8037_ tick, which turns it into
     * the timer and a move modifier.
     */
    private boolean doingHurtTarget;

    public GeoIronGolemMeleeAttackGoal(final PathfinderMob mobIn, final double speedIn, final boolean followingTargetEvenIfNotSeenIn) {
        this.mob = mobIn;
        this.speedModifier = speedIn;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeenIn;
        this.meleeAttackType = 0;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        final long i = this.mob.f_19853_.m_46467_();
        if (i - this.lastCanUseCheck < COOLDOWN_BETWEEN_CAN_USE_CHECKS) {
            return false;
        }
        this.lastCanUseCheck = i;
        final LivingEntity livingentity = this.mob.m_5448_();
        if (livingentity == null) {
            return false;
        }
        if (!livingentity.m_6084_()) {
            return false;
        }
        if (canPenalize) {
            if (--this.ticksUntilNextPathRecalculation <= 0) {
                this.path = this.mob.m_21573_().m_6570_(livingentity, 0);
                this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
                return this.path != null;
            }
            else {
                return true;
            }
        }
        // The path stored here is the one m_8056_ hands to navigation.
        this.path = this.mob.m_21573_().m_6570_(livingentity, 0);
        if (this.path != null) {
            return true;
        }
        // With no path, it still succeeds when the target is already within getAttackReachSqr, so
        // a target next to the golem but unreachable can still be fought.
        return this.getAttackReachSqr(livingentity) >= this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
    }

    public boolean m_8045_() {
        final LivingEntity livingentity = this.mob.m_5448_();
        // An attack in progress keeps the goal alive even if the target is gone, so the hit and
        // modifier cleanup still run in m_8037_'s null-target branch.
        if (this.timer > 0) {
            return true;
        }
        if (livingentity == null) {
            return false;
        }
        else if (!livingentity.m_6084_()) {
            return false;
        }
        else if (!this.followingTargetEvenIfNotSeen) {
            return !this.mob.m_21573_().m_26571_();
        }
        else if (!this.mob.m_21444_(livingentity.m_20183_())) {
            return false;
        }
        else {
            return !(livingentity instanceof Player) || !livingentity.m_5833_() && !((Player)livingentity).m_7500_();
        }
    }

    
    public boolean m_183429_() {
        return true;
    }
    
    public void m_8056_() {
    	this.doingHurtTarget = false;
        // Speed is divided by getAttackSpeed, so a modifier of 1.0 gives about 0.69 at crackiness
        // NONE but about 1.08 at the lowest factor, 0.925.
        this.mob.m_21573_().m_26536_(this.path, this.speedModifier / this.getAttackSpeed());
        this.mob.m_21561_(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
        // Zeroing both counters lets the first m_8037_ tick request a path and allow an attack at
        // once.
        this.timer = 0;
    }
    
    public void m_8041_() {
		AttributeInstance attribute = this.mob.m_21051_(Attributes.f_22279_);
        final LivingEntity livingentity = this.mob.m_5448_();
        // A target failing EntitySelector.f_20406_ is dropped from the mob.
        if (!EntitySelector.f_20406_.test(livingentity)) {
            this.mob.m_6710_((LivingEntity)null);
        }
        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
        this.timer = 0;
		// Both move modifiers are removed even when an attack is cut short, so neither outlives
		// the goal.
		attribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
		attribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
    }
    
    /**
     * Maps m_28873_ to a factor: NONE gives 1.45, LOW 1.175 and anything else 0.925. A larger
     * factor shortens the attack timer and its event ticks, and slows the chase in m_8056_.
     */
    protected float getAttackSpeed() {
        return (float) (((IronGolem)this.mob).m_28873_() == IronGolem.Crackiness.NONE ? 1.45 : (((IronGolem)this.mob).m_28873_() == IronGolem.Crackiness.LOW ? 1.175 : 0.925));
    }

    public void m_8037_() {
		AttributeInstance attribute = this.mob.m_21051_(Attributes.f_22279_);
        final LivingEntity livingentity = this.mob.m_5448_();
        if (this.doingHurtTarget) {
        	this.doingHurtTarget = false;
        	// Length scales inversely with the factor. At 1.45 an even move lasts (int)(36 / 1.45)
        	// = 24 ticks and an odd move (int)(42 / 1.45) = 28; at 0.925 they last 38 and 45.
        	this.timer = (int) ((this.meleeAttackType % 2 == 0 ? 24 : 28) * 1.5 / this.getAttackSpeed());
    		// A modifier is added only when neither is present, so a second add never happens
    		// while one remains. Even moves get MODIFIER_MELEE2 and odd moves MODIFIER_MELEE.
    		if (!attribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE) && !attribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE2))  {
    			attribute.m_22118_(this.meleeAttackType % 2 == 0 ? VanillaAnimationsAttributes.MODIFIER_MELEE2 : VanillaAnimationsAttributes.MODIFIER_MELEE);
    		}
        }
        
        if (livingentity != null) {
            
        	if (this.timer <= 0) {
                this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                final double d0 = this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
                this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
                // A new path is requested only once the countdown reaches 0, and only when no
                // target point is stored yet (all three coordinates 0), the target moved at least
                // 1 by m_20275_ from it, or a 5% roll passes. Without
                // followingTargetEvenIfNotSeen, the m_148306_ check must also pass.
                if ((this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(livingentity)) && this.ticksUntilNextPathRecalculation <= 0 && ((this.pathedTargetX == 0.0 && this.pathedTargetY == 0.0 && this.pathedTargetZ == 0.0) || livingentity.m_20275_(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0 || this.mob.m_217043_().m_188501_() < 0.05F)) {
                    this.pathedTargetX = livingentity.m_20185_();
                    this.pathedTargetY = livingentity.m_20186_();
                    this.pathedTargetZ = livingentity.m_20189_();
                    // The base delay is 4 plus m_188503_(7). Distance adds 10 above 1024 or 5
                    // above 256, and a refused m_5624_ call adds 15, so far or unreachable targets
                    // are re-pathed less often.
                    this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
                    if (canPenalize) {
                        this.ticksUntilNextPathRecalculation += this.failedPathFindingPenalty;
                        if (this.mob.m_21573_().m_26570_() != null) {
                            final Node finalPathPoint = this.mob.m_21573_().m_26570_().m_77395_();
                            if (finalPathPoint != null && livingentity.m_20275_((double)finalPathPoint.f_77271_, (double)finalPathPoint.f_77272_, (double)finalPathPoint.f_77273_) < 1.0) {
                                this.failedPathFindingPenalty = 0;
                            }else {
                                this.failedPathFindingPenalty += 10;
                            }
                        } else {
                            this.failedPathFindingPenalty += 10;
                        }
                    }
                    if (d0 > 1024.0) {
                        this.ticksUntilNextPathRecalculation += 10;
                    } else if (d0 > 256.0) {
                        this.ticksUntilNextPathRecalculation += 5;
                    }
                    if (!this.mob.m_21573_().m_5624_(livingentity, this.speedModifier)) {
                        this.ticksUntilNextPathRecalculation += 15;
                    }
                    this.ticksUntilNextPathRecalculation = this.m_183277_(this.ticksUntilNextPathRecalculation);
                }
                // The attack cooldown counts down only while no attack is playing.
                this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        	    // ADD_PARTICLES is set at the slam's hit tick and lasts for the rest of that
        	    // attack; this removal runs every idle tick.
        	    attribute.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
                this.checkAndPerformAttack(livingentity, d0);
        	} else {
                // Held at 0 during the attack, so a fresh path is requested on the first tick
                // after the timer runs out.
                this.ticksUntilNextPathRecalculation = 0;
        		this.timer--;
                this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, livingentity.m_20182_());
            	// Navigation is stopped every tick so the golem holds still while swinging.
            	this.mob.m_21573_().m_26573_();
            	// Slam hit tick: at factor 1.45 this is (int)(20 / 1.45) = 13.
            	if (this.timer == (int) ((15.0 / this.getAttackSpeed()) + (5.0F / this.getAttackSpeed())) && this.meleeAttackType % 2 == 0) {
        			// Every living entity in the mob's box grown by 3.5 takes 1.3 times the
        			// f_22281_ value, except the mob itself and those passing m_7307_.
        			List<LivingEntity> list = this.mob.f_19853_.m_45976_(LivingEntity.class, this.mob.m_20191_().m_82400_(3.5D));
                    for (LivingEntity entity : list) {
                        if (!this.mob.m_7307_(entity) && entity != this.mob) {
                            boolean hit = entity.m_6469_(DamageSource.m_19370_(this.mob), (float) this.mob.m_21133_(Attributes.f_22281_) * 1.3F);
                            if (hit) {
                                double dx = entity.m_20185_() - this.mob.m_20185_();
                                double dz = entity.m_20189_() - this.mob.m_20189_();
                                // Dividing by the squared horizontal distance pushes nearer
                                // entities further: dx = 1 gives 1.21 and dx = 2 gives 0.605. The
                                // 0.001 floor avoids dividing by zero for an entity directly
                                // above.
                                double dist = Math.max(dx * dx + dz * dz, 0.001D);
                                float knockbackStrength = 1.21F;
                                entity.m_5997_(dx / dist * (double)knockbackStrength, 0.425, dz / dist * (double)knockbackStrength);
                            }
                        }
                    }
                	this.mob.m_216990_(SoundEvents.f_11913_);
            	    if (!attribute.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES))  {
            			attribute.m_22118_(VanillaAnimationsAttributes.ADD_PARTICLES);
            		}
            	}
            	// Sweep hit tick: at factor 1.45 this is (int)(26 / 1.45) = 17.
            	if (this.timer == (int) ((21.0 / this.getAttackSpeed()) + (5.0F / this.getAttackSpeed())) && this.meleeAttackType % 2 != 0) {
        			// Victims come from VACombatEvents.rangeOfMob and take the plain f_22281_
        			// value, without the 1.3 bonus.
        			List<Entity> list = VACombatEvents.rangeOfMob(this.mob, 8.5F, 4.0F, 4.0F, 4.0F, 140.0F);
                    for (Entity entity : list) {
                        if (entity instanceof LivingEntity && !this.mob.m_7307_(entity) && entity != this.mob) {
                        	LivingEntity living = (LivingEntity) entity;
                            boolean hit = living.m_6469_(DamageSource.m_19370_(this.mob), (float) this.mob.m_21133_(Attributes.f_22281_));
                            if (hit) {
                            	float attackKnockback = 1.5F;
                            	// Direction is the sine and negative cosine of m_146908_ converted
                            	// from degrees, with strength 1.5 × 0.8 = 1.2, so every victim is
                            	// pushed the same way wherever it stands.
                            	double ratioX = (double)Mth.m_14031_(mob.m_146908_() * ((float)Math.PI / 180F));
                            	double ratioZ = (double)-Mth.m_14089_(mob.m_146908_() * ((float)Math.PI / 180F));
                            	VACombatEvents.forceKnockback(living, attackKnockback * 0.8F, ratioX, ratioZ, 0.0);
                            }
                        }
                    }
                	this.mob.m_5496_(SoundEvents.f_12057_, 2.0F, 1.0F);
            	}
            	
            	
            	// Move modifiers are dropped near the end of the timer, at (int)(7.5 / 1.45) = 5
            	// for factor 1.45.
            	if (this.timer == (int) ((7.5 / this.getAttackSpeed()))) {
            		attribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
            		attribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
            	}
        	}
        } else {
            // With no target the same timeline runs, but each victim must also pass the mob's
            // m_142582_ check.
            this.timer--;
            this.ticksUntilNextPathRecalculation = 0;
            if (this.timer == (int) ((7.5 / this.getAttackSpeed()))) {
        		attribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
        		attribute.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
        	}
        	if (this.timer == (int) ((15.0 / this.getAttackSpeed()) + (5.0F / this.getAttackSpeed())) && this.meleeAttackType % 2 == 0) {
    			List<LivingEntity> list = this.mob.f_19853_.m_45976_(LivingEntity.class, this.mob.m_20191_().m_82400_(3.5D));
                for (LivingEntity entity : list) {
                    if (this.mob.m_142582_(entity) && !this.mob.m_7307_(entity) && entity != this.mob) {
                        boolean hit = entity.m_6469_(DamageSource.m_19370_(this.mob), (float) this.mob.m_21133_(Attributes.f_22281_) * 1.3F);
                        if (hit) {
                            double dx = entity.m_20185_() - this.mob.m_20185_();
                            double dz = entity.m_20189_() - this.mob.m_20189_();
                            double dist = Math.max(dx * dx + dz * dz, 0.001D);
                            float knockbackStrength = 1.21F;
                            entity.m_5997_(dx / dist * (double)knockbackStrength, 0.425, dz / dist * (double)knockbackStrength);
                        }
                    }
                }
            	this.mob.m_216990_(SoundEvents.f_11913_);
        	    if (!attribute.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES))  {
        			attribute.m_22118_(VanillaAnimationsAttributes.ADD_PARTICLES);
        		}
        	}
        	if (this.timer == (int) ((21.0 / this.getAttackSpeed()) + (5.0F / this.getAttackSpeed())) && this.meleeAttackType % 2 != 0) {
    			List<Entity> list = VACombatEvents.rangeOfMob(this.mob, 8.5F, 4.0F, 4.0F, 4.0F, 140.0F);
                for (Entity entity : list) {
                    if (entity instanceof LivingEntity && this.mob.m_142582_(entity) && !this.mob.m_7307_(entity) && entity != this.mob) {
                    	LivingEntity living = (LivingEntity) entity;
                        boolean hit = living.m_6469_(DamageSource.m_19370_(this.mob), (float) this.mob.m_21133_(Attributes.f_22281_));
                        if (hit) {
                        	float attackKnockback = 1.5F;
                        	double ratioX = (double)Mth.m_14031_(mob.m_146908_() * ((float)Math.PI / 180F));
                        	double ratioZ = (double)-Mth.m_14089_(mob.m_146908_() * ((float)Math.PI / 180F));
                        	VACombatEvents.forceKnockback(living, attackKnockback * 0.8F, ratioX, ratioZ, 0.0);
                        }
                    }
                }
            	this.mob.m_5496_(SoundEvents.f_12057_, 2.0F, 1.0F);
        	}
        }
    }

    /**
     * Reach is compared with the m_20275_ value d0 from m_8037_. Success only starts the swing and
     * flags doingHurtTarget; damage lands later at the hit tick, which depends on the incremented
     * meleeAttackType.
     */
    protected void checkAndPerformAttack(final LivingEntity enemy, final double distToEnemySqr) {
        final double d0 = this.getAttackReachSqr(enemy);
        if (distToEnemySqr <= d0 && this.ticksUntilNextAttack <= 0) {
            this.resetAttackCooldown();
            this.mob.m_6674_(InteractionHand.MAIN_HAND);
            this.meleeAttackType++;
            this.doingHurtTarget = true;
        }
    }

    /**
     * Sets a 10-tick cooldown through m_183277_, which m_8037_ counts down only between attacks.
     */
    protected void resetAttackCooldown() {
        this.ticksUntilNextAttack = this.m_183277_(10);
    }

    protected boolean isTimeToAttack() {
        return this.ticksUntilNextAttack <= 0;
    }

    protected int getTicksUntilNextAttack() {
        return this.ticksUntilNextAttack;
    }

    /**
     * Returns the 20-tick attackInterval as adjusted by m_183277_.
     */
    protected int getAttackInterval() {
        return this.m_183277_(this.attackInterval);
    }

    /**
     * Reach grows with the square of the mob's m_20205_ value but only linearly with the target's.
     * A mob value of 1.4 and a target value of 0.6 give (2.8 × 2.8 + 0.6) × 2.5 = 21.1.
     */
    protected double getAttackReachSqr(final LivingEntity attackTarget) {
        return (double)(this.mob.m_20205_() * 2.0f * this.mob.m_20205_() * 2.0f + attackTarget.m_20205_()) * 2.5;
    }
}
