/*
 * Replaces the parent melee behaviour with a lunge-and-retreat cycle. A positive timer plays a
 * lunge; otherwise a positive attackTimer means retreating to a random point; otherwise the mob
 * pursues and checks for reach in m_6739_. A successful check in m_6739_ starts a 21-tick lunge,
 * followed by up to 80 ticks of retreat, which a hit on the mob or a target moving away can cut
 * short. SPEED_MODIFIER_RUN is present only during lunges and is removed on every other tick and
 * when the goal stops.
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
    private final double moveSpeed;
    private int delayCounter;
    private int waitTimeAfterAttack;
    private int attackTimer;
    private int timer;

    public GeoVindicatorAttackGoal(PathfinderMob creatureEntity, double moveSpeed) {
        super(creatureEntity, moveSpeed, true);
        this.moveSpeed = moveSpeed;
    }

    @Override
    public boolean m_8036_() {
        // Needs only a live target and a difficulty other than peaceful, with none of the parent's
        // throttling or path checks.
        return (this.f_25540_.m_5448_() != null) && (this.f_25540_.m_5448_().m_6084_()) && (this.f_25540_.f_19853_.m_46791_().m_19028_() != Difficulty.PEACEFUL.m_19028_());
    }


    @Override
    public void m_8056_() {
        this.f_25540_.m_21561_(true);
        delayCounter = 0;
        this.timer = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity prevAttackTarget = this.f_25540_.m_5448_();
        if (prevAttackTarget == null)
            return;

        if (this.timer <= 0){
            this.waitTimeAfterAttack = Math.max(this.waitTimeAfterAttack - 1, 0);

            AttributeInstance speedAttribute = this.f_25540_.m_21051_(Attributes.f_22279_);
            speedAttribute.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);


            if (this.attackTimer <= 0) {
                this.f_25540_.m_21561_(true);
                this.f_25540_.m_21563_().m_24960_(prevAttackTarget, 30.0F, 30.0F);
                // Requests a new path to the target every 4 to 10 ticks.
                if (--delayCounter <= 0) {
                    delayCounter = 4 + this.f_25540_.m_217043_().m_188503_(7);
                    this.f_25540_.m_21573_().m_5624_(prevAttackTarget, moveSpeed);
                }

                this.attackTimer = Math.max(this.attackTimer - 1, 0);
                // Passes the squared distance to the bottom of the target's box rather than to its
                // position.
                this.m_6739_(prevAttackTarget, this.f_25540_.m_20275_(prevAttackTarget.m_20185_(), prevAttackTarget.m_20191_().f_82289_, prevAttackTarget.m_20189_()));
            } else {
                // Picks a retreat point 5.04 to 7.56 blocks off on each axis, with random signs,
                // at 0.785 times the move speed. A delayCounter of 800 keeps the point from being
                // re-picked.
                if (--delayCounter <= 0) {
                    this.f_25540_.m_21561_(false);
                    delayCounter = 800;
                    this.f_25540_.m_21573_().m_26519_(prevAttackTarget.m_20185_() + (this.f_25540_.m_217043_().m_188503_(4) + 6) * (this.f_25540_.m_217043_().m_188499_() ? 0.84 : -0.84), prevAttackTarget.m_20186_(), prevAttackTarget.m_20189_() + (this.f_25540_.m_217043_().m_188503_(4) + 6) * (this.f_25540_.m_217043_().m_188499_() ? 0.84 : -0.84), moveSpeed * 0.785);
                    // For 7 ticks after a lunge, a target at least 1 plus its width away ends the
                    // retreat at once. If the target is also within 3 plus its width, a 23-tick
                    // follow-up lunge starts. Either way the picked point is dropped, and it is
                    // picked again next tick.
                    if (this.waitTimeAfterAttack > 0){
                        if (this.f_25540_.m_20270_(prevAttackTarget) >= 1.0 + prevAttackTarget.m_20205_() ){
                            this.attackTimer = 0;
                            if(this.f_25540_.m_20270_(prevAttackTarget) <= 3 + prevAttackTarget.m_20205_()){
                                this.waitTimeAfterAttack = 0;
                                this.delayCounter = 0;
                                this.timer = 23;
                            }
                        }
                        this.f_25540_.m_21573_().m_26573_();
                        delayCounter = 0;
                    }
                }
                // Being hurt (f_20916_) ends the retreat, and zeroing delayCounter lets pursuit
                // repath at once.
                if (this.f_25540_.f_20916_ > 0) {
                    this.attackTimer = 0;
                }
                this.attackTimer = Math.max(this.attackTimer - 1, 0);
                if (this.attackTimer == 0) {
                    this.delayCounter = 0;
                }
            }
        }else{

            AttributeInstance speedAttribute = this.f_25540_.m_21051_(Attributes.f_22279_);
            if (!speedAttribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)){
                speedAttribute.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
            }

            if(timer == 13){
                // Adds velocity toward the target equal to the offset divided by π: a target 3
                // blocks away on x adds about 0.95.
                f_25540_.m_20256_(f_25540_.m_20184_().m_82520_((f_25540_.m_5448_().m_20185_()-f_25540_.m_20185_()) / Math.PI, 0, (f_25540_.m_5448_().m_20189_()-f_25540_.m_20189_()) / Math.PI));
            }
            f_25540_.m_21573_().m_26573_();
            f_25540_.m_21563_().m_148051_(f_25540_.m_5448_());

            // The hit lands on the twelfth tick of a 21-tick lunge, and only if the target is
            // within 2 blocks plus its width.
            if(timer == 10){
                if(f_25540_.m_20270_(f_25540_.m_5448_()) <= 2.0 + f_25540_.m_5448_().m_20205_()){
                    f_25540_.m_216990_(SoundEvents.f_12317_);
                    f_25540_.m_7327_(f_25540_.m_5448_());
                }
            }

            timer --;
        }
    }

    /**
     * Starts a lunge when the squared distance plus 20 is within the parent's m_6639_ reach, or
     * when the boxes overlap after an inflation of 2. No lunge starts while a retreat is still
     * running.
     */
    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        AttributeInstance speedAttribute = this.f_25540_.m_21051_(Attributes.f_22279_);
        speedAttribute.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
        if ((distToEnemySqr + 20 <= m_6639_(enemy) || this.f_25540_.m_20191_().m_82400_(2).m_82381_(enemy.m_20191_())) && this.attackTimer <= 0) {
            this.attackTimer = 80;
            this.waitTimeAfterAttack = 7;
            this.delayCounter = 0;
            this.timer = 21;

        }
    }

    @Override
    public void m_8041_() {
        this.f_25540_.m_21573_().m_26573_();
        AttributeInstance speedAttribute = this.f_25540_.m_21051_(Attributes.f_22279_);
        if (speedAttribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)){
            speedAttribute.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
        }
        if (f_25540_.m_5448_() == null){
            f_25540_.m_21561_(false);
        }
    }

}
