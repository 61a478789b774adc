/*
 * Runs a crossbow attack for a mob that holds a crossbow and has a live target, with m_8037_
 * stepping a CrossbowState machine on each call: UNCHARGED, CHARGING, CHARGED, READY_TO_SHOOT,
 * READY_TO_ATTACK and SHOOTING. Each call also picks a movement. When canChargingCrossbow holds,
 * the mob closes in on the target; otherwise it looks for a spot the target cannot see through
 * findPathToChargeCrossbow, or it keeps walking a stored path. State changes are mirrored by
 * adding and removing VanillaAnimationsAttributes modifiers on the mob's f_22279_ attribute
 * instance. findPathToChargeCrossbow places VATool helpers that m_8037_ hands to m_146870_ on its
 * next call, and m_8041_ strips all four state modifiers and the stored path.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.entities.VATool;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import oshi.util.tuples.Pair;

/**
 * T combines three types so the single mob field can be pathed, fired with m_6504_ and flagged
 * with m_6136_.
 */
public class GeoPillagerCrossbowAttackGoal<T extends PathfinderMob & RangedAttackMob & CrossbowAttackMob> extends Goal {
   /**
    * Draws the number of calls between re-paths toward the target; the cover-seeking branch adds
    * 30 or 10 to a draw from it.
    */
   public static final UniformInt PATHFINDING_DELAY_RANGE = TimeUtil.m_145020_(1, 2);
   private final T mob;
   /**
    * Helpers spawned by findPathToChargeCrossbow, kept until the next m_8037_ call.
    */
   private List<Entity> shouldDeleteEntity = new ArrayList<>();
   /**
    * Starts at UNCHARGED and is not reset by m_8041_, so a restarted goal resumes in whatever
    * state it last held.
    */
   private GeoPillagerCrossbowAttackGoal.CrossbowState crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.UNCHARGED;
   private final double speedModifier;
   /**
    * Stored squared so it compares directly with distanceSqr in m_8037_; an attackRadius of 15
    * gives 225.
    */
   private final float attackRadiusSqr;
   /**
    * Reposition path kept across calls; while set, and while its end is at least 12 in squared
    * distance from the mob, m_8037_ follows it instead of charging.
    */
   private Path path;
   /**
    * Signed streak: positive counts calls with the target seen, negative counts calls without, and
    * it drops to 0 whenever visibility flips.
    */
   private int seeTime;
   /**
    * Counts calls spent in READY_TO_SHOOT or SHOOTING, and is zeroed by every call that gets past
    * their early returns.
    */
   private int timer;
   /**
    * Counts calls spent walking the stored path; at 100 the path is dropped.
    */
   private int walkTimer;
   private int attackDelay;
   /**
    * Compared against mob.f_19797_. Failed searches set it to f_19797_ plus 80 or 30, and it is
    * set to 0 once a path is found, so the next check passes at once.
    */
   private int findCooldown;
   private float dodgeYaw;
   private int updatePathDelay;

   public GeoPillagerCrossbowAttackGoal(T mob, double speedModifier, float attackRadius) {
      this.mob = mob;
      this.speedModifier = speedModifier;
      this.attackRadiusSqr = attackRadius * attackRadius;
      // Claims MOVE and LOOK because the goal both paths the mob and turns it toward the target.
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
   }

   /**
    * Requires a non-null target passing m_6084_ and a held item that is a CrossbowItem.
    */
   public boolean m_8036_() {
      return this.isValidTarget() && this.isHoldingCrossbow();
   }

   private boolean isHoldingCrossbow() {
      return this.mob.m_21093_(is -> is.m_41720_() instanceof CrossbowItem);
   }

