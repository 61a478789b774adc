/*
 * Idle pause goal that claims the MOVE and LOOK flags for up to 78 ticks while the mob carries the
 * IS_LOOK_RANDOMLY modifier. It starts by chance only when the mob has no living target,
 * m_21573_().m_26571_() is true and its tick count sits in the last 20 of each 200. m_8056_ zeroes
 * the counter and adds the modifier, m_8037_ counts ticks, and m_8041_ removes the modifier.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class ModLookRandomlyGoal extends Goal {
   protected final PathfinderMob mob;
   private int timer;

   public ModLookRandomlyGoal(PathfinderMob pMob) {
      this.mob = pMob;
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
   }

   public boolean m_8036_() {
      if(
         (mob.m_5448_() == null || mob.m_5448_() != null && !mob.m_5448_().m_6084_()) && // no target, or target dead
         mob.m_217043_().m_188503_(30) == 0 && mob.f_19797_ % 200 >= 180 && mob.m_21573_().m_26571_()
      ) {
         return true;
      } else {
         return false;
      }
   }

   public boolean m_6767_() {
      // Interruptible as soon as a living target exists, or once the full run has elapsed.
      return (mob.m_5448_() != null && (mob.m_5448_() == null || mob.m_5448_().m_6084_())) || timer > 77;
   }

   public boolean m_8045_() {
      // Ends when timer passes 77, which is 78 ticks after the reset in m_8056_, or as soon as
      // f_19864_ is set.
      return !(timer > 77 || mob.f_19864_);
   }

   public void m_8056_() {
      this.timer = 0;
      AttributeInstance modifiableattributeinstance =  mob.m_21051_(Attributes.f_22279_);
      // Guarded so starting again while the modifier is present does not add it a second time.
      if(!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY)) modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY);
   }

   public void m_8041_() {
      AttributeInstance modifiableattributeinstance =  mob.m_21051_(Attributes.f_22279_);
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY);
   }

   public void m_8037_() {
      this.timer += 1;
   }
}
