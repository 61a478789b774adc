/*
 * Melee attack goal that replaces the base swing with a 17-tick timed attack. m_6739_ arms `timer`
 * when the target is within reach plus 0.35 blocks. m_8037_ then counts it down while halting
 * navigation, plays a swing and sound at 8, and lands the hit at 6. While the timer runs, m_8045_
 * keeps the goal active and m_6767_ returns false. MODIFIER_MELEE is added to the
 * Attributes.f_22279_ instance when an attack is armed. It is removed at timer 1, in m_8056_ and
 * in m_8041_.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class GeoZPiglinMeleeAttackGoal extends MeleeAttackGoal {

   private final PathfinderMob zombie;
   private int raiseArmTicks;
   /**
    * Remaining ticks of the current attack; zero or below means no attack is in progress and the
    * base goal's logic runs.
    */
   private int timer;


   public GeoZPiglinMeleeAttackGoal(PathfinderMob pZombie, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
      super(pZombie, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
      this.zombie = pZombie;
   }

   public boolean m_8045_() {
      // An armed attack keeps the goal active until its countdown ends, even when the base check
      // would let it go.
      if(timer > 0) return true;
      else return super.m_8045_();
   }

   public void m_8056_() {
      AttributeInstance modifiableattributeinstance =  this.f_25540_.m_21051_(Attributes.f_22279_);
      super.m_8056_();
      this.raiseArmTicks = 0;
      // Removing the modifier here and in m_8041_ keeps one left by an attack that was cut short
      // from carrying into the next run.
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);;
   }

   public void m_8041_() {
      AttributeInstance modifiableattributeinstance =  this.f_25540_.m_21051_(Attributes.f_22279_);
      super.m_8041_();
      this.zombie.m_21561_(false);
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);;
   }

   public void m_8037_() {
      AttributeInstance modifiableattributeinstance =  this.f_25540_.m_21051_(Attributes.f_22279_);
      // Set true on every tick of this goal; only m_8041_ sets it back to false.
      this.zombie.m_21561_(true);
      
      if(timer <= 0) {
            super.m_8037_();
            ++this.raiseArmTicks;
      } else {
         // The decrement comes first, so a fresh timer of 17 reads 16 on the first tick and 0 on
         // the 17th; the checks below see the decremented value.
         timer -= 1;

         // Stand still while the attack animation plays
         zombie.m_21573_().m_26573_();

         // One tick before the countdown ends the modifier is removed, so it is gone before base
         // ticking resumes.
         if(timer == 1) modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
         
         if(timer == 8) {
            zombie.m_6674_(InteractionHand.MAIN_HAND);
            zombie.m_216990_(SoundEvents.f_12317_);
         }

         
         
         if(zombie.m_5448_() == null) {
            
         } else if(this.f_25540_.m_142582_(zombie.m_5448_()) && zombie.m_20270_(zombie.m_5448_()) <= 3.75) {
            if(timer == 6) {
               zombie.m_6674_(InteractionHand.MAIN_HAND);
               zombie.m_7327_(zombie.m_5448_());
               zombie.m_216990_(SoundEvents.f_12313_);
            }
         }      
      }      
   }

   protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
   AttributeInstance modifiableattributeinstance =  this.f_25540_.m_21051_(Attributes.f_22279_);
      double attackReachSqr = this.m_6639_(pEnemy);
      // Example: a squared reach of 4 is 2 blocks, so the attack arms at up to 2.35 blocks, and
      // only while m_25565_() is at most 10.
      if (
         Math.sqrt(pDistToEnemySqr) <= Math.sqrt(attackReachSqr) + 0.35 &&
         this.m_25565_() <= 10
      ) {
         this.m_25563_();
         // With 17 ticks, the swing at 8 falls on the 9th tick and the hit at 6 on the 11th.
         this.timer = 17;
         if(!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)) modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_MELEE);
      }
   }

   public boolean m_6767_() {
      return timer <= 0;
   }
   
}
