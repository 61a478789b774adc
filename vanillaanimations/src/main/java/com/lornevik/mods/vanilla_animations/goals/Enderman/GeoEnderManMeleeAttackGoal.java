/*
 * Replaces the enderman's melee with timed swings that alternate between light and heavy and are
 * signalled through modifiers on the mob's f_22279_ attribute. m_6739_, reached from the parent
 * tick, starts a swing by setting timer and adding MODIFIER_MELEE or MODIFIER_MELEE2. While timer
 * is positive, each tick skips the parent tick, holds the mob in place, lands the hit on one fixed
 * tick and removes the modifiers just before the end. m_8045_ and m_6767_ keep the swing running
 * to its end, and start and stop both reset timer and the two modifiers.
 */
package com.lornevik.mods.vanilla_animations.goals.Enderman;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class GeoEnderManMeleeAttackGoal extends MeleeAttackGoal {

   private final PathfinderMob enderMan;
   // ticks left in the current swing
   private int timer;
   // odd swings are quick swipes (MODIFIER_MELEE), even swings heavy slams (MODIFIER_MELEE2)
   private int meleeAttackType;

   public GeoEnderManMeleeAttackGoal(PathfinderMob pEnderMan, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
      super(pEnderMan, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
      this.enderMan = pEnderMan;
   }

   /**
    * Returns true while a swing is in progress even when the parent check would fail, so the goal
    * stays active until timer reaches 0.
    */
   public boolean m_8045_() {
      if(timer > 0) return true;
      else return super.m_8045_();
   }

   /**
    * Clears timer and both swing modifiers so no flag from an earlier run remains. meleeAttackType
    * is not reset, so the light/heavy alternation carries over between activations.
    */
   public void m_8056_() {
      AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
      super.m_8056_();
      this.timer = 0;
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
   }

   public void m_8041_() {
      AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
      super.m_8041_();
      this.timer = 0;
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
   }

   private boolean isHeavySwing() {
      return this.meleeAttackType % 2 == 0;
   }

   public void m_8037_() {
      AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);

      // With no swing running, the particle modifier is removed and the parent tick runs. Because
      // that parent call is skipped while timer is positive, m_6739_ from it cannot restart a
      // swing partway through.
      if(timer <= 0) {
         modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
         super.m_8037_();
         return;
      }

      timer -= 1;

      // Stand still while the attack animation plays
      enderMan.m_21573_().m_26573_();

      LivingEntity target = enderMan.m_5448_();
      if(target != null) {
         enderMan.m_21563_().m_24960_(target, 30.0F, 30.0F);

         // the hit lands on the swing's hit tick
         if(timer == (isHeavySwing() ? 8 : 6)) {
            enderMan.m_6674_(InteractionHand.MAIN_HAND);
            if(enderMan.m_142582_(target) && enderMan.m_20270_(target) <= 3.5) {
               enderMan.m_7327_(target);
            }
            // the slam shakes the ground: particle ring on the client
            if(isHeavySwing() && !modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES))
               modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.ADD_PARTICLES);
         }
      }

      // The modifiers are removed one tick before the swing ends. With timer 16 they go on the
      // 15th tick, and the 16th tick only counts timer down to 0.
      if(timer == 1) {
         modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE);
         modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
      }
   }

   protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
      AttributeInstance modifiableattributeinstance = this.f_25540_.m_21051_(Attributes.f_22279_);
      // Starts a swing only when the distance is within m_6639_ and m_25565_ is at most 0.
      // meleeAttackType is incremented first, so swing 1 is light (12 ticks) and swing 2 is heavy
      // (16 ticks). Each modifier is added only if it is not already present, so it is never added
      // twice.
      if(pDistToEnemySqr <= this.m_6639_(pEnemy) && this.m_25565_() <= 0) {
         this.m_25563_();
         this.meleeAttackType++;
         this.timer = isHeavySwing() ? 16 : 12;
         if(isHeavySwing()) {
            if(!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE2)) modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_MELEE2);
         } else {
            if(!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)) modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_MELEE);
         }
      }
   }

   public boolean m_6767_() {
      return timer <= 0;
   }
}
