/*
 * Replaces MeleeAttackGoal's tick with a cycle switched by timer. While timer ≤ 0 the mob paths
 * toward the target with m_5624_, and m_6739_ may arm a swing by setting timer to 23, attackTimer
 * to 80–89 and waitTimeAfterAttack to 15. After an armed swing, with attackTimer still positive,
 * it moves to a random point beside the target and can re-arm at range. While timer > 0 it keeps
 * SPEED_MODIFIER_RUN applied, follows the target at speed 1 and lands one m_7327_ hit at timer 10.
 * m_8041_ stops navigation and drops the run modifier.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class GeoVindicatorAttackGoal extends MeleeAttackGoal {
    private final double moveSpeed;
    /**
     * Ticks left before the next m_5624_ repath or side move.
     */
    private int delayCounter;
    private int waitTimeAfterAttack;
    /**
     * Counts down between swings. While positive, m_6739_ is skipped and the side-step branch
     * runs.
     */
    private int attackTimer;
    /**
     * Remaining ticks of the 23-tick swing window.
     */
    private int timer;

    public GeoVindicatorAttackGoal(PathfinderMob creatureEntity, double moveSpeed) {
        super(creatureEntity, moveSpeed, true);
        this.moveSpeed = moveSpeed;
    }

    public boolean m_8036_() {
        // No cooldown check; the goal starts whenever the target is non-null and m_6084_ is true.
        return this.f_25540_.m_5448_() != null && this.f_25540_.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        // super.m_8056_ is not called, and attackTimer and waitTimeAfterAttack keep their values
        // across runs.
        this.f_25540_.m_21561_(true);
        this.delayCounter = 0;
        this.timer = 0;
    }

    public void m_8037_() {
        LivingEntity livingentity = this.f_25540_.m_5448_();
        
        if (livingentity == null) {
            return;
        }

        if(timer<=0){
            this.waitTimeAfterAttack = Math.max(this.waitTimeAfterAttack - 1, 0);
            if (attackTimer <= 0) {
                this.f_25540_.m_21561_(true);
                this.f_25540_.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
                
                if (--this.delayCounter <= 0) {
                    // Repaths every 4 + m_188503_(7) ticks, for example 7 for a roll of 3.
                    this.delayCounter = 4 + this.f_25540_.m_217043_().m_188503_(7);
                    this.f_25540_.m_21573_().m_5624_(livingentity, this.moveSpeed);
                }
                this.attackTimer = Math.max(this.attackTimer - 1, 0);
                // The distance is measured to the target's x, the box minimum f_82289_ and z.
                this.m_6739_(livingentity, this.f_25540_.m_20275_(livingentity.m_20185_(), livingentity.m_20191_().f_82289_, livingentity.m_20189_()));
            } else {
                if (--this.delayCounter <= 0) {
                    this.f_25540_.m_21561_(false);
                    // 800 ticks means the side move is not reissued unless delayCounter is zeroed
                    // below or by a new swing.
                    this.delayCounter = 200 * 4;
                    // Each axis is offset by (m_188503_(2) + 4) × ±0.84, for example 5 × 0.84 =
                    // 4.2 blocks, at 0.775 × moveSpeed.
                    this.f_25540_.m_21573_().m_26519_(livingentity.m_20185_() + (this.f_25540_.m_217043_().m_188503_(2) + 4) * (this.f_25540_.m_217043_().m_188499_() ? 0.84 : -0.84), livingentity.m_20186_(),
                            livingentity.m_20189_() + (this.f_25540_.m_217043_().m_188503_(2) + 4) * (this.f_25540_.m_217043_().m_188499_() ? 0.84 : -0.84), this.moveSpeed * 0.775);
                    if (waitTimeAfterAttack > 0) {
                        // While waitTimeAfterAttack is positive, an m_20280_ between 15 and 50
                        // (plus m_20205_) ends the cooldown and arms a new swing at once.
                        if (this.f_25540_.m_20280_(livingentity) >= 15+livingentity.m_20205_()) {
                            this.attackTimer = 0;
                        
                            if (this.f_25540_.m_20280_(livingentity) <= 50+livingentity.m_20205_()) {
                                waitTimeAfterAttack = 60 / 4;
                                delayCounter = 0;
                                timer = 23;
                            }
                        }
                        this.f_25540_.m_21573_().m_26573_();
                        this.delayCounter = 0;
                    }
                }
                
                // A positive f_20916_ ends the cooldown at once.
                if (this.f_25540_.f_20916_ > 0){
                    this.attackTimer = 0;
                }
                this.attackTimer = Math.max(this.attackTimer - 1, 0);
                // Zeroing delayCounter makes the next chase tick repath immediately.
                if (this.attackTimer == 0) {
                    this.delayCounter = 0;
                }
            }

            final AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
            if(modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)){
                modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
            }

        }else{
            final AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
            if(!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)){
                modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
            }

            this.f_25540_.m_21573_().m_5624_(this.f_25540_.m_5448_(), 1);
            this.f_25540_.m_21563_().m_148051_(this.f_25540_.m_5448_());
            
            // Timer starts at 23 and drops after this check, so the hit lands on the fourteenth
            // tick of the window, and only within 6 + m_20205_ by m_20280_.
            if(timer==10 && this.f_25540_.m_20280_(this.f_25540_.m_5448_()) <= 6+this.f_25540_.m_5448_().m_20205_()){
                this.f_25540_.m_216990_(SoundEvents.f_12317_);
                this.f_25540_.m_7327_(this.f_25540_.m_5448_());
            };
            
            // When timer reaches 0, the next call returns to the chase branch.
            timer-=1;
        }
    }

    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        // Arms a swing only when attackTimer is 0 and either distToEnemySqr + 20 ≤ m_6639_ or the
        // mob's box grown by 2 meets the target's box.
        if ((distToEnemySqr + 20 <= this.m_6639_(enemy) || this.f_25540_.m_20191_().m_82400_(2).m_82381_(enemy.m_20191_())) && this.attackTimer <= 0) {
            // 80 plus m_188503_(10), so 80–89 ticks of cooldown.
            this.attackTimer = 40 * 2 + f_25540_.m_217043_().m_188503_(10);
            this.waitTimeAfterAttack = 60/4;
            delayCounter = 0;
            timer = 23;
        }
    }

    public void m_8041_() {
        this.f_25540_.m_21573_().m_26573_();
        final AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
        if(modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)){
            modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
        }
        // m_21561_ stays true when the goal stops with a target still set.
        if (this.f_25540_.m_5448_() == null) {
            this.f_25540_.m_21561_(false);
        }
    }
}
