/*
 * Extends MeleeAttackGoal for a Zombie with a delayed hit. When m_6739_ arms an attack, it sets
 * timer to 17 and applies MODIFIER_MELEE. While timer is positive, m_8037_ skips super's tick and
 * counts down, striking once at timer 9 and passing MODIFIER_MELEE to m_22130_ at timer 1.
 * Otherwise super's tick runs and m_21561_ follows raiseArmTicks.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Zombie;

public class GeoZombieMeleeAttackGoal extends MeleeAttackGoal {
    private final Zombie zombie;
    private int raiseArmTicks;
    private int timer;

    public GeoZombieMeleeAttackGoal(Zombie zombie, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(zombie, speedModifier, followingTargetEvenIfNotSeen);
        this.zombie = zombie;
    }

    public void m_8056_() {
        final AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
        super.m_8056_();
        this.raiseArmTicks = 0;
        // Also passed to m_22130_ in m_8041_ and at the end of each swing window.
        modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
    }

    public void m_8041_() {
        final AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
        super.m_8041_();
        this.zombie.m_21561_(false);
        modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
    }

    public void m_8037_() {
        if(timer<=0){
            super.m_8037_();
            this.raiseArmTicks++;
            // Requires 5 ticks and m_25565_ under half of m_25566_; for example, with 20 it must
            // be below 10.
            if (this.raiseArmTicks >= 5 && this.m_25565_() < this.m_25566_() / 2) {
                this.zombie.m_21561_(true);
            } else {
                this.zombie.m_21561_(false);
            }
            
        }else{
            final AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
            // Decrementing first means the hit at 9 comes on the eighth countdown call and the
            // m_22130_ at 1 on the sixteenth. On the call after timer reaches 0, super's tick
            // resumes.
            timer-=1;
            if(timer==1){
                modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
            }
            // The hit needs the target within 3.5 by m_20270_ and lands at most once per window.
            if(this.zombie.m_5448_()!=null && this.zombie.m_20270_(this.zombie.m_5448_())<=3.5 &&timer==9){
                this.zombie.m_7327_(this.zombie.m_5448_());
                
                this.zombie.m_216990_(SoundEvents.f_12313_);

            };
        }
    }

    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        final AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
        double d0 = this.m_6639_(enemy);
        // Arms only when in m_6639_ range and m_25565_ ≤ 10. m_25563_ runs before timer is set.
        if (distToEnemySqr <= d0 && this.m_25565_() <= 10) {
            this.m_25563_();
            this.zombie.m_6674_(InteractionHand.MAIN_HAND);
            timer = 17;
            // m_22118_ is called only when m_22109_ reports false for MODIFIER_MELEE.
            if(!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)){
                modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_MELEE);
            }

        }
    }

}
