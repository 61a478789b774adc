/*
 * Bow attack goal for a mob that is both Mob and RangedAttackMob. In m_8037_ it navigates toward
 * the target until the target is inside the attack radius and has been seen for 20 ticks. It then
 * stops and strafes around the target, drawing and releasing the bow on a cooldown. seeTime,
 * strafingTime and attackTime carry state from tick to tick, and m_8041_ resets seeTime and
 * attackTime and calls m_5810_. The goal holds while a target exists or navigation is still busy,
 * and only while the mob holds a ProjectileWeaponItem.
 */
package com.lornevik.mods.vanilla_animations.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ProjectileWeaponItem;

public class ModRangedBowAttackGoal<T extends Mob & RangedAttackMob> extends Goal {
   private final T mob;
   private final double speedModifier;
   /**
    * Ticks to wait after a release before the next draw may start; setMinAttackInterval changes it
    * for the next release.
    */
   private int attackIntervalMin;
   private final float attackRadiusSqr;
   private int attackTime;
   /**
    * Signed count: positive for consecutive ticks with the target in sight, negative for
    * consecutive ticks without. It resets to 0 whenever visibility flips.
    */
   private int seeTime;
   private boolean strafingClockwise;
   private boolean strafingBackwards;
   /**
    * -1 while approaching. From 0 it counts ticks spent standing in range and is reset every 20
    * ticks, when strafing directions may flip.
    */
   private int strafingTime;

   public <M extends Monster & RangedAttackMob> ModRangedBowAttackGoal(M pMonster, double pSpeedModifier, int pAttackIntervalMin, float pAttackRadius) {
      // Unchecked cast: the passed monster must actually satisfy T's bounds.
      this((T) pMonster, pSpeedModifier, pAttackIntervalMin, pAttackRadius);
   }

   public ModRangedBowAttackGoal(T pMob, double pSpeedModifier, int pAttackIntervalMin, float pAttackRadius) {
      // attackTime starts at -1, so the first decrement already reaches <= 0 and the first draw
      // can begin without waiting.
      this.attackTime = -1;
      this.strafingTime = -1;
      this.mob = pMob;
      this.speedModifier = pSpeedModifier;
      this.attackIntervalMin = pAttackIntervalMin;
      // Stored squared so it compares directly with squared distances; a radius of 15 gives 225.
      this.attackRadiusSqr = pAttackRadius * pAttackRadius;
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
   }

   public void setMinAttackInterval(int pAttackCooldown) {
      this.attackIntervalMin = pAttackCooldown;
   }

   public boolean m_8036_() {
      if(mob.m_5448_() == null) return false;
      else return isHoldingBow();
   }

   protected boolean isHoldingBow() {
      // Accepts any ProjectileWeaponItem, whereas the draw in m_8037_ looks only for a hand
      // holding a BowItem.
      return this.mob.m_21093_((is) -> {
          return is.m_41720_() instanceof ProjectileWeaponItem;
      });
   }

   public boolean m_8045_() {
      // Keeps running while a target exists or navigation has not finished, but never without a
      // held weapon.
      return (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && this.isHoldingBow();
   }

   public void m_8056_() {
      super.m_8056_();
      this.mob.m_21561_(true);
   }

   public void m_8041_() {
      super.m_8041_();
      this.mob.m_21561_(false);
      this.seeTime = 0;
      this.attackTime = -1;
      this.mob.m_5810_();
   }

   public boolean m_183429_() {
      return true;
   }

   public void m_8037_() {
      LivingEntity livingentity = this.mob.m_5448_();
      if (livingentity != null) {
         double distanceSqr = this.mob.m_20275_(livingentity.m_20185_(), livingentity.m_20186_(), livingentity.m_20189_());
         boolean canSee = this.mob.m_21574_().m_148306_(livingentity);
         boolean hadSeenTarget = this.seeTime > 0;
         // Example: after 30 ticks in sight, losing the target sets seeTime to 0 here and then -1
         // below on the same tick.
         if (canSee != hadSeenTarget) {
            this.seeTime = 0;
         }

         if (canSee) {
            ++this.seeTime;
         } else {
            --this.seeTime;
         }

         // Stands still only inside the radius after 20 ticks of continuous sight; otherwise it
         // navigates toward the target and strafing is reset to -1.
         if (distanceSqr <= (double)this.attackRadiusSqr && this.seeTime >= 20) {
            this.mob.m_21573_().m_26573_();
            ++this.strafingTime;
         } else {
            this.mob.m_21573_().m_5624_(livingentity, this.speedModifier);
            this.strafingTime = -1;
         }

         // Every 20 ticks of standing in range, each direction flips with a 0.3 chance.
         if (this.strafingTime >= 20) {
            if ((double)this.mob.m_217043_().m_188501_() < 0.3D) {
               this.strafingClockwise = !this.strafingClockwise;
            }

            if ((double)this.mob.m_217043_().m_188501_() < 0.3D) {
               this.strafingBackwards = !this.strafingBackwards;
            }

            this.strafingTime = 0;
         }

         if (this.strafingTime > -1) {
            // Distance overrides the random choice. With radius 15, beyond 168.75 squared (about
            // 13 blocks) it moves in, and under 56.25 squared (7.5 blocks) it backs off.
            if (distanceSqr > (double)(this.attackRadiusSqr * 0.75F)) {
               this.strafingBackwards = false;
            } else if (distanceSqr < (double)(this.attackRadiusSqr * 0.25F)) {
               this.strafingBackwards = true;
            }

            // Half-strength forward/back and sideways input; it is used only while strafing,
            // otherwise only the look target is set.
            this.mob.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
            this.mob.m_21391_(livingentity, 30.0F, 30.0F);
         } else {
            this.mob.m_21563_().m_24960_(livingentity, 30.0F, 30.0F);
         }

         if (this.mob.m_6117_()) {
            // Abandons the draw after more than 60 ticks out of sight.
            if (!canSee && this.seeTime < -60) {
               this.mob.m_5810_();
            } else if (canSee) {
               int j = this.mob.m_21252_();
               // Release needs at least 20 ticks of draw. The draw length j sets the power through
               // BowItem.m_40661_, and the cooldown restarts.
               if (j >= 20) {
                  this.mob.m_5810_();
                  this.mob.m_6504_(livingentity, BowItem.m_40661_(j));
                  this.attackTime = this.attackIntervalMin;
               }
            }
         } else if (--this.attackTime <= 0 && this.seeTime >= -60) {
            this.mob.m_6672_(ProjectileUtil.getWeaponHoldingHand(this.mob, (item) -> {
                return item instanceof BowItem;
            }));
         }
      }
   }
}