   public boolean m_8045_() {
      return this.isValidTarget() && (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && this.isHoldingCrossbow();
   }

   private boolean isValidTarget() {
      return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
   }

   @Override
   public void m_8041_() {
      super.m_8041_();
      this.mob.m_21561_(false);
      this.mob.m_6710_(null);
      this.seeTime = 0;
      if (this.mob.m_6117_()) {
         this.mob.m_5810_();
         this.mob.m_6136_(false);
         CrossbowItem.m_40884_(this.mob.m_21211_(), false);
      }

      // All four state modifiers are removed without a presence check, so a goal stopped
      // mid-charge or mid-shot leaves none behind.
      AttributeInstance modifiableattributeinstance = this.mob.m_21051_(Attributes.f_22279_);
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
      this.path = null;
   }

   public boolean m_183429_() {
      return true;
   }

   public void m_8037_() {
      LivingEntity target = this.mob.m_5448_();

      // Helpers queued by the previous search are handled first, before either early return can
      // skip them.
      for (Entity entity : this.shouldDeleteEntity) {
         entity.m_146870_();
      }

      // An always-true predicate empties the list, so each helper is handled exactly once.
      this.shouldDeleteEntity.removeIf(e -> true);
      if (target != null) {
         boolean canSee = this.mob.m_21574_().m_148306_(target);
         AttributeInstance modifiableattributeinstance = this.mob.m_21051_(Attributes.f_22279_);
         // SHOOTING keeps the mob in place for 20 calls after the shot, counted from the 0 that
         // timer held when the shot fired. On the 20th call it returns to UNCHARGED and drops
         // MODIFIER_SHOOT, and the return skips movement and charging.
         if (this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.SHOOTING) {
            this.timer++;
            this.mob.m_21573_().m_26573_();
            if (this.timer >= 20) {
               this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.UNCHARGED;
               if (modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)) {
                  modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
               }
            } else {
               this.dodgeYaw = (float)Math.toRadians(this.mob.f_20883_ % 360.0F + 90.0F + this.mob.m_217043_().m_188501_() * 150.0F - 75.0F);
            }

            if (this.timer == 20 && this.mob.m_20270_(target) < 3.5) {
            }

            return;
         }

         // Aims at the target while timer climbs. If m_142582_ fails, a coin flip may drop the
         // state back to CHARGED, but the threshold check still runs afterwards. That threshold is
         // 20 + m_188503_(30), redrawn on every call, so READY_TO_ATTACK comes at timer 20 at the
         // earliest: timer 20 with a roll of 0 passes.
         if (this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.READY_TO_SHOOT) {
            this.dodgeYaw = (float)Math.toRadians(this.mob.f_20883_ % 360.0F + 90.0F + this.mob.m_217043_().m_188501_() * 150.0F - 75.0F);
            this.timer++;
            this.mob.m_21573_().m_26573_();
            this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
            if (!this.mob.m_142582_(target) && this.mob.m_217043_().m_188499_()) {
               this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.CHARGED;
               if (modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT)) {
                  modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
               }
            }

            if (this.timer >= 20 + this.mob.m_217043_().m_188503_(30)) {
               this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.READY_TO_ATTACK;
               if (modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT)) {
                  modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
               }
            }

            return;
         }

         this.attackDelay--;
         // Reached only outside SHOOTING and READY_TO_SHOOT, so both states always count from 0.
         this.timer = 0;
         boolean wasSeeing = this.seeTime > 0;
         // Example: seeTime is 4 and the target is lost, so seeTime goes to 0 and then to -1.
         if (canSee != wasSeeing) {
            this.seeTime = 0;
         }

         if (canSee) {
            this.seeTime++;
         } else {
            this.seeTime--;
         }

