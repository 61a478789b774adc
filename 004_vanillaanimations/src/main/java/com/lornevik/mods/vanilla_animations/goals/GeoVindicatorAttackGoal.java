/*
 * Drives a melee mob through three phases chosen on each m_8037_ tick: an approach that repaths to
 * the target, a strike window counted down by timer, and a retreat in which attackTimer runs down
 * while the mob strafes to a point beside the target. m_6739_ links the approach to the strike by
 * arming all three counters at once, and the retreat can re-arm a strike early. The modifiers
 * SPEED_MODIFIER_RUN and SPEED_MODIFIER_RUN2 on the Attributes.f_22279_ instance are added and
 * removed as phase markers, and m_8041_ clears both when the goal ends.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class GeoVindicatorAttackGoal extends MeleeAttackGoal {

    /**
     * Kept apart from the superclass so it can be scaled: by 0.785 when strafing and by 1.1 during
     * the strike window.
     */
    private final double moveSpeed;
    /**
     * Shared countdown. In the approach it sets how often the path is renewed, in the retreat how
     * long before a new strafe point, and setting it to 0 forces action on the next tick.
     */
    private int delayCounter;
    /**
     * Set to 8 when a strike is armed and lowered by one on each tick outside the strike window;
     * while positive, a retreat step may cut the retreat short.
     */
    private int waitTimeAfterAttack;
    /**
     * 35 after arming; while above 0 the tick takes the retreat branch instead of the approach.
     */
    private int attackTimer;
    /**
     * Strike window length: 21 on arming, lowered once per strike tick, with the hit tested only
     * when it equals 8, that is 13 ticks after arming.
     */
    private int timer;

    public GeoVindicatorAttackGoal(PathfinderMob creatureEntity, double moveSpeed) {
        super(creatureEntity, moveSpeed, true);
        this.moveSpeed = moveSpeed;
    }

    @Override
    public boolean m_8036_() {
        return this.f_25540_.m_5448_() != null
                && this.f_25540_.m_5448_().m_6084_()
                && this.f_25540_.f_19853_.m_46791_().m_19028_() != Difficulty.PEACEFUL.m_19028_();
    }

    @Override
    public void m_8056_() {
        this.f_25540_.m_21561_(true);
        this.delayCounter = 0;
        this.timer = 0;
        AttributeInstance attributeInstance = this.f_25540_.m_21051_(Attributes.f_22279_);
        attributeInstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.f_25540_.m_5448_();

        if (target == null) return;
        if (timer <= 0) {
            waitTimeAfterAttack = Math.max(waitTimeAfterAttack - 1, 0);
            AttributeInstance attributeInstance = this.f_25540_.m_21051_(Attributes.f_22279_);
            attributeInstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
            if (attackTimer <= 0) {
                this.f_25540_.m_21561_(true);
                this.f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
                // The next repath waits 4 plus m_188503_(7) ticks, so the path is not rebuilt on
                // every tick.
                if (--this.delayCounter <= 0) {
                    this.delayCounter = 4 + this.f_25540_.m_217043_().m_188503_(7);
                    this.f_25540_.m_21573_().m_5624_(target, this.moveSpeed);
                }
                // attackTimer is already at most 0 in this branch, so this only clamps a negative
                // value back to 0.
                this.attackTimer = Math.max(this.attackTimer - 1, 0);

                this.m_6739_(target, this.f_25540_.m_20275_(target.m_20185_(), target.m_20191_().f_82289_, target.m_20189_()));
            } else {
                // When the countdown expires the mob heads to a point offset on x and z by
                // (m_188503_(4) + 6) times 0.84, each sign picked by m_188499_, at 0.785 of
                // moveSpeed.
                if (--this.delayCounter <= 0) {
                    this.f_25540_.m_21561_(false);
                    // Holds the strafe point for a long time; lines below, or attackTimer reaching
                    // 0, reset it sooner.
                    this.delayCounter = 800;
                    this.f_25540_.m_21573_().m_26519_(target.m_20185_()
                            + (this.f_25540_.m_217043_().m_188503_(4) + 6) * (this.f_25540_.m_217043_().m_188499_() ? 0.84 : -0.84),
                            target.m_20186_(),
                            target.m_20189_() + (this.f_25540_.m_217043_().m_188503_(4) + 6) * (this.f_25540_.m_217043_().m_188499_() ? 0.84 : -0.84),
                            this.moveSpeed * 0.785);
                    if (waitTimeAfterAttack > 0) {
                        // Still in the short window after a strike: beyond 1 plus the target's
                        // width the retreat ends, and within 3 plus that width a new strike is
                        // armed at once.
                        if (this.f_25540_.m_20270_(target) >= 1.0 + target.m_20205_()) {
                            this.attackTimer = 0;
                            if (this.f_25540_.m_20270_(target) <= 3.0f + target.m_20205_()) {
                                this.waitTimeAfterAttack = 8;
                                this.delayCounter = 0;
                                this.timer = 21;
                            }
                        }
                        this.f_25540_.m_21573_().m_26573_();
                        this.delayCounter = 0;
                    }
                }
                // A positive f_20916_ ends the retreat, so the next tick returns to the approach.
                if (this.f_25540_.f_20916_ > 0) this.attackTimer = 0;

                this.attackTimer = Math.max(this.attackTimer - 1, 0);
                // Clearing delayCounter makes the approach repath on its first tick.
                if (this.attackTimer == 0) {
                    this.delayCounter = 0;
                }
            }
        } else {
            AttributeInstance attributeInstance = this.f_25540_.m_21051_(Attributes.f_22279_);
            if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)) {
                attributeInstance.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
            }
            this.f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (--this.delayCounter <= 0) {
                this.delayCounter = 0;
                this.f_25540_.m_21573_().m_5624_(target, this.moveSpeed * 1.1f);
            }
            // Damage is dealt only on the single tick where timer is 8 and the m_82400_(1.65) box
            // test against the target passes, so a strike hits at most once.
            if (timer == 8 && this.f_25540_.m_20191_().m_82400_(1.65).m_82381_(target.m_20191_())) {
                this.f_25540_.m_216990_(SoundEvents.f_12317_);
                this.f_25540_.m_7327_(this.f_25540_.m_5448_());
            }
            timer--;
        }
        // Added at the end of every tick with a target; m_8056_ and m_8041_ remove it.
        AttributeInstance attributeInstance = this.f_25540_.m_21051_(Attributes.f_22279_);
        if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)) {
            attributeInstance.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
        }
    }

    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        AttributeInstance attributeInstance = this.f_25540_.m_21051_(Attributes.f_22279_);
        attributeInstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
        // Arms a strike when distToEnemySqr plus 25 is within m_6639_(enemy), or the m_82400_(2.5)
        // box test passes; if m_6639_ gives 30, the distance value must be at most 5.
        if (distToEnemySqr + 25 <= this.m_6639_(enemy) || this.f_25540_.m_20191_().m_82400_(2.5).m_82381_(enemy.m_20191_())) {
            // Skipped while attackTimer is positive, so no strike is armed during a retreat.
            if (attackTimer <= 0) {
                attackTimer = 35;
                waitTimeAfterAttack = 8;
                this.delayCounter = 0;
                this.timer = 21;
            }
        }
    }

    @Override
    public void m_8041_() {
        this.f_25540_.m_21573_().m_26573_();
        AttributeInstance attributeInstance = this.f_25540_.m_21051_(Attributes.f_22279_);
        if (attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)) {
            attributeInstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
        }
        // m_21561_ is set false only when no target remains.
        if (this.f_25540_.m_5448_() == null) {
            this.f_25540_.m_21561_(false);
        }
        attributeInstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
    }


}
