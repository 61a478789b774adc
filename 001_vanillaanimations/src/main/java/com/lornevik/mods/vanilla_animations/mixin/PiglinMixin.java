/*
 * Adds to Piglin a melee swing with a delayed hit, a two-stage ranged attack and off-hand shield
 * blocking, each driven by counters and mirrored into four synced boolean flags that the IPiglin
 * getters read. m_7327_ and m_6504_ mostly just start a state by setting attackType and timer.
 * m_8119_ then counts timer down, fires the hit or shots at fixed timer values, and returns to
 * idle. useShield runs on every m_8119_ call before the state machine. m_6728_, m_7909_ and
 * m_6677_ handle shield disabling, wear and block sounds, and they share shieldCooldownTime.
 * registerCustomData must register the flags before any of them is read or written.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import com.lornevik.mods.vanilla_animations.entities.animation.PiglinAnimation;
import com.lornevik.mods.vanilla_animations.interfaces.IPiglin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.InventoryCarrier;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Piglin.class)
public abstract class PiglinMixin extends AbstractPiglin implements CrossbowAttackMob, InventoryCarrier, IPiglin {
    
   @Shadow @Final private static EntityDataAccessor<Boolean> f_34673_;
   @Shadow @Final private static EntityDataAccessor<Boolean> f_34674_;
   @Shadow @Final private static EntityDataAccessor<Boolean> f_34675_;
   /**
    * The four accessors below are keyed on this mixin class and get false defaults in
    * registerCustomData. m_8119_, useShield, m_7327_ and m_6728_ write them, and the IPiglin
    * getters read them.
    */
   private static final EntityDataAccessor<Boolean> IS_MELEE = SynchedEntityData.m_135353_(PiglinMixin.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> IS_BLOCKING = SynchedEntityData.m_135353_(PiglinMixin.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> IS_READY_TO_SHOT = SynchedEntityData.m_135353_(PiglinMixin.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Boolean> IS_SHOT = SynchedEntityData.m_135353_(PiglinMixin.class, EntityDataSerializers.f_135035_);
   /**
    * Lowered once per m_8119_ call while attackType is nonzero. Each state reloads it: 21 for a
    * swing, 21 plus m_188503_(20) when readying, and 13 per shot cycle.
    */
   protected int timer;
   // 0 = idle, 1 = melee swing, 2 = readying a shot, 3 = shooting
   protected int attackType;
   /**
    * Shot counter for one ranged sequence. m_6504_ resets it to 0, and each volley raises it by 1
    * plus m_188503_(2); the sequence ends once it exceeds 3.
    */
   protected int attackTimer;
   /**
    * Set to 100 when the shield is disabled and lowered by one on each idle m_8119_ call.
    * useShield raises the shield again only when it is at or below 0.
    */
   private int shieldCooldownTime = 0;

   public PiglinMixin(EntityType<? extends AbstractPiglin> entityType, Level level) {
      super(entityType, level);
   }

   /**
    * Runs super and useShield first, then at most one attack state. Each active state calls
    * m_26573_ on m_21573_() and returns early, so the cooldown decrement and speed modifier update
    * at the end happen only while attackType is 0.
    */
   @Override
   public void m_8119_() {
      super.m_8119_();
      this.useShield();        
      // Swing trace: starting at 21, the hit check passes on the 14th call (timer 7) and the state
      // resets on the 20th (timer 1). The hit goes through m_7327_, which passes straight to super
      // because attackType is still 1.
      if(this.attackType == 1) {
         --this.timer;
         this.m_21573_().m_26573_();
         // the hit lands partway through the swing animation
         if(this.timer == 7 && this.m_5448_() != null && this.m_20270_(this.m_5448_()) < 2.5) {
            this.m_7327_(this.m_5448_());
         }
         if(this.timer <= 1) {
            this.attackType = 0;
            this.timer = 0;
            this.f_19804_.m_135381_(IS_MELEE, false);
         } else {
            this.f_19804_.m_135381_(IS_MELEE, true);
         }
         return;
      }
      if(this.attackType == 2) {
         --this.timer;
         this.m_21573_().m_26573_();
         // The readying phase hands over to shooting with a fresh 13-count rather than going idle.
         if(this.timer <= 1) {
            this.attackType = 3;
            this.timer = 13;
            this.f_19804_.m_135381_(IS_READY_TO_SHOT, false);
         } else {
            this.f_19804_.m_135381_(IS_READY_TO_SHOT, true);
         }
         return;
      }
      if(this.attackType == 3) {         
         --this.timer;
         this.m_21573_().m_26573_();
         // One volley per 13-count cycle, at timer 11. The first volley goes through m_6504_,
         // which with attackType 3 calls m_32336_; later volleys use performRangedAttacks. For
         // example, increments 1, 2, 1 give attackTimer 1, 3, 4: one m_6504_ volley, two
         // performRangedAttacks volleys, then the sequence stops because 4 exceeds 3.
         if(this.timer == 11 && this.m_5448_() != null) {
            this.attackTimer += this.m_217043_().m_188503_(2) + 1;
            if(this.attackTimer == 1) {
               this.m_6504_(this.m_5448_(), 1.6F);
            } else {
               this.performRangedAttacks(this.m_5448_(), 1.6F);
            }
         }
         // keep shooting while the target remains, up to a few shots
         if(this.timer <= 1) {
            if(this.m_5448_() != null) {
               this.attackType = this.attackTimer <= 3 ? 3 : 0;
               this.timer = this.attackTimer <= 3 ? 13 : 0;
            } else {
               this.attackType = 0;
               this.timer = 0;
            }
            // Written after the state change, so the flag is false when the sequence ends and true
            // when another 13-count cycle begins.
            this.f_19804_.m_135381_(IS_SHOT, this.timer > 1);
         } else {
            this.f_19804_.m_135381_(IS_SHOT, true);
         }
         return;
      }
      this.shieldCooldownTime--;
      // slow down while the shield is raised
      final AttributeInstance modifiableattributeinstance = this.m_21051_(Attributes.f_22279_);
      if (this.m_21211_().m_41720_() instanceof ShieldItem) {
         // Checked first so the modifier is applied at most once while the shield stays in use. It
         // is removed as soon as the used item is no longer a shield.
         if (!modifiableattributeinstance.m_22109_(PiglinAnimation.SPEED_MODIFIER_BLOCKING)) {
            modifiableattributeinstance.m_22118_(PiglinAnimation.SPEED_MODIFIER_BLOCKING);
         }
      } else {
         modifiableattributeinstance.m_22130_(PiglinAnimation.SPEED_MODIFIER_BLOCKING);
      }
   }
    
   // Raises the off-hand shield after being hit and lowers it again after a while or when there is no target
   private void useShield() {      
      if(this.m_5448_() != null) {
         final LivingEntity target = this.m_5448_();
         this.f_19853_.m_45976_(Projectile.class, this.m_20191_().m_82400_(6.0));
         this.f_19853_.m_6443_(AbstractPiglin.class, this.m_20191_().m_82400_(6.0), LivingEntity::m_21254_);
         if(this.m_21211_().m_41720_() instanceof ShieldItem) {
            // && binds tighter than ||. The shield is lowered when m_21252_ is 300 or more and
            // m_188503_(80) returns 0, or at 450 or more regardless.
            if (this.m_21252_() >= 300 && this.m_217043_().m_188503_(80) == 0 || this.m_21252_() >= 450) {
               this.f_19804_.m_135381_(IS_BLOCKING, false);
               this.m_5810_();
            }
         } else if(target != null && this.shieldCooldownTime <= 0 && this.m_21206_().m_41720_() instanceof ShieldItem && this.f_19802_ > 0) {
            // Raising needs the cooldown at or below 0, a ShieldItem from m_21206_ and f_19802_
            // above 0.
            this.f_19804_.m_135381_(IS_BLOCKING, true);
            this.m_6672_(InteractionHand.OFF_HAND);
         }
      } else {
         this.f_19804_.m_135381_(IS_BLOCKING, false);
         this.m_5810_();
      }
   }

   /**
    * During a swing, the call from m_8119_ reaches super; otherwise a call starts a swing and
    * returns false. While blocking, any nonzero m_188503_(30) drops the shield and starts a swing,
    * and a zero keeps it up. The final super call is reached only in states 2 and 3 with no shield
    * raised, hitting at once.
    */
   @Override
   public boolean m_7327_(Entity target) {
      if(this.attackType == 1) {
         return super.m_7327_(target);
      }
      // start the swing animation instead of hitting right away
      if(this.attackType == 0 && !this.isUsingShield()) {
         this.timer = 21;
         this.attackType = 1;
         this.m_5810_();
         return false;
      }
      if(this.isUsingShield() && this.m_217043_().m_188503_(30) != 0) {
         this.timer = 21;
         this.attackType = 1;
         this.f_19804_.m_135381_(IS_BLOCKING, false);
         this.m_5810_();
         return false;
      }
      if(this.isUsingShield()) {
         return false;
      }
      return super.m_7327_(target);
   }

   /**
    * With attackType 3 it fires through m_32336_. Otherwise it fires nothing: it only enters the
    * readying state with a 21 plus m_188503_(20) count and clears attackTimer.
    */
   public void m_6504_(LivingEntity target, float velocity) {
      if(this.attackType == 3) {
         this.m_32336_(this, 1.6F);
      } else {
         this.timer = 21 + this.m_217043_().m_188503_(20);
         this.attackType = 2;
         this.attackTimer = 0;
      }
   }

   /**
    * Builds an arrow from the ammo m_6298_ returns for the bow hand, and lets a main-hand BowItem
    * customise it. It aims at one third of the target's height and adds 0.2 of vertical lift per
    * horizontal block, so a target 10 blocks away adds 2.0. Spread is 14 minus 4 times m_19028_ of
    * m_46791_, for example 6 when that returns 2.
    */
   public void performRangedAttacks(LivingEntity target, float velocity) {
      ItemStack itemstack = this.m_6298_(this.m_21120_(ProjectileUtil.getWeaponHoldingHand(this, item -> item instanceof BowItem)));
      AbstractArrow abstractarrow = ProjectileUtil.m_37300_(this, itemstack, velocity);
      if (this.m_21205_().m_41720_() instanceof BowItem) {
         abstractarrow = ((BowItem)this.m_21205_().m_41720_()).customArrow(abstractarrow);
      }
      double d0 = target.m_20185_() - this.m_20185_();
      double d1 = target.m_20227_(0.3333333333333333D) - abstractarrow.m_20186_();
      double d2 = target.m_20189_() - this.m_20189_();
      double d3 = Math.sqrt(d0 * d0 + d2 * d2);
      abstractarrow.m_6686_(d0, d1 + d3 * (double)0.2F, d2, 1.6F, (float)(14 - this.f_19853_.m_46791_().m_19028_() * 4));
      this.m_5496_(SoundEvents.f_11847_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
      this.f_19853_.m_7967_(abstractarrow);
  }

   /**
    * When the attacker's main-hand item can disable f_20935_, this sets the 100 cooldown and
    * lowers the shield. That stops useShield from raising it and makes m_6677_ choose the first
    * sound.
    */
   @Override
   protected void m_6728_(LivingEntity attacker) {
      super.m_6728_(attacker);
      if (attacker.m_21205_().canDisableShield(this.f_20935_, this, attacker)) {
         this.shieldCooldownTime = 100;
         this.f_19804_.m_135381_(IS_BLOCKING, false);
         this.m_5810_();
      }
   }

   /**
    * Hits under 3.0, or hits with no shield in use, cause no wear. Otherwise the shield loses 1
    * plus Mth.m_14143_(amount). If m_41619_ then reports true, the slot for the hand from m_7655_
    * and f_20935_ are both set to ItemStack.f_41583_ and a sound plays.
    */
   @Override
   protected void m_7909_(float amount) {
      if (this.m_21211_().m_41720_() instanceof ShieldItem && amount >= 3.0F) {
         int i = 1 + Mth.m_14143_(amount);
         InteractionHand interactionhand = this.m_7655_();
         this.f_20935_.m_41622_(i, this, (entity) -> entity.m_21190_(interactionhand));
         if (this.f_20935_.m_41619_()) {
            if (interactionhand == InteractionHand.MAIN_HAND) {
               this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            } else {
               this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            }
            this.f_20935_ = ItemStack.f_41583_;
            this.m_5496_(SoundEvents.f_12347_, 0.8F, 0.8F + this.f_19853_.f_46441_.m_188501_() * 0.4F);
         }
      }
   }

   /**
    * shieldCooldownTime is exactly 100 only until the next idle m_8119_ call lowers it, so the
    * first sound follows a fresh disable. Otherwise m_21254_ chooses between the block sound and
    * super.
    */
   @Override
   protected void m_6677_(DamageSource damageSource) {
      if(this.shieldCooldownTime == 100) {
         this.m_5496_(SoundEvents.f_12347_, 1.0F, 0.8F + this.f_19853_.f_46441_.m_188501_() * 0.4F);
      } else {
         if (this.m_21254_()) {
            this.m_5496_(SoundEvents.f_12346_, 1.0F, 0.8F + this.f_19853_.f_46441_.m_188501_() * 0.4F);
         } else {
            super.m_6677_(damageSource);
         }
      }
   }

   /**
    * The getters read the synced flags, so they show the state last written by m_8119_, useShield,
    * m_7327_ or m_6728_.
    */
   @Override
   public boolean isUsingShield() {
      return this.f_19804_.m_135370_(IS_BLOCKING);
   }

   @Override
   public boolean isAttacking() {
      return this.f_19804_.m_135370_(IS_MELEE);
   }

   @Override
   public boolean isReadyingToShot() {
      return this.f_19804_.m_135370_(IS_READY_TO_SHOT);
   }

   @Override
   public boolean isShooting() {
      return this.f_19804_.m_135370_(IS_SHOT);
   }

   /**
    * Injected at the end of defineSynchedData so the four flags exist with false defaults before
    * any m_135381_ or m_135370_ call touches them.
    */
   @Inject(at = @At("TAIL"), method = "defineSynchedData")
   private void registerCustomData(CallbackInfo ci) {
       this.f_19804_.m_135372_(IS_MELEE, false);
       this.f_19804_.m_135372_(IS_READY_TO_SHOT, false);
       this.f_19804_.m_135372_(IS_BLOCKING, false);
       this.f_19804_.m_135372_(IS_SHOT, false);
   }
}