         double distanceSqr = this.mob.m_20280_(target);
         // Besides range or short sight, waiting needs attackDelay to equal exactly 0 right after
         // its decrement, plus a true m_188499_ flip.
         boolean shouldWait = (distanceSqr > this.attackRadiusSqr || this.seeTime < 5) && this.attackDelay == 0 && this.mob.m_217043_().m_188499_();
         // True for a villager target, when the mob is under fire (f_20916_ above 0), or when the
         // target cannot see the mob. Otherwise the mob must sit in the band between 8 and 30 plus
         // the target's width, or more than 3.5 above the target, and a target holding a bow or
         // crossbow must also be in that band. Example: a target of width 0.6 with a bow, 5 away
         // at the same height, that sees the mob gives false, so the mob seeks cover.
         boolean canChargingCrossbow = this.mob.m_5448_() instanceof AbstractVillager
            || (this.mob.m_20270_(target) > 8.0F + target.m_20205_() && this.mob.m_20270_(target) < 30.0F + target.m_20205_()
                  || this.mob.m_20186_() > target.m_20186_() + 3.5)
               && (!(target instanceof RangedAttackMob)
                  || !target.m_21093_(itemStack -> itemStack.m_41720_() instanceof BowItem || itemStack.m_41720_() instanceof CrossbowItem)
                  || this.mob.m_20270_(target) > 8.0F + target.m_20205_() && this.mob.m_20270_(target) < 30.0F + target.m_20205_())
               && (!target.m_21093_(itemStack -> itemStack.m_41720_() instanceof BowItem || itemStack.m_41720_() instanceof CrossbowItem)
                  || this.mob.m_20270_(target) > 8.0F + target.m_20205_() && this.mob.m_20270_(target) < 30.0F + target.m_20205_())
            || !target.m_142582_(this.mob)
            || this.mob.f_20916_ > 0;
         // Approach branch: re-paths toward the target when the delay runs out, at full
         // speedModifier only while UNCHARGED (0.6 times it otherwise), and SPEED_MODIFIER_RUN3 is
         // kept present exactly while canRun holds.
         if (!shouldWait && canChargingCrossbow) {
            this.updatePathDelay--;
            if (this.updatePathDelay <= 0) {
               this.mob
                  .m_21573_()
                  .m_5624_(
                     target, this.canRun() ? this.speedModifier : this.speedModifier * 0.6
                  );
               this.updatePathDelay = PATHFINDING_DELAY_RANGE.m_214085_(this.mob.m_217043_());
            }

            if (this.canRun()) {
               if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)) {
                  modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
               }
            } else {
               modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
            }
         } else if (canChargingCrossbow) {
            // Zeroing the delay makes the next approach re-path on its first call.
            this.updatePathDelay = 0;
            this.mob.m_21573_().m_26573_();
         }

         // Cover branch, gated by findCooldown; while the cooldown has not passed, the mob falls
         // through and charges where it stands.
         if (!canChargingCrossbow && this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.UNCHARGED) {
            if (this.findCooldown <= this.mob.f_19797_) {
               this.updatePathDelay--;
               ItemStack crossbowStack = this.mob
                  .m_21120_(
                     ProjectileUtil.getWeaponHoldingHand(
                        this.mob, item -> item instanceof CrossbowItem
                     )
                  );
               this.mob.m_21253_();
               // The crossbow stack decides the state: m_40932_ false leaves UNCHARGED, and true
               // ends at CHARGED because the second check overwrites READY_TO_SHOOT.
               if (!CrossbowItem.m_40932_(crossbowStack)) {
                  this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.UNCHARGED;
               } else {
                  this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.READY_TO_SHOOT;
               }

               this.mob.m_6136_(false);
               modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
               if (CrossbowItem.m_40932_(crossbowStack)) {
                  this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.CHARGED;
               }

               if (this.updatePathDelay <= 0) {
                  // Within 30 plus the target's width it looks for a hidden spot; farther out it
                  // paths straight to the target's block.
                  if (this.mob.m_20270_(target) <= 30.0F + target.m_20205_()) {
                     Path newPath = this.findPathToChargeCrossbow(target);
                     if (newPath != null) {
                        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
                        this.findCooldown = 0;
                        this.updatePathDelay = PATHFINDING_DELAY_RANGE.m_214085_(this.mob.m_217043_()) + 30;
                        this.path = newPath;
                        this.mob.m_21573_().m_26536_(newPath, this.canRun() ? this.speedModifier : this.speedModifier * 0.6);
                     }
                  } else {
                     Path newPath = this.mob.m_21573_().m_7864_(target.m_20183_(), 0);
                     if (newPath != null) {
                        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
                        this.findCooldown = 0;
                        this.updatePathDelay = PATHFINDING_DELAY_RANGE.m_214085_(this.mob.m_217043_()) + 10;
                        this.path = newPath;
                        this.mob
                           .m_21573_()
                           .m_26536_(
                              newPath, this.canRun() ? this.speedModifier : this.speedModifier * 0.675
                           );
                     }
                  }
               } else {
                  // Between re-paths, the current m_26570_ path is passed back to m_26536_ at full
                  // speedModifier.
                  this.mob.m_21573_().m_26536_(this.mob.m_21573_().m_26570_(), this.speedModifier);
               }

               if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)) {
                  modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
               }

               // Returning here keeps the mob from starting a charge while it repositions.
               return;
            }
         } else if (this.path != null
            && this.mob
                  .m_20275_(
                     (double)this.path.m_77406_().m_123341_(),
                     (double)this.path.m_77406_().m_123342_(),
                     (double)this.path.m_77406_().m_123343_()
                  )
               >= 12.0
            && (
               this.mob.m_20270_(target) > 20.0F
                  || target.m_20275_(
                        (double)this.path.m_77406_().m_123341_(), target.m_20186_(), (double)this.path.m_77406_().m_123343_()
                     )
                     > this.mob
                        .m_20275_(
                           (double)this.path.m_77406_().m_123341_(),
                           this.mob.m_20186_(),
                           (double)this.path.m_77406_().m_123343_()
                        )
                  || (double)this.path.m_77406_().m_123342_() > target.m_20227_(2.0)
            )) {
            // Reached when canChargingCrossbow holds or the state is not UNCHARGED, and a path is
            // stored whose end is at least 12 in squared distance away. The mob must also be over
            // 20 from the target, or the end must be farther from the target than from the mob at
            // each one's own height, or the end must sit above target.m_20227_(2.0).
            this.findCooldown = 0;
            this.mob.m_21573_().m_26536_(this.path, this.canRun() ? this.speedModifier : this.speedModifier * 0.6);
            this.walkTimer++;
            // The path is dropped once m_77392_ is true, once its end is within 12 in squared
            // distance (about 3.46 blocks), or after 100 calls; otherwise the return keeps
            // charging from starting mid-walk.
            if (this.path.m_77392_()
               || this.mob
                     .m_20275_(
                        (double)this.path.m_77406_().m_123341_(),
                        (double)this.path.m_77406_().m_123342_(),
                        (double)this.path.m_77406_().m_123343_()
                     )
                  <= 12.0
               || this.walkTimer >= 100) {
               this.path = null;
               this.mob.m_21573_().m_26573_();
            } else {
               return;
            }
         }

         // A target that cannot see the mob lets a loaded crossbow skip straight to
         // READY_TO_ATTACK, bypassing the READY_TO_SHOOT wait; an unloaded one goes back to
         // UNCHARGED.
         if (!target.m_142582_(this.mob) && this.crossbowState != GeoPillagerCrossbowAttackGoal.CrossbowState.CHARGING) {
            ItemStack crossbowStack = this.mob
               .m_21120_(
                  ProjectileUtil.getWeaponHoldingHand(
                     this.mob, item -> item instanceof CrossbowItem
                  )
               );
            if (!CrossbowItem.m_40932_(crossbowStack)) {
               this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.UNCHARGED;
            } else {
               this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.READY_TO_ATTACK;
               if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT)) {
                  modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
               }
            }
         }

         // Reaching this point means the path walk ended, so its counter restarts.
         this.walkTimer = 0;
         this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
         // Starts a charge through m_6672_ on the crossbow hand, sets m_6136_(true) and adds
         // MODIFIER_CHARGE.
         if (this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.UNCHARGED) {
            this.mob.m_6672_(ProjectileUtil.getWeaponHoldingHand(this.mob, item -> item instanceof CrossbowItem));
            this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.CHARGING;
            this.mob.m_6136_(true);
            if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_CHARGE)) {
               modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
            }
         } else if (this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.CHARGING) {
            // If m_6117_ is false, the next call starts a fresh charge from UNCHARGED.
            if (!this.mob.m_6117_()) {
               this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.UNCHARGED;
            }

            this.dodgeYaw = (float)Math.toRadians(this.mob.f_20883_ % 360.0F + 90.0F + this.mob.m_217043_().m_188501_() * 150.0F - 75.0F);
            if (this.attackDelay <= 0) {
            }

            int chargeTicks = this.mob.m_21252_();
            ItemStack crossbow = this.mob.m_21211_();
            // The charge completes when m_21252_ reaches CrossbowItem.m_40939_ for the stack in
            // m_21211_; the state becomes CHARGED and MODIFIER_CHARGE is removed.
            if (chargeTicks >= CrossbowItem.m_40939_(crossbow)) {
               this.mob.m_21253_();
               this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.CHARGED;
               this.mob.m_6136_(false);
               modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
            }
         } else if (this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.CHARGED) {
            // A loaded crossbow waits in CHARGED until canSee, then enters READY_TO_SHOOT with
            // both ready modifiers.
            if (canSee) {
               this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.READY_TO_SHOOT;
               if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT)) {
                  modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
               }

               if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT)) {
                  modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
               }
            }
         } else if (this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.READY_TO_ATTACK && canSee) {
            // Fires through m_6504_, marks the stack with m_40884_(false) and enters SHOOTING,
            // leaving MODIFIER_SHOOT without IS_READY_TO_SHOT.
            this.mob.m_6504_(target, 1.0F);
            ItemStack crossbowStack = this.mob
               .m_21120_(
                  ProjectileUtil.getWeaponHoldingHand(
                     this.mob, item -> item instanceof CrossbowItem
                  )
               );
            CrossbowItem.m_40884_(crossbowStack, false);
            this.crossbowState = GeoPillagerCrossbowAttackGoal.CrossbowState.SHOOTING;
            if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)) {
               modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
            }

            modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
         }
      }

      // These run even without a target, so a mob left in READY_TO_SHOOT or CHARGING still has
      // m_26573_ called, as in the SHOOTING branch.
      if (this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.READY_TO_SHOOT) {
         this.mob.m_21573_().m_26573_();
      }

      if (this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.CHARGING) {
         this.mob.m_21573_().m_26573_();
      }
   }

   /**
    * Returns a Path to a nearby air block that the mob can see and toAvoid cannot, or a random
    * farther position, or null, and sets findCooldown on failure.
    */
   public Path findPathToChargeCrossbow(LivingEntity toAvoid) {
      // A hidden helper entity is moved over nearby air blocks to test line of sight from both sides
      VATool tool = VAEntityTypes.TOOL.get().m_20615_(this.mob.f_19853_);
      // Each candidate pairs an integer key from Mth.m_14107_ of the mob's squared distance with
      // its block.
      List<Pair<Integer, BlockPos>> candidates = new ArrayList<>();
      // If no helper entity is created the scan is skipped and only the fallback runs.
      if (tool != null) {
         this.mob.f_19853_.m_7967_(tool);
         tool.m_20219_(this.mob.m_20182_());
         tool.m_6842_(true);
         this.shouldDeleteEntity.add(tool);
         // Scans the mob's bounding box grown by 6 horizontally and 2.2 vertically.
         List<BlockPos> poses = BlockPos.m_121921_(this.mob.m_20191_().m_82377_(6.0, 2.2, 6.0)).map(BlockPos::m_7949_).toList();

         for (BlockPos blockPos : poses) {
            // Only blocks where m_60795_ is true and within squared distance 25, or 5 blocks, of
            // the mob.
            if (this.mob.f_19853_.m_8055_(blockPos).m_60795_()
               && this.mob.m_20275_((double)blockPos.m_123341_(), (double)blockPos.m_123342_(), (double)blockPos.m_123343_()) <= 25.0) {
               tool.m_20035_(blockPos, 0.0F, 0.0F);
               this.mob.f_19853_.m_7967_(tool);
               // A spot qualifies if the mob sees the helper there and toAvoid does not, and if it
               // is no closer to toAvoid than to the mob. It must also lie outside toAvoid's box
               // grown by 3 vertically and 5 * f_22279_ / 0.3 horizontally: a value of 0.3 grows
               // it by 5, and 0.45 by 7.5.
               if (!toAvoid.m_142582_(tool)
                  && this.mob.m_142582_(tool)
                  && toAvoid.m_20275_((double)blockPos.m_123341_(), (double)blockPos.m_123342_(), (double)blockPos.m_123343_())
                     >= this.mob.m_20275_((double)blockPos.m_123341_(), (double)blockPos.m_123342_(), (double)blockPos.m_123343_())
                  && !toAvoid.m_20191_()
                     .m_82377_(
                        5.0 * toAvoid.m_21133_(Attributes.f_22279_) / 0.3, 3.0, 5.0 * toAvoid.m_21133_(Attributes.f_22279_) / 0.3
                     )
                     .m_82381_(new AABB(blockPos, blockPos))) {
                  candidates.add(
                     new Pair<>(
                        Mth.m_14107_(
                           this.mob.m_20275_((double)blockPos.m_123341_(), (double)blockPos.m_123342_(), (double)blockPos.m_123343_())
                        ),
                        blockPos
                     )
                  );
               }
            }
         }

         // The helper gets m_146870_ here and again on the next m_8037_ call from the queue.
         tool.m_146870_();
      }

      if (candidates.isEmpty()) {
         // The fallback below replaces this +80 with +30 wherever it fails.
         this.findCooldown = this.mob.f_19797_ + 80;
      }

      if (!candidates.isEmpty()) {
         BlockPos blockPos = null;

         // Picks the first candidate, in scan order, whose key equals the smallest i, so lower
         // keys win and ties go to the earlier scanned block.
         for (int i = 0; i < 128 && blockPos == null; i++) {
            for (Pair<Integer, BlockPos> pair : candidates) {
               if (pair.getA().intValue() == i) {
                  blockPos = pair.getB();
                  break;
               }
            }
         }

         return blockPos == null ? null : this.mob.m_21573_().m_26524_(blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), 0);
      } else if (toAvoid == null) {
         this.findCooldown = this.mob.f_19797_ + 30;
         return null;
      } else {
         // Asks DefaultRandomPos for a spot up to 24 horizontally and 7 vertically, directed by
         // the target's position.
         Vec3 randomPos = DefaultRandomPos.m_148407_(this.mob, 24, 7, toAvoid.m_20182_());
         if (randomPos == null) {
            this.findCooldown = this.mob.f_19797_ + 30;
            return null;
         } else if (toAvoid.m_20275_(randomPos.f_82479_, randomPos.f_82480_, randomPos.f_82481_) < toAvoid.m_20280_(this.mob)) {
            this.findCooldown = this.mob.f_19797_ + 30;
            return null;
         } else {
            return this.mob.m_21573_().m_26524_(randomPos.f_82479_, randomPos.f_82480_, randomPos.f_82481_, 0);
         }
      }
   }

   /**
    * Full speed and SPEED_MODIFIER_RUN3 apply only while no charge has begun.
    */
   private boolean canRun() {
      return this.crossbowState == GeoPillagerCrossbowAttackGoal.CrossbowState.UNCHARGED;
   }

   /**
    * Flow runs UNCHARGED to CHARGING to CHARGED to READY_TO_SHOOT to READY_TO_ATTACK to SHOOTING
    * and back to UNCHARGED, with shortcuts when the target cannot see the mob.
    */
   static enum CrossbowState {
      UNCHARGED,
      CHARGING,
      READY_TO_SHOOT,
      SHOOTING,
      CHARGED,
      READY_TO_ATTACK;

      private CrossbowState() {
      }
   }
}
