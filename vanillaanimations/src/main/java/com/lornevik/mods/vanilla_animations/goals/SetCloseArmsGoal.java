/*
 * Toggles the IS_CLOSED_ARMS modifier on the f_22279_ attribute. m_8036_ returns true when m_5448_
 * is null or fails m_6084_; otherwise it ensures the modifier is present and returns false.
 * m_8056_ then changes the modifier only on 1-in-30 rolls, and only when f_19797_ modulo 200 is
 * 120 or more, depending on whether any AbstractIllager is within 8 blocks.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.List;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;

public class SetCloseArmsGoal extends Goal {
   protected final PathfinderMob mob;

   public SetCloseArmsGoal(PathfinderMob entity) {
      this.mob = entity;
   }

   @Override
   public boolean m_8036_() {
      if (this.mob.m_5448_() == null || this.mob.m_5448_() != null &&
              !this.mob.m_5448_().m_6084_()){
         return true;
      }
      AttributeInstance armsAttribute = this.mob.m_21051_(Attributes.f_22279_);
         if (!armsAttribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
            armsAttribute.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
         }
         return false;
   }

   @Override
   public void m_8056_() {
      AttributeInstance armsAttribute = this.mob.m_21051_(Attributes.f_22279_);
      List<AbstractIllager> list = mob.f_19853_.m_45976_(AbstractIllager.class, this.mob.m_20191_().m_82400_(8.0D));
      // with no illagers nearby, now and then drop the closed-arms modifier
      if(list.isEmpty() && mob.m_217043_().m_188503_(30) == 0 && mob.f_19797_ % 200 >= 120) {
         if (armsAttribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
            armsAttribute.m_22130_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
         }
      }
      // otherwise, now and then toggle the closed-arms modifier
      else if(mob.m_217043_().m_188503_(30) == 0 && mob.f_19797_ % 200 >= 120){
         if (armsAttribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
            armsAttribute.m_22130_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
         } else if(!armsAttribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)){
            armsAttribute.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
         }
      }
   }

}
