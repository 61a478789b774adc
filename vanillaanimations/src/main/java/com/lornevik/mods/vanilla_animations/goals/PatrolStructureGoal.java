/*
 * Moves a PathfinderMob around a crowd of targetType entities. While more than eight of them sit
 * in a box inflated by 80, 3 and 80, each m_8037_ tick it may do one of three things: pick a
 * random ground point nearby, run toward a member that has a live m_5448_, or follow any farther
 * member. It then steers toward the stored path until near it or until it gives up. useTicks is
 * shared: m_8041_ uses it as a cooldown mark checked against f_19797_, and m_8037_ uses it as a
 * run counter that m_8045_ bounds.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.infamous.dungeons_mobs.interfaces.IMagicUser;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public class PatrolStructureGoal<T extends PathfinderMob> extends Goal {

   protected final Class<T> targetType;
   /**
    * When true, the m_21532_ requirement in isPatrolMob is waived, and m_8045_ zeroes useTicks on
    * every call.
    */
   private final boolean shouldUse;
   public PathfinderMob mob;
   private final double moveSpeed;
   /**
    * Only drops on ticks with no path, so it delays the next random or fallback pick.
    */
   private int delayCounter;
   /**
    * Counts ticks spent steering; past 350 it forces a new pick, and past 75 it lets a stalled
    * path be dropped.
    */
   private int timer;
   private int useTicks;
   private double speed;
   /**
    * Null means idle. The local BlockPos named path in m_8037_ shadows this field; only the Vec3
    * assignments write here.
    */
   private Vec3 path;
   private boolean canBreakBlock;

   public PatrolStructureGoal(PathfinderMob entity, double moveSpeed, Class<T> moveToEntityType, boolean shouldUse) {
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
      this.mob = entity;
      this.moveSpeed = moveSpeed;
      this.targetType = moveToEntityType;
      this.useTicks = 0;
      this.shouldUse = shouldUse;
   }

   @Override
   public boolean m_8036_() {
      // isPatrolMob runs first, so its useTicks reset for the skirmisher type lets this comparison
      // pass at once.
      return isPatrolMob(mob)
              && useTicks <= mob.f_19797_;
   }

   public boolean isPatrolMob(Mob mob){
      // patrolling can be turned off in the config
      if (!VAConfig.COMMON.enable_patrolling.get()) {
         return false;
      }

      // illagers that are in a raid or celebrating do not patrol
      if(mob instanceof AbstractIllager illager){
         // Uses this.mob, not the parameter, for the type test.
         if(this.mob.m_6095_()
                 == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "skirmisher"))){
            useTicks=0;
         }
         return mob.m_5448_() == null && illager.m_37885_() == null && (mob.m_21532_() || this.shouldUse) && !illager.m_33066_();
      }
      return mob.m_5448_() == null && (mob.m_21532_() || this.shouldUse);
   }

   @Override
   public boolean m_8045_() {
      // For these types, and when shouldUse is set, useTicks is cleared, so only the m_5448_ test
      // can end the goal.
      if(mob.m_6095_()==
              ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "skirmisher"))
              || ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "legioner"))
              == mob.m_6095_() || shouldUse)useTicks=0;
      // The limit is 600 minus 30 times a 0 to 3 roll, giving 600, 570, 540 or 510. It is redrawn
      // each call, so the 600 set in m_8037_ passes only on a roll of 0.
      return (mob.m_5448_() == null || !mob.m_5448_().m_6084_()) && useTicks <= (600-(30*mob.m_217043_().m_188503_(4)));
   }

   @Override
   public void m_8056_() {
      super.m_8056_();
      timer=0;
      useTicks=0;
      speed=1;
      delayCounter=0;
      canBreakBlock = false;
      AttributeInstance armsAttribute = mob.m_21051_(Attributes.f_22279_);
      if (!armsAttribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
         armsAttribute.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
      }
   }

   @Override
   public void m_8041_() {
      super.m_8041_();
      // Sets the mark to f_19797_ plus 181, 121, 61 or 1, which is 181 minus 60 times a 0 to 3
      // roll.
      useTicks=mob.f_19797_+181-(60*mob.m_217043_().m_188503_(4));
      AttributeInstance armsAttribute = mob.m_21051_(Attributes.f_22279_);
      armsAttribute.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
   }

   @Override
   public void m_8037_() {
      AttributeInstance armsAttribute = mob.m_21051_(Attributes.f_22279_);
      useTicks++;
      if(canBreakBlock)BreakBlock();
         List<T> list = mob.f_19853_.m_45976_(this.targetType, mob.m_20191_().m_82377_(80.0D, 3.0D, 80.0D));

         // With eight or fewer, the else branch sets useTicks to 600.
         if (!list.isEmpty() && list.size()>8) {

            list = mob.f_19853_.m_45976_(this.targetType, mob.m_20191_().m_82377_(80.0D, 3.0D, 80.0D));
            list.removeIf(livingEntity -> livingEntity.m_20270_(mob)>8.5);

            // True with more than eight members within 8.5, or with about 1 in 40 odds per tick (a
            // 1-in-20 roll and then a coin flip).
            boolean isAtRaid = !list.isEmpty() && list.size()>8 || mob.m_217043_().m_188503_(20) == 0 && mob.m_217043_().m_188499_();
            if (isAtRaid && (delayCounter <=0 || timer>350)){
               timer=0;
               // Each horizontal offset adds a 0 to 19 roll with a random sign to a random ±11,
               // all from separate draws, so it spans -30 to 30. For example, 7 negated plus 11
               // gives 4.
               BlockPos path = mob.m_20183_().m_7918_(mob.m_217043_().m_188503_(20)*(mob.m_217043_().m_188499_() ? 1 : -1) + (mob.m_217043_().m_188499_()? 11 : -11), 0, mob.m_217043_().m_188503_(20)*(mob.m_217043_().m_188499_() ? 1 : -1) + (mob.m_217043_().m_188499_()? 11 : -11));
               // Steps up while m_46859_ is false and down while it is true, so the point settles
               // at the height where that test flips.
               for(int i=0; i<60; i++) {
                  if(!mob.f_19853_.m_46859_(path)) {
                     path = path.m_7918_(0, 1, 0);
                  }else {
                     path = path.m_7918_(0, -1, 0);
                  }
               }
               delayCounter=60;
               // A point more than 5 blocks above or below is replaced by the adjacent block, and
               // the zero delay allows a quick repick.
               if(path.m_123342_()-mob.m_20186_()>5 || path.m_123342_()-mob.m_20186_()<-5) {
                  path=mob.m_20183_().m_7918_(1,0,0);
                  delayCounter=0;
               }
               this.path = Vec3.m_82512_(path);
               speed = moveSpeed + (new Random()).nextDouble() / 15;
               mob.m_21573_().m_26536_(mob.m_21573_().m_7864_(path, 0), speed);
               if (!armsAttribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
                  armsAttribute.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
               }
            }
            // Chase candidates are members whose own m_5448_ is set and live, that are at least
            // 9.5 away, that are not a Witch, and that lack SPEED_MODIFIER_RUN3 unless they are a
            // Vindicator.
            list = mob.f_19853_.m_45976_(this.targetType, mob.m_20191_().m_82377_(80.0D, 3.0D, 80.0D));
            list.removeIf(livingEntity -> livingEntity.m_5448_()==null || !livingEntity.m_5448_().m_6084_());
            list.removeIf(livingEntity -> livingEntity.m_20270_(mob)<9.5);
            list.removeIf(livingEntity -> livingEntity instanceof Witch);
            list.removeIf(livingEntity -> livingEntity.m_21051_(Attributes.f_22279_).m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3) && !(livingEntity instanceof Vindicator));
            List<T> listMages = new ArrayList<>(list);
            // Despite its name, listMages keeps the members that are not SpellcasterIllager, nor
            // IMagicUser when dungeons_mobs is loaded.
            listMages.removeIf(livingEntity -> livingEntity instanceof SpellcasterIllager || ModList.get().isLoaded("dungeons_mobs") && livingEntity instanceof IMagicUser);
            // A 1-in-6 roll picks from listMages; otherwise the else branch picks from the whole
            // list. Neither runs while the mob already holds SPEED_MODIFIER_RUN3.
            if(!listMages.isEmpty() && mob.m_217043_().m_188503_(6) == 0 && !armsAttribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)){
               T target = listMages.get(mob.f_19853_.f_46441_.m_188503_(listMages.size()));
               path=target.m_20182_();
               timer=0;
               // Chase speed is moveSpeed times 1.2 plus up to 0.1; for example, 0.6 gives 0.72 to
               // 0.82.
               speed = moveSpeed * 1.2 + (new Random()).nextDouble() / 10;
               mob.m_21573_().m_5624_(target, speed);
               delayCounter=80;
               canBreakBlock = false;
               // Zeroing useTicks stops m_8045_ from ending the goal mid-chase.
               useTicks=0;
               if (!armsAttribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)) {
                  armsAttribute.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
               }
            }else if (!list.isEmpty() && !armsAttribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)){
               T target = list.get(mob.f_19853_.f_46441_.m_188503_(list.size()));
               path=target.m_20182_();
               timer=0;
               speed = moveSpeed * 1.2 + (new Random()).nextDouble() / 10;
               mob.m_21573_().m_5624_(target, speed);
               delayCounter=80;
               canBreakBlock = false;
               useTicks=0;
               if (!armsAttribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)) {
                  armsAttribute.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
               }
            }
            // Fallback: follow any member at least 8.5 away, at moveSpeed plus up to about 0.067.
            if (delayCounter <=0 || timer>350){
               list = mob.f_19853_.m_45976_(this.targetType, mob.m_20191_().m_82377_(80.0D, 3.0D, 80.0D));
               list.removeIf(livingEntity -> livingEntity.m_20270_(mob)<8.5);

               if(!list.isEmpty()) {
                  T target = list.get(mob.f_19853_.f_46441_.m_188503_(list.size()));
                  timer=0;
                  path=target.m_20182_();
                  speed = moveSpeed  + (new Random()).nextDouble() / 15;
                  mob.m_21573_().m_5624_(target, speed);
                  delayCounter=60;
                  if (!armsAttribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
                     armsAttribute.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
                  }
               }
            }
            if(path != null){
               // && binds tighter than ||. The path ends when m_20238_ is at most 18, or when
               // m_26571_ or m_26577_ holds together with a 1-in-30 roll and timer over 75.
               if(mob.m_20238_(path)<=18 || (mob.m_21573_().m_26571_() || mob.m_21573_().m_26577_()) && mob.m_217043_().m_188503_(30) == 0 && timer>75) {
                  path = null;
                  canBreakBlock = false;
                  if (mob.m_217043_().m_188503_(80) == 0 && mob.m_21573_().m_26571_()) {
                     armsAttribute.m_22130_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
                  }
                  // Clearing RUN3 re-enables the chase picks.
                  armsAttribute.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
               } else {
                  timer++;
                  // path holds the target's position at pick time, so this steers to that fixed
                  // point rather than tracking the target.
                  mob.m_21573_().m_26519_(path.f_82479_, path.f_82480_, path.f_82481_, speed);
               }
            }else{
               delayCounter--;
            }
            if(mob instanceof Vindicator && !armsAttribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)){
               armsAttribute.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
            }

         } else {
            useTicks = 600;
         }
   }

   private void BreakBlock(){
   }
}
