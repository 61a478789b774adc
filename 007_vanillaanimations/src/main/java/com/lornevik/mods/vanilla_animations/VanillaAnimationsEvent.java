/*
 * Hooks three Forge events to change how vanilla mobs fight and look. When an entity is joining a
 * level, arrows take extra pierce, knockback and fire from their owner's main-hand item. Several
 * mobs also have vanilla goals removed by priority and replaced by the mod's goals; four of these
 * swaps are gated by config flags and two are not. On each hurt event, damage is raised for some
 * projectiles and reshaped when a raider hits a raider it is not targeting. On every living tick,
 * client-side evokers and ravagers that carry marker modifiers on their movement-speed attribute
 * emit particles.
 */
package com.lornevik.mods.vanilla_animations;

import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.goals.AvoidAndApproachTargetGoal;
import com.lornevik.mods.vanilla_animations.goals.Evoker.SpellAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.Evoker.SummonVexGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoIronGolemMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoPillagerCrossbowAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoRavagerMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoVindicatorAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoZombieMeleeAttackGoal;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "vanilla_animations"
)
public class VanillaAnimationsEvent {


   /**
    * Runs at highest priority, so the amount set here is what later listeners start from. Only
    * damage whose causing entity is living is changed. The invulnerability reset below happens
    * before the shield check, so it applies even to a blocking victim.
    */
   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onEntityHit(LivingHurtEvent event) {
      LivingEntity entity = event.getEntity();
      if (event.getSource().m_7639_() instanceof LivingEntity) {
         LivingEntity from = (LivingEntity)event.getSource().m_7639_();
         // 箭无敌
         if (event.getSource().m_19360_() && !(entity instanceof Player)) {
            // Clearing the invulnerability timer lets consecutive projectile hits on non-players
            // land without the usual hit cooldown.
            entity.f_19802_ = 0;
         }
         // A victim currently using a shield keeps the incoming amount untouched: every bonus and
         // the raider rule below are skipped.
         if (entity.m_21211_().m_41720_() instanceof ShieldItem) {
            return;
         } else {
            float damage = event.getAmount();
            if (event.getSource().m_19360_() && event.getSource().m_7639_() instanceof Pillager) {
               // Projectiles from a pillager gain 1.5 per difficulty id. At id 3, a 4-damage arrow
               // becomes 4 + 4.5 = 8.5.
               damage = (float)((double)damage + (double)entity.f_19853_.m_46791_().m_19028_() * 1.5D);
            }
            // Applies to an arrow whose owner holds a crossbow in either hand. It adds 0.5 plus
            // 0.5 per level of one enchantment on the causing entity's main-hand item: level 0
            // still adds 0.5 and level 3 adds 2. This stacks with the pillager bonus.
            if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_19360_() && event.getSource().m_7640_() instanceof AbstractArrow && ((AbstractArrow)event.getSource().m_7640_()).m_37282_() instanceof LivingEntity && ((LivingEntity)((AbstractArrow)event.getSource().m_7640_()).m_37282_()).m_21093_((item) -> {
               return item.m_41720_() instanceof CrossbowItem;
            })) {
               int i = EnchantmentHelper.m_44843_(Enchantments.f_44988_, from.m_21205_());
               damage = (float)((double)damage + ((double)i * 0.5D + 0.5D));
            }
            // Raider 攻击非其目标的 Raider 时的伤害
            if (entity instanceof Raider && event.getSource().m_7639_() instanceof Raider && ((Raider)event.getSource().m_7639_()).m_5448_() != entity) {
               // Raider hitting a raider that is not its target. Hits of 0.25 or less become 0. A
               // victim under 2.5 health takes 0.1. Otherwise the damage is divided by the
               // difficulty id, with a floor of 8 divided by that id minus a random value in
               // [0,1). At id 2, 6 damage gives max(3, 4 − r), which lands between 3 and 4.
               if (damage > 0.25F) {
                  if (entity.m_21223_() >= 2.5F) {
                     event.setAmount(Math.max(damage / (float)entity.f_19853_.m_46791_().m_19028_(), 8.0F / (float)entity.f_19853_.m_46791_().m_19028_() - entity.m_217043_().m_188501_()));
                  } else {
                     event.setAmount(0.1F);
                  }
               } else {
                  event.setAmount(0.0F);
               }
            } else {
               // Every other hit takes the bonus-adjusted amount, which equals the original when
               // no bonus applied.
               event.setAmount(damage);
            }
         }
      }
   }

   /**
    * Runs at highest priority and only for entities not yet marked as added to the world, so an
    * entity already present is left alone.
    */
   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
      if (!event.getEntity().isAddedToWorld()) {
         if (event.getEntity() instanceof AbstractArrow) {
            AbstractArrow arrow = (AbstractArrow)event.getEntity();
            if(arrow.m_37282_() instanceof Pillager){
               // Pillager arrows get one more pierce level than they were created with, stored as
               // a byte.
               arrow.m_36767_((byte)(arrow.m_36796_() + 1));
            }
            if (arrow.m_37282_() instanceof LivingEntity) {
               LivingEntity livingEntity = (LivingEntity)arrow.m_37282_();
               // Knockback is overwritten with one enchantment's level on the owner's main-hand
               // item, whatever the arrow already had. Any level of a second enchantment sets the
               // arrow burning for 100 seconds.
               arrow.m_36735_(EnchantmentHelper.m_44843_(Enchantments.f_44989_, livingEntity.m_21205_()));
               if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, livingEntity.m_21205_()) > 0) {
                  arrow.m_20254_(100);
               }
            }
         }
         // Each mob block removes vanilla goals by priority, sometimes also by class, and then
         // adds the replacement at that priority. Where no class test is present, every goal at
         // that priority goes. Config flags are read at each join, so a change affects only
         // entities joining afterwards.
         if (VAConfig.CLIENT.ENABLE_VINDICATOR_ANIMATION.get() && event.getEntity() instanceof Vindicator) {
            Vindicator vindicator = (Vindicator)event.getEntity();
            vindicator.f_21345_.m_148105_().removeIf((pg) -> pg.m_26012_() == 4 && pg.m_26015_() instanceof MeleeAttackGoal);
            vindicator.f_21345_.m_25352_(2, new GeoVindicatorAttackGoal(vindicator, 1.0D));
         }
         if (VAConfig.CLIENT.ENABLE_EVOKER_ANIMATION.get() && event.getEntity() instanceof Evoker) {
            Evoker evoker = (Evoker)event.getEntity();
            // Every evoker goal at priorities 4, 5 and 6 is removed whatever its type. The
            // avoid/approach, spell and summon goals then fill those three slots.
            evoker.f_21345_.m_148105_().removeIf((pg) -> pg.m_26012_() == 4);
            evoker.f_21345_.m_148105_().removeIf((pg) -> pg.m_26012_() == 5);
            evoker.f_21345_.m_148105_().removeIf((pg) -> pg.m_26012_() == 6);
            evoker.f_21345_.m_25352_(6, new AvoidAndApproachTargetGoal(evoker, 0.7F, 90.0D, 45.0D, 7.5F));
            evoker.f_21345_.m_25352_(5, new SpellAttackGoal(evoker));
            evoker.f_21345_.m_25352_(4, new SummonVexGoal(evoker));
         }
         if (VAConfig.CLIENT.ENABLE_PILLAGER_ANIMATION.get() && event.getEntity() instanceof Pillager) {
            Pillager pillager = (Pillager)event.getEntity();
            pillager.f_21345_.m_148105_().removeIf((pg) -> pg.m_26012_() == 3 && pg.m_26015_() instanceof RangedCrossbowAttackGoal);
            pillager.f_21345_.m_25352_(3, new GeoPillagerCrossbowAttackGoal<>(pillager, 0.875D, 9.0F));
         }
         if (VAConfig.CLIENT.ENABLE_IRON_GOLEM_ANIMATION.get() && event.getEntity() instanceof IronGolem) {
            IronGolem ironGolem = (IronGolem)event.getEntity();
            ironGolem.f_21345_.m_148105_().removeIf((pg) -> pg.m_26012_() == 1 && pg.m_26015_() instanceof MeleeAttackGoal);
            ironGolem.f_21345_.m_25352_(1, new GeoIronGolemMeleeAttackGoal(ironGolem,1.0D, true));
         }
         // Runs with no config flag, for three specific entity types that are Zombie instances.
         // All of their priority-2 goals are dropped regardless of type.
         if (event.getEntity() instanceof Zombie && (event.getEntity().m_6095_() == EntityType.f_20501_ || event.getEntity().m_6095_() == EntityType.f_20458_ || event.getEntity().m_6095_() == EntityType.f_20530_)) {
            Zombie zombie = (Zombie)event.getEntity();
            zombie.f_21345_.m_148105_().removeIf((pg) -> pg.m_26012_() == 2);
            zombie.f_21345_.m_25352_(2, new GeoZombieMeleeAttackGoal(zombie,1.0D, true));
         }
         // Ravagers likewise always lose every priority-4 goal in favour of the mod's melee goal.
         if (event.getEntity() instanceof Ravager) {
            Ravager ravager = (Ravager)event.getEntity();
            ravager.f_21345_.m_148105_().removeIf((pg) -> pg.m_26012_() == 4);
            ravager.f_21345_.m_25352_(4, new GeoRavagerMeleeAttackGoal(ravager,1.0D, true));
         }
      }
   }

   /**
    * Fires on both sides for every living entity each tick, but only the client-side branches do
    * anything. The movement-speed attribute can be missing, hence the null check before any marker
    * is read.
    */
   @SubscribeEvent
   public static void onEntityLevelIsClientSide(LivingEvent.LivingTickEvent event) {
      LivingEntity entity = event.getEntity();
      AttributeInstance modifiableattributeinstance = entity.m_21051_(Attributes.f_22279_);
      if (entity.f_19853_.m_5776_() && entity instanceof Evoker && (modifiableattributeinstance != null && modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES))) {
         // These three values are passed as the last arguments of both particle calls. They start
         // at the narrow spell defaults.
         double spreadX = 0.4;
         double spreadY = 0.3;
         double spreadZ = 0.35;
         if (
             // Apply check for Summon so that it does not also spawn the default "Spell" particles, but only when it's NOT also doing "Spell"
             modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SUMMON)
             && !modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES2)
         ) {
            spreadX = 0.7;
            spreadY = 0.7;
            spreadZ = 0.8;
         }
         Evoker evoker = (Evoker)entity;
         // Angle in radians: the body yaw times π/180, plus a swing of up to 0.25 that oscillates
         // with the tick count. Its cosine and sine give a unit horizontal offset. With yaw 90°
         // and a zero cosine term, f ≈ 1.571, f1 ≈ 0 and f2 ≈ 1.
         float f = evoker.f_20883_ * 0.017453292F + Mth.m_14089_((float)evoker.f_19797_ * 0.6662F) * 0.25F;
         float f1 = Mth.m_14089_(f);
         float f2 = Mth.m_14031_(f);
         // Two particles are mirrored 0.6 blocks either side of the evoker along that offset, 1.8
         // above its position.
         evoker.f_19853_.m_7106_(ParticleTypes.f_123811_, evoker.m_20185_() + (double)f1 * 0.6D, evoker.m_20186_() + 1.8D, evoker.m_20189_() + (double)f2 * 0.6D, spreadX, spreadY, spreadZ);
         evoker.f_19853_.m_7106_(ParticleTypes.f_123811_, evoker.m_20185_() - (double)f1 * 0.6D, evoker.m_20186_() + 1.8D, evoker.m_20189_() - (double)f2 * 0.6D, spreadX, spreadY, spreadZ);
      }
      if (entity.f_19853_.m_5776_() && entity instanceof Ravager && (modifiableattributeinstance != null && modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES))) {
         Ravager ravager = (Ravager)entity;
         Vec3 vec3 = ravager.m_20191_().m_82399_();
         // While ADD_PARTICLES is present, each client tick spawns 40 particles at the
         // bounding-box centre. Each particle gets Gaussian random motion scaled by 0.2 on every
         // axis.
         for(int i = 0; i < 40; ++i) {
            double speedX = ravager.m_217043_().m_188583_() * 0.2D;
            double speedY = ravager.m_217043_().m_188583_() * 0.2D;
            double speedZ = ravager.m_217043_().m_188583_() * 0.2D;
            ravager.f_19853_.m_7106_(ParticleTypes.f_123759_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, speedX, speedY, speedZ);
         }
      }
   }
}
