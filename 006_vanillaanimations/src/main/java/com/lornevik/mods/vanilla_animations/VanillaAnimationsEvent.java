/*
 * Forge event handlers that change combat and mob set-up. On hurt events, damage from living
 * sources is raised for some attackers and for crossbow-borne arrows, and cut for raider-on-raider
 * hits where the victim was not the attacker's m_5448_(). On join events, arrows get owner-based
 * changes, several mob types have goal entries swapped for the mod's own goals, and some
 * vindicators and pillagers are rolled once into elite or captain variants marked by a helmet. On
 * each living tick, evokers and ravagers that carry the mod's attribute modifiers emit particles
 * where f_19853_.m_5776_() is true.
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
import com.lornevik.mods.vanilla_animations.goals.ModLookRandomlyGoal;
import com.lornevik.mods.vanilla_animations.goals.PatrolStructureGoal;
import com.lornevik.mods.vanilla_animations.goals.SetCloseArmsGoal;
import com.lornevik.mods.vanilla_animations.mod.VAItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vanilla_animations")
public class VanillaAnimationsEvent {
   /**
    * Runs at HIGHEST priority, so later listeners see the adjusted amount. The amount is left
    * untouched unless the source's m_7639_() is a LivingEntity and the victim's m_21211_() item is
    * not a ShieldItem. All additions are made to a local copy, which is written back once at the
    * end or by the raider branch.
    */
   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public static void onEntityHit(LivingHurtEvent event) {
      LivingEntity entity = event.getEntity();
      if (event.getSource().m_7639_() instanceof LivingEntity from) {
         // Players are excluded from this reset of f_19802_, which happens even when the shield
         // check below skips every damage change.
         if (event.getSource().m_19360_() && !(entity instanceof Player)) {
            entity.f_19802_ = 0;
         }

         if (!(entity.m_21211_().m_41720_() instanceof ShieldItem)) {
            float damage = event.getAmount();
            if (event.getSource().m_19360_()) {
               if (event.getSource().m_7639_() instanceof Pillager) {
                  // The bonus is m_46791_().m_19028_() times a factor picked from the attacker's
                  // head item, checked strongest first: 3.0, then 1.75, then 1.5, else 1.2. For
                  // example, if m_19028_() is 2 and the head item passes only isEliteMob, the
                  // bonus is 2 × 1.5 = 3.0.
                  damage = (float)((double)damage + entity.f_19853_.m_46791_().m_19028_() * (VAItems.isPowerfulEliteMob(from.m_6844_(EquipmentSlot.HEAD).m_41720_()) ? 3.0 : (VAItems.isStrengthEliteMob(from.m_6844_(EquipmentSlot.HEAD).m_41720_()) ? 1.75 : (VAItems.isEliteMob(from.m_6844_(EquipmentSlot.HEAD).m_41720_()) ? 1.5 : 1.2))));
               }

               if (event.getSource().m_7639_() instanceof Illusioner) {
                  damage += 5.0F;
               }
            }

            // The first test repeats the outer check; the real gate is that the direct entity is
            // an AbstractArrow whose m_37282_() is a LivingEntity holding a CrossbowItem per
            // m_21093_.
            if (event.getSource().m_7639_() instanceof LivingEntity
                && event.getSource().m_19360_()
                && event.getSource().m_7640_() instanceof AbstractArrow
                && ((AbstractArrow)event.getSource().m_7640_()).m_37282_() instanceof LivingEntity
                && ((LivingEntity)((AbstractArrow)event.getSource().m_7640_()).m_37282_()).m_21093_(item -> item.m_41720_() instanceof CrossbowItem)) {
               // The level is read from the attacker's m_21205_() stack, not from the arrow. The
               // bonus is 0.5 × level + 0.5, so level 0 adds 0.5 and level 3 adds 2.0.
               int i = EnchantmentHelper.m_44843_(Enchantments.f_44988_, from.m_21205_());
               damage = (float)((double)damage + (0.5 * (double)i + 0.5));
            }

            // Covers friendly fire between raiders: it applies only when the attacker is a Raider
            // whose m_5448_() is some other entity.
            if (entity instanceof Raider
                && event.getSource().m_7639_() instanceof Raider
                && ((Raider)event.getSource().m_7639_()).m_5448_() != entity) {
               // A raw amount of 0.25 or less is removed entirely rather than scaled.
               if (damage > 0.25F) {
                  // A victim whose m_21223_() is under 2.5 takes only a token 0.1, so stray hits
                  // never finish it off.
                  if (!(entity.m_21223_() >= 2.5F)) {
                     event.setAmount(0.1F);
                     return;
                  }

                  // Takes the larger of the damage divided by m_19028_() and a floor of 8 /
                  // m_19028_() minus a random m_188501_() value. With damage 6 and m_19028_() of
                  // 2, the result is max(3, 4 − r). An m_19028_() of 0 would make both terms
                  // infinite or NaN.
                  event.setAmount(
                     Math.max(
                        damage / (float)entity.f_19853_.m_46791_().m_19028_(),
                        8.0F / (float)entity.f_19853_.m_46791_().m_19028_() - entity.m_217043_().m_188501_()
                     )
                  );
               } else {
                  event.setAmount(0.0F);
               }

               // Returning here skips the general write-back, so raider friendly fire never gets
               // the unscaled total.
               return;
            }

            event.setAmount(damage);
         }
      }
   }

   /**
    * The first half reshapes arrows and goals only while isAddedToWorld() is false. The elite roll
    * below is gated separately by config, tick count, head item and a persistent flag.
    */
   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
      if (!event.getEntity().isAddedToWorld()) {
         if (event.getEntity() instanceof AbstractArrow arrow) {
            if (arrow.m_37282_() instanceof Pillager) {
               // The byte value read by m_36796_() is raised by one for arrows owned by pillagers,
               // before the shared enchantment handling.
               arrow.m_36767_((byte)(arrow.m_36796_() + 1));
            }

            if (arrow.m_37282_() instanceof LivingEntity livingEntity) {
               int i = EnchantmentHelper.m_44843_(Enchantments.f_44989_, livingEntity.m_21205_());
               // Applied for any living owner, so a level of 0 still overwrites the arrow's
               // m_36735_ value with 0.
               arrow.m_36735_(i);
               if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, livingEntity.m_21205_()) > 0) {
                  // Only the presence of f_44990_ on the owner's m_21205_() matters; its level is
                  // not used.
                  arrow.m_20254_(100);
               }
            }
         }

         if (VAConfig.CLIENT.ENABLE_VINDICATOR_ANIMATION.get() && event.getEntity() instanceof Vindicator vindicator) {
            // Only MeleeAttackGoal entries at number 4 are dropped. The four goals added next sit
            // at 0, 2, 4 and 7, beside whatever else the selector already holds.
            vindicator.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4 && pg.m_26015_() instanceof MeleeAttackGoal);
            vindicator.f_21345_.m_25352_(0, new SetCloseArmsGoal(vindicator));
            vindicator.f_21345_.m_25352_(2, new GeoVindicatorAttackGoal(vindicator, 1.0));
            vindicator.f_21345_.m_25352_(4, new PatrolStructureGoal<>(vindicator, 0.8, Raider.class));
            vindicator.f_21345_.m_25352_(7, new ModLookRandomlyGoal(vindicator));
         }

         if (VAConfig.CLIENT.ENABLE_EVOKER_ANIMATION.get() && event.getEntity() instanceof Evoker evoker) {
            // Every entry at numbers 4, 5 and 6 is cleared whatever its goal type, and the three
            // added goals then fill those same numbers.
            evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4);
            evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 5);
            evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 6);
            evoker.f_21345_.m_25352_(6, new AvoidAndApproachTargetGoal(evoker, 0.7F, 90.0, 45.0, 7.5));
            evoker.f_21345_.m_25352_(5, new SpellAttackGoal(evoker));
            evoker.f_21345_.m_25352_(4, new SummonVexGoal(evoker));
         }

         if (VAConfig.CLIENT.ENABLE_PILLAGER_ANIMATION.get() && event.getEntity() instanceof Pillager pillager) {
            pillager.f_21345_.m_148105_()
               .removeIf(pg -> pg.m_26012_() == 3 && pg.m_26015_() instanceof RangedCrossbowAttackGoal);
            pillager.f_21345_.m_25352_(3, new GeoPillagerCrossbowAttackGoal<>(pillager, 1.1, 8.0F));
            pillager.f_21345_.m_25352_(5, new PatrolStructureGoal<>(pillager, 0.8, Raider.class));
         }

         if (VAConfig.CLIENT.ENABLE_IRON_GOLEM_ANIMATION.get() && event.getEntity() instanceof IronGolem ironGolem) {
            // Swaps only a MeleeAttackGoal at number 1 for the mod's melee goal at the same
            // number.
            ironGolem.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 1 && pg.m_26015_() instanceof MeleeAttackGoal);
            ironGolem.f_21345_.m_25352_(1, new GeoIronGolemMeleeAttackGoal(ironGolem, 1.0, true));
         }

         // Limited to three specific EntityType values. All of their number-2 entries are removed
         // regardless of goal class.
         if (event.getEntity() instanceof Zombie zombie
            && (zombie.m_6095_() == EntityType.f_20501_ || zombie.m_6095_() == EntityType.f_20458_ || zombie.m_6095_() == EntityType.f_20530_)) {
            zombie.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 2);
            zombie.f_21345_.m_25352_(2, new GeoZombieMeleeAttackGoal(zombie, 1.0, true));
         }

         // Not gated by any config flag, unlike the vindicator, evoker, pillager and golem
         // branches.
         if (event.getEntity() instanceof Ravager ravager) {
            ravager.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4);
            ravager.f_21345_.m_25352_(4, new GeoRavagerMeleeAttackGoal(ravager, 1.0, true));
         }
      }

      // Skipped entirely when dungeons_mobs is loaded. Only mobs no older than 5 ticks, not
      // already wearing an elite head item and without the isSpawned flag are rolled.
      if (!ModList.get().isLoaded("dungeons_mobs")
         && VAConfig.COMMON.ENABLE_ELITE_ENTITY.get()
         && event.getEntity() instanceof Mob livingEntity
         && !VAItems.isEliteMob(livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_())
         && livingEntity.f_19797_ <= 5
         && !livingEntity.getPersistentData().m_128471_("isSpawned")) {
         // Ordinary promotion needs a head item that does not match Raid.m_37779_() and a 0 from
         // m_188503_(12); one in five of those becomes elite.
         if (event.getEntity() instanceof Vindicator vindicator
            && !ItemStack.m_41728_(vindicator.m_6844_(EquipmentSlot.HEAD), Raid.m_37779_())
            && vindicator.m_217043_().m_188503_(12) == 0) {
            boolean elite = vindicator.m_217043_().m_188503_(5) == 0;
            // Both attributes scale from current values. For example, a base of 24 becomes 42 as
            // elite (1.75) or 30 otherwise (1.25).
            vindicator.m_21204_()
               .m_22146_(Attributes.f_22276_)
               .m_22100_(vindicator.m_21233_() * (elite ? 1.75 : 1.25));
            vindicator.m_21204_()
               .m_22146_(Attributes.f_22281_)
               .m_22100_(vindicator.m_21133_(Attributes.f_22281_) * (elite ? 1.65 : 1.35));
            vindicator.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(elite ? 12.0 : 6.0);
            vindicator.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(elite ? 3.0 : 0.0);
            if (elite) {
               vindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_VINDICATOR_HELMET.get()));
            } else {
               vindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_VINDICATOR_HELMET.get()));
            }

            // Restores health to the newly raised maximum so the mob does not spawn partly hurt.
            livingEntity.m_21153_(livingEntity.m_21233_());
         } else if (event.getEntity() instanceof Vindicator captainVindicator && captainVindicator.m_217043_().m_188503_(80) == 0) {
            boolean elite = captainVindicator.m_217043_().m_188503_(5) == 0;
            captainVindicator.m_21204_()
               .m_22146_(Attributes.f_22276_)
               .m_22100_(captainVindicator.m_21233_() * (elite ? 2.91666666667 : 2.66666666667));
            captainVindicator.m_21204_()
               .m_22146_(Attributes.f_22281_)
               .m_22100_(captainVindicator.m_21133_(Attributes.f_22281_) * (elite ? 2.05 : 1.75));
            captainVindicator.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(elite ? 12.0 : 6.0);
            captainVindicator.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(elite ? 3.0 : 0.0);
            if (elite) {
               captainVindicator.m_8061_(
                  EquipmentSlot.HEAD,
                  new ItemStack(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get())
               );
            } else {
               captainVindicator.m_8061_(
                  EquipmentSlot.HEAD,
                  new ItemStack(VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get())
               );
            }

            livingEntity.m_21153_(livingEntity.m_21233_());
         }

         // Same two-tier roll as the vindicator, but pillagers get health, f_22284_ and f_22285_
         // changes and no f_22281_ change.
         if (event.getEntity() instanceof Pillager pillager
            && !ItemStack.m_41728_(pillager.m_6844_(EquipmentSlot.HEAD), Raid.m_37779_())
            && pillager.m_217043_().m_188503_(12) == 0) {
            boolean elite = pillager.m_217043_().m_188503_(5) == 0;
            pillager.m_21204_()
               .m_22146_(Attributes.f_22276_)
               .m_22100_(pillager.m_21233_() * (elite ? 1.5 : 1.25));
            pillager.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(elite ? 8.0 : 4.0);
            pillager.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(elite ? 2.0 : 0.0);
            if (elite) {
               pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_PILLAGER_HELMET.get()));
            } else {
               pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_PILLAGER_HELMET.get()));
            }

            livingEntity.m_21153_(livingEntity.m_21233_());
         } else if (event.getEntity() instanceof Pillager captainPillager && captainPillager.m_217043_().m_188503_(80) == 0) {
            boolean elite = captainPillager.m_217043_().m_188503_(5) == 0;
            captainPillager.m_21204_()
               .m_22146_(Attributes.f_22276_)
               .m_22100_(captainPillager.m_21233_() * (elite ? 2.66666666667 : 2.08333333333));
            captainPillager.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(elite ? 8.0 : 4.0);
            captainPillager.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(elite ? 2.0 : 0.0);
            if (elite) {
               captainPillager.m_8061_(
                  EquipmentSlot.HEAD,
                  new ItemStack(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get())
               );
            } else {
               captainPillager.m_8061_(
                  EquipmentSlot.HEAD,
                  new ItemStack(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get())
               );
            }

            livingEntity.m_21153_(livingEntity.m_21233_());
         }

         // Any mob now wearing an elite head item gets a 0 chance set on four slots through
         // m_21409_, covering newly promoted and otherwise flagged mobs alike.
         if (VAItems.isEliteMob(livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_())) {
            livingEntity.m_21409_(EquipmentSlot.HEAD, 0.0F);
            livingEntity.m_21409_(EquipmentSlot.CHEST, 0.0F);
            livingEntity.m_21409_(EquipmentSlot.FEET, 0.0F);
            livingEntity.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
         }

         // Runs for every mob that passed the outer test, promoted or not, so health always ends
         // at the current maximum.
         livingEntity.m_21153_(livingEntity.m_21233_());
         // The outer condition rejects mobs whose persistent isSpawned flag is set, so writing it
         // here stops later join events from rolling this mob again.
         livingEntity.getPersistentData().m_128379_("isSpawned", true);
      }
   }

   @SubscribeEvent
   public static void onEntityLevelIsClientSide(LivingEvent.LivingTickEvent event) {
      LivingEntity entity = event.getEntity();
      AttributeInstance modifiableattributeinstance = entity.m_21051_(Attributes.f_22279_);
      if (entity.f_19853_.m_5776_() && entity instanceof Evoker evoker && modifiableattributeinstance != null && modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES)) {
         double d0 = 0.4;
         double d1 = 0.3;
         double d2 = 0.35;
         // The larger values apply only while MODIFIER_SUMMON is present and SPELL_ADD_PARTICLES2
         // is absent; otherwise the defaults 0.4, 0.3 and 0.35 are passed.
         if (modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SUMMON)
            && !modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES2)) {
            d0 = 0.7;
            d1 = 0.7;
            d2 = 0.8;
         }

         // Converts f_20883_ from degrees to radians and adds a swing of at most ±0.25 driven by
         // the tick count, so the emitter points move every tick.
         float f = (float) (Math.PI / 180.0) * evoker.f_20883_ + Mth.m_14089_((float)evoker.f_19797_ * 0.6662F) * 0.25F;
         float f1 = Mth.m_14089_(f);
         float f2 = Mth.m_14031_(f);
         evoker.f_19853_
            .m_7106_(
               ParticleTypes.f_123811_,
               evoker.m_20185_() + (double)f1 * 0.6,
               evoker.m_20186_() + 1.8,
               evoker.m_20189_() + (double)f2 * 0.6,
               d0,
               d1,
               d2
            );
         // The same offsets with opposite signs put this particle at the mirror point, 0.6 to the
         // other side of the body, at the same +1.8 height.
         evoker.f_19853_
            .m_7106_(
               ParticleTypes.f_123811_,
               evoker.m_20185_() - (double)f1 * 0.6,
               evoker.m_20186_() + 1.8,
               evoker.m_20189_() - (double)f2 * 0.6,
               d0,
               d1,
               d2
            );
      }

      if (entity.f_19853_.m_5776_() && entity instanceof Ravager ravager && modifiableattributeinstance != null && modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES)) {
         // All particles start from the single point given by m_82399_() of the bounding box.
         Vec3 vec3 = ravager.m_20191_().m_82399_();

         // Emits 40 particles per tick, each with three random values from m_188583_() scaled by
         // 0.2.
         for (int i = 0; i < 40; i++) {
            double d0 = ravager.m_217043_().m_188583_() * 0.2;
            double d1 = ravager.m_217043_().m_188583_() * 0.2;
            double d2 = ravager.m_217043_().m_188583_() * 0.2;
            ravager.f_19853_.m_7106_(ParticleTypes.f_123759_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, d0, d1, d2);
         }
      }
   }
}
