/*
 * Runs a melee mob through a cycle of chasing, swinging and circling around the LivingEntity from
 * m_5448_(). While timer is zero or less, m_8037_ either chases and calls m_6739_, or, while
 * attackTimer is positive, moves to an offset point near the target. m_6739_ starts a swing by
 * setting timer, attackTimer and waitTimeAfterAttack. While timer is positive, the hit lands at
 * timer 9 on the target and on entities from rangeOfMob, with knockback. SPEED_MODIFIER_RUN and
 * SPEED_MODIFIER_RUN2 are added and removed across m_8056_, m_8037_, m_6739_ and m_8041_.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VACombatEvents;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import org.jetbrains.annotations.NotNull;

public class GeoMaceAttackGoal extends MeleeAttackGoal {


	private final double moveSpeed;
	/**
	 * Path refresh countdown: set to 4 plus m_188503_(7) while chasing, to 800 after picking a
	 * circling point, and zeroed to force an update on the next check.
	 */
	private int delayCounter;
	/**
	 * Set to 8 when a swing starts and 10 on a repeat swing, and reduced by one on each tick
	 * outside a swing; while positive, circling can start a repeat swing.
	 */
	private int waitTimeAfterAttack;
	/**
	 * A positive value selects circling over chasing.
	 */
	private int attackTimer;
	/**
	 * Swing countdown: while positive, the swing branch runs instead of movement; a start value of
	 * 22 gives 22 swing ticks, with the hit on the fourteenth.
	 */
	private int timer;

	public GeoMaceAttackGoal(PathfinderMob pathfinderMob, double moveSpeed) {
		super(pathfinderMob, moveSpeed, true);
		this.moveSpeed = moveSpeed;
	}

	@Override
	public boolean m_8036_() {
		// True only when m_5448_() is non-null, m_6084_() holds for it, and difficulty is not
		// Peaceful.
		return this.f_25540_.m_5448_() != null && this.f_25540_.m_5448_().m_6084_()
				&& this.f_25540_.f_19853_.m_46791_().m_19028_() != Difficulty.PEACEFUL.m_19028_();
	}

	@Override
	public void m_8056_() {
		this.f_25540_.m_21561_(true);
		this.delayCounter = 0;
		this.timer = 0;

		AttributeInstance movementSpeed = f_25540_.m_21051_(Attributes.f_22279_);
		if (movementSpeed != null) {
			// m_8037_ adds RUN2 back at the end of every tick.
			movementSpeed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
		}

		this.attackTimer = 0;
	}

	@Override
	public void m_8037_() {
		LivingEntity livingEntity = this.f_25540_.m_5448_();

		if (livingEntity == null) {
			return;
		}

		// The 55 set by m_6739_ is cut to 5 here on the next tick, so circling lasts at most five
		// ticks.
		this.attackTimer = Math.min(this.attackTimer, 5);

		if (this.timer <= 0) {
			this.waitTimeAfterAttack = Math.max(this.waitTimeAfterAttack - 1, 0);

			AttributeInstance movementSpeed2 = f_25540_.m_21051_(Attributes.f_22279_);
			if (movementSpeed2 != null) {
				movementSpeed2.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
			}

			if (this.attackTimer <= 0) {
				this.f_25540_.m_21561_(true);
				this.f_25540_.m_21563_().m_24960_(livingEntity, 30.0F, 30.0F);
				if (--this.delayCounter <= 0) {
					this.delayCounter = 4 + this.f_25540_.m_217043_().m_188503_(7);
					this.f_25540_.m_21573_().m_5624_(livingEntity, this.moveSpeed);
				}
				// attackTimer was zero or less on entry, so this leaves it at exactly 0 for
				// m_6739_.
				this.attackTimer = Math.max(--this.attackTimer, 0);

				this.m_6739_(livingEntity, this.f_25540_.m_20275_(livingEntity.m_20185_(), livingEntity.m_20191_().f_82289_, livingEntity.m_20189_()));
			} else {
				if (--this.delayCounter <= 0) {
					this.f_25540_.m_21561_(false);
					this.delayCounter = 800;
					// Each axis is offset by (m_188503_(3) + 4) × 0.94 with its own random sign.
					// For example, 1 with a negative sign gives target x − 4.7.
					this.f_25540_.m_21573_().m_26519_((livingEntity.m_20185_() + (this.f_25540_.m_217043_().m_188503_(3) + 4) * (this.f_25540_.m_217043_().m_188499_() ? 0.94 : -0.94)), livingEntity.m_20186_(), (livingEntity.m_20189_() + (this.f_25540_.m_217043_().m_188503_(3) + 4) * (this.f_25540_.m_217043_().m_188499_() ? 0.94 : -0.94)), this.moveSpeed * 0.885);
					if (this.waitTimeAfterAttack > 0) {
						// A repeat swing needs a gap of at least 1.35 and at most 3.5 plus the
						// target's m_20205_(); with 0.6 that is 1.95 to 4.1. Beyond that, only
						// attackTimer is cleared, so the next tick chases.
						if (this.f_25540_.m_20270_(livingEntity) >= 1.35 + livingEntity.m_20205_()) {
							this.attackTimer = 0;

							if (this.f_25540_.m_20270_(livingEntity) <= 3.5 + livingEntity.m_20205_()) {
								this.waitTimeAfterAttack = 10;
								this.delayCounter = 0;
								this.timer = 21;
							}
						}
						this.f_25540_.m_21573_().m_26573_();
						this.delayCounter = 0;
					}
				}

				// A positive f_20916_ ends circling at once.
				if (this.f_25540_.f_20916_ > 0) {
					this.attackTimer = 0;
				}

				this.attackTimer = Math.max(--this.attackTimer, 0);
				// The zero delayCounter makes the first chase tick repath immediately.
				if (this.attackTimer == 0) {
					this.delayCounter = 0;
				}
			}
		} else {
			AttributeInstance movementSpeed2 = f_25540_.m_21051_(Attributes.f_22279_);
			if (movementSpeed2 != null && !movementSpeed2.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)) {
				movementSpeed2.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
			}

			this.f_25540_.m_21563_().m_24960_(livingEntity, 30.0F, 30.0F);
			this.f_25540_.m_21573_().m_26573_();

			if (this.f_25540_.m_142582_(livingEntity)) {
				if (this.timer == 9) {
					this.f_25540_.m_216990_(SoundEvents.f_12057_);

					// The direct hit needs the mob's box, grown by 2.15, to touch the target's
					// box, or m_20159_() to hold.
					if (this.f_25540_.m_20191_().m_82400_(2.15).m_82381_(livingEntity.m_20191_()) || this.f_25540_.m_20159_()) {
						this.f_25540_.m_6674_(InteractionHand.MAIN_HAND);
						this.f_25540_.m_7327_(this.f_25540_.m_5448_());
					}


					for (Entity entity : VACombatEvents.rangeOfMob(this.f_25540_, 2.5f, 3, (float) 0, (float) 3, 140)) {
						if (entity instanceof LivingEntity && !f_25540_.m_7307_(entity) && entity != this.f_25540_) {
							// f_19802_ is zeroed for every hit entity except the target.
							if (entity != this.f_25540_.m_5448_()) entity.f_19802_ = 0;
							boolean attacked = this.f_25540_.m_7327_(entity);
							if (attacked) {
								double xMotion = entity.m_20185_() - this.f_25540_.m_20185_();
								double zMotion = entity.m_20189_() - this.f_25540_.m_20189_();

								// Dividing by the squared distance scales the push as 1/distance:
								// at 2 blocks along x, 2/4 × 0.41 = 0.205. The 1.0E-3 floor avoids
								// dividing by zero.
								double distanceSqr = Math.max(xMotion * xMotion + zMotion * zMotion, 1.0E-3D);
								float power = 0.41F;
								entity.m_5997_((xMotion / distanceSqr * power), 0.525, (zMotion / distanceSqr * power));
							}
						}
					}


				}


			}

			// Decremented after the hit check, so the hit fires when timer reads 9 at entry.
			--this.timer;
		}

		AttributeInstance movementSpeed2 = f_25540_.m_21051_(Attributes.f_22279_);
		if (movementSpeed2 != null && !movementSpeed2.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)) {
			movementSpeed2.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);

		}
		if (this.f_25540_.m_20159_())
			this.f_25540_.m_21573_().m_5624_(this.f_25540_.m_5448_(), this.moveSpeed);


	}

	protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
		AttributeInstance movementSpeed = f_25540_.m_21051_(Attributes.f_22279_);
		if (movementSpeed != null) {
			movementSpeed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
		}

        // A swing starts when squared distance plus 16 is within m_6639_(pEnemy), or the boxes
        // touch once the mob's is grown by 2.5, and attackTimer is not running.
        if ((pDistToEnemySqr + 16D <= this.m_6639_(pEnemy) || this.f_25540_.m_20191_().m_82400_(2.5).m_82381_(pEnemy.m_20191_())) && this.attackTimer <= 0) {
            this.attackTimer = 55;

            this.waitTimeAfterAttack = 8;
            this.delayCounter = 0;
            this.timer = 22;
        }
	}


	@Override
	public void m_8041_() {
		this.f_25540_.m_21573_().m_26573_();
		AttributeInstance movementSpeed = f_25540_.m_21051_(Attributes.f_22279_);
		// Both RUN here and RUN2 below are removed, so stopping leaves neither modifier on the
		// mob.
		if (movementSpeed != null && movementSpeed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)) {
			movementSpeed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
		}

		if (this.f_25540_.m_5448_() == null) {
			this.f_25540_.m_21561_(false);
		}

		if (movementSpeed != null) {
			movementSpeed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
		}

	}


}
