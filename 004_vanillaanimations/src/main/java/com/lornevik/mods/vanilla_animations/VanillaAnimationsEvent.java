/*
 * Static Forge event handlers, subscribed through the annotation for the "vanilla_animations" mod
 * id, change mob combat and AI. On hurt, damage is rescaled for golems, shield-less targets and
 * raider-on-raider hits. On join, arrows are tuned, vanilla goals are swapped for the mod's goals,
 * and some spawns of two entity types become elite variants with boosted attributes and helmets.
 * On living ticks, the server side manages the villager run modifier, golem regeneration and
 * dropping player targets. The client side reads attribute modifiers from
 * VanillaAnimationsAttributes as flags for particle effects, and clears the one-shot flags after
 * each burst.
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
import com.lornevik.mods.vanilla_animations.utils.ModParticlesHelper;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.sensing.VillagerHostilesSensor;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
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
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vanilla_animations")
public class VanillaAnimationsEvent {
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntitySetTarget(LivingChangeTargetEvent event) {
        event.getNewTarget();
    }

    /**
     * Works on a local copy of the amount and writes it back once at the end. The raider branch
     * instead sets its own amount and returns early.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityHit(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        float damage = event.getAmount();
        // Every adjustment needs the source's m_7639_ to be a LivingEntity; otherwise the original
        // amount is written back unchanged.
        if (event.getSource().m_7639_() instanceof LivingEntity from) {
            if (event.getSource().m_19360_() && !(entity instanceof Player)) {
                // For non-player targets, f_19802_ is reset to 0 whenever the source's m_19360_ is
                // true.
                entity.f_19802_ = 0;
            }
            if (event.getEntity() instanceof IronGolem ironGolem) {
                // The factor is 0.75 minus 0.35 for NONE, minus 0.1 for LOW, and plus 0.1
                // otherwise. After the 1.5 scaling this gives 0.6, 0.975 and 1.275, so 10 damage
                // becomes 6.0, 9.75 or 12.75.
                damage *= 0.75 - (ironGolem.m_28873_() == IronGolem.Crackiness.NONE ? 0.35 : (ironGolem.m_28873_() == IronGolem.Crackiness.LOW ? 0.1 : -0.1));
                damage *= 1.5;
            }
            // The flat bonuses and the raider reduction below are skipped when the item of the
            // target's m_21211_ stack is a ShieldItem.
            if (!(entity.m_21211_().m_41720_() instanceof ShieldItem)) {
                if (event.getSource().m_19360_() && event.getSource().m_7639_() instanceof Illusioner) {
                    damage += 5.0F;
                }
                // Requires m_19360_, a direct source (m_7640_) that is an AbstractArrow, and an
                // arrow owner that is a LivingEntity whose m_21093_ check finds a CrossbowItem.
                if (event.getSource().m_7639_() instanceof LivingEntity && (event.getSource().m_19360_() && event.getSource().m_7640_() instanceof AbstractArrow && ((AbstractArrow) event.getSource().m_7640_()).m_37282_() instanceof LivingEntity && ((LivingEntity) ((AbstractArrow) event.getSource().m_7640_()).m_37282_()).m_21093_(item -> item.m_41720_() instanceof CrossbowItem))) {
                    // The level is read from the attacker's m_21205_ stack. Level 0 adds 0.5 and
                    // level 2 adds 1.5.
                    int level = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44988_, from.m_21205_());
                    damage += (level * 0.5 + 0.5);
                }
                // Raiders hit by another raider that is not targeting them take greatly reduced damage
                if (entity instanceof Raider && event.getSource().m_7639_() instanceof Raider && ((Raider) event.getSource().m_7639_()).m_5448_() != entity) {
                    // Reduced damage depends on the target's m_21223_ value. Above 10.5 it is
                    // divided by three times the difficulty's m_19028_ and capped. At 0.25 or
                    // below it becomes almost nothing.
                    if (entity.m_21223_() > 0.25) {
                        if (entity.m_21223_() >= 10.5) {
                            // Worked example: with m_19028_ equal to 2 the divisor is 6, so 30
                            // damage gives min(5, 4) = 4.
                            event.setAmount(Math.min(damage / (entity.f_19853_.m_46791_().m_19028_() * 3 + 0), 24.0F / (entity.f_19853_.m_46791_().m_19028_() * 3 + 0)));
                        } else {
                            event.setAmount(0.01F);
                        }
                    } else {
                        event.setAmount(0.0001F);
                    }
                    // Returning here keeps the value just set from being overwritten by the final
                    // write.
                    return;
                }
            }
        }
        event.setAmount(damage);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        // Arrow tuning and goal replacement run only while isAddedToWorld is false. The elite
        // promotion further down runs either way.
        if (!event.getEntity().isAddedToWorld()) {
            if (event.getEntity() instanceof AbstractArrow arrow) {
                if (arrow.m_37282_() instanceof Pillager) {
                    // Pillager-owned arrows get m_36767_ raised by one over m_36796_. The vector
                    // from m_20184_ is scaled by 1.5, 1.1 and 1.5, and 2.0 is added to the
                    // m_36789_ value.
                    arrow.m_36767_((byte) (arrow.m_36796_() + 1));
                    arrow.m_20256_(arrow.m_20184_().m_82542_(1.5D, 1.1D, 1.5D));
                    arrow.m_36781_(arrow.m_36789_() + 2.0D);
                }
                if (arrow.m_37282_() instanceof LivingEntity livingEntity) {
                    // The enchantment levels come from the owner's m_21205_ stack. The f_44990_
                    // level only gates the m_20254_(100) call.
                    arrow.m_36735_(EnchantmentHelper.m_44843_(Enchantments.f_44989_, livingEntity.m_21205_()));
                    if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, livingEntity.m_21205_()) > 0) {
                        arrow.m_20254_(100);
                    }
                }
            }

            if (VAConfig.CLIENT.ENABLE_VINDICATOR_ANIMATION.get()) {
                if (event.getEntity() instanceof Vindicator vindicator) {
                    // Goal entries are matched by m_26012_, the same number m_25352_ takes when
                    // adding. Only the MeleeAttackGoal entry at 4 is removed, so other goals at
                    // that number stay.
                    vindicator.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4 && pg.m_26015_() instanceof MeleeAttackGoal);
                    vindicator.f_21345_.m_25352_(0, new SetCloseArmsGoal(vindicator));
                    vindicator.f_21345_.m_25352_(2, new GeoVindicatorAttackGoal(vindicator, 1.0D));
                    vindicator.f_21345_.m_25352_(4, new PatrolStructureGoal<>(vindicator, 0.80, Raider.class, false));
                    vindicator.f_21345_.m_25352_(7, new ModLookRandomlyGoal(vindicator));
                }
            }

            // The evoker replacement is skipped entirely when the savage_and_ravage mod is loaded.
            if (!ModList.get().isLoaded("savage_and_ravage")) {
                if (VAConfig.CLIENT.ENABLE_EVOKER_ANIMATION.get()) {
                    if (event.getEntity() instanceof Evoker evoker) {
                        // Every entry at 4, 5 and 6 is removed whatever its goal type, and those
                        // three numbers are then refilled with the mod's goals.
                        evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4);
                        evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 5);
                        evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 6);
                        evoker.f_21345_.m_25352_(6, new AvoidAndApproachTargetGoal<>(evoker, LivingEntity.class, 8.5F, 0.875D, 0.7D, true));
                        evoker.f_21345_.m_25352_(5, new SpellAttackGoal(evoker));
                        evoker.f_21345_.m_25352_(4, new SummonVexGoal(evoker));
                    }
                }
            }

            if (VAConfig.CLIENT.ENABLE_PILLAGER_ANIMATION.get()) {
                if (event.getEntity() instanceof Pillager pillager) {
                    // Only the vanilla RangedCrossbowAttackGoal at 3 is replaced. The added
                    // SetCloseArmsGoal at 0 and PatrolStructureGoal at 5 sit alongside the
                    // existing entries.
                    pillager.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 3 && pg.m_26015_() instanceof RangedCrossbowAttackGoal);
                    pillager.f_21345_.m_25352_(3, new GeoPillagerCrossbowAttackGoal<>(pillager, 1.1, 8.0F));
                    pillager.f_21345_.m_25352_(0, new SetCloseArmsGoal(pillager));
                    pillager.f_21345_.m_25352_(5, new PatrolStructureGoal<>(pillager, 0.80, Raider.class, true));
                }
            }

            if (VAConfig.CLIENT.ENABLE_IRON_GOLEM_ANIMATION.get()) {
                if (event.getEntity() instanceof IronGolem ironGolem) {
                    ironGolem.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 1 && pg.m_26015_() instanceof MeleeAttackGoal);
                    ironGolem.f_21345_.m_25352_(1, new GeoIronGolemMeleeAttackGoal(ironGolem, 1.0D, true));
                }
            }
            // Zombies are not gated by any config flag. Everything at 2 is replaced by the mod's
            // melee goal.
            if (event.getEntity() instanceof Zombie zombie) {
                zombie.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 2);
                zombie.f_21345_.m_25352_(2, new GeoZombieMeleeAttackGoal(zombie, 1.0, true));
            }
            if (event.getEntity() instanceof Ravager ravager) {
                // The f_22279_ attribute instance gets m_22100_(0.3675) before the goals are
                // rearranged.
                ravager.m_21051_(Attributes.f_22279_).m_22100_(0.3675);
                // The stroll goal is removed from whatever slot it held and re-added at 5, after
                // slot 4 is cleared for the mod's melee goal.
                ravager.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof WaterAvoidingRandomStrollGoal);
                ravager.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4);
                ravager.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(ravager, 1.0));
                ravager.f_21345_.m_25352_(4, new GeoRavagerMeleeAttackGoal(ravager, 1.0D, true));
            }
        }

        if (event.getEntity().m_6095_() == EntityType.f_20513_ || event.getEntity().m_6095_() == EntityType.f_20493_) {
            if (VAConfig.COMMON.ENABLE_ELITE_ENTITY.get()) {
                // Promotion is limited to entities of the two listed types whose f_19797_ is still
                // at most 1, with the config flag on.
                if (event.getEntity().f_19797_ <= 1) {
                    if (event.getEntity() instanceof Mob livingEntity) {
                        // Mobs whose head item VAItems.isEliteMob already accepts are skipped, so
                        // a mob is not promoted twice.
                        if (!VAItems.isEliteMob(livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_()) && livingEntity.f_19797_ <= 5) {
                            // A vindicator not wearing the Raid.m_37779_ stack is promoted when
                            // m_188503_(10) returns 0. It becomes the diamond variant when
                            // m_188503_(5) also returns 0.
                            if (event.getEntity() instanceof Vindicator vindicator && !ItemStack.m_41728_(vindicator.m_6844_(EquipmentSlot.HEAD), Raid.m_37779_()) && vindicator.m_217043_().m_188503_(10) == 0) {
                                boolean diamond = vindicator.m_217043_().m_188503_(5) == 0;
                                // The new value is the current m_21233_ times the factor, so 24
                                // becomes 40 for diamond and 30 otherwise.
                                vindicator.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(vindicator.m_21233_() * (diamond ? 1.666666667 : 1.25));
                                vindicator.m_21204_().m_22146_(Attributes.f_22281_).m_22100_(vindicator.m_21133_(Attributes.f_22281_) * (diamond ? 1.65 : 1.35));
                                vindicator.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(diamond ? 12.0D : 6.0D);
                                vindicator.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(diamond ? 3.0D : 0.0D);
                                if (diamond) {
                                    vindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_VINDICATOR_HELMET.get()));
                                } else {
                                    vindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_VINDICATOR_HELMET.get()));
                                }
                                // m_21153_ is called after the multiplier so that it uses the
                                // raised m_21233_ value.
                                livingEntity.m_21153_(livingEntity.m_21233_());
                            } else if (event.getEntity() instanceof Vindicator vindicator && vindicator.m_217043_().m_188503_(80) == 0 && vindicator.f_19853_.m_46791_().m_19028_() == Difficulty.HARD.m_19028_() && vindicator.m_37885_() != null) {
                                //高难度袭击队长
                                boolean diamond = vindicator.m_217043_().m_188503_(5) == 0;
                                // With these factors, 24 becomes 70 for diamond and 64 otherwise.
                                vindicator.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(vindicator.m_21233_() * (diamond ? 2.91666666667 : 2.66666666667));
                                vindicator.m_21204_().m_22146_(Attributes.f_22281_).m_22100_(vindicator.m_21133_(Attributes.f_22281_) * (diamond ? 2.05D : 1.75D));
                                vindicator.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(diamond ? 12.0D : 6.0D);
                                vindicator.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(diamond ? 3.0D : 0.0D);
                                if (diamond) {
                                    vindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get()));
                                } else {
                                    vindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get()));
                                }
                                livingEntity.m_21153_(livingEntity.m_21233_());
                            }
                            // The pillager path uses m_188503_(7) and leaves f_22281_ unchanged. A
                            // value of 24 becomes 36 or 30.
                            if (event.getEntity() instanceof Pillager pillager && !ItemStack.m_41728_(pillager.m_6844_(EquipmentSlot.HEAD), Raid.m_37779_()) && pillager.m_217043_().m_188503_(7) == 0) {
                                boolean diamond = pillager.m_217043_().m_188503_(5) == 0;
                                pillager.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(pillager.m_21233_() * (diamond ? 1.5 : 1.25));
                                pillager.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(diamond ? 8.0D : 4.0D);
                                pillager.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(diamond ? 2.0D : 0.0D);
                                if (diamond) {
                                    pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_PILLAGER_HELMET.get()));
                                } else {
                                    pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_PILLAGER_HELMET.get()));
                                }
                                livingEntity.m_21153_(livingEntity.m_21233_());
                            } else if (event.getEntity() instanceof Pillager pillager && (pillager.m_217043_().m_188503_(80) == 0 && pillager.f_19853_.m_46791_().m_19028_() == Difficulty.HARD.m_19028_() && pillager.m_37885_() != null)) {
                                //高难度袭击队长
                                boolean diamond = pillager.m_217043_().m_188503_(5) == 0;
                                // A value of 24 becomes 64 for diamond and 50 otherwise.
                                pillager.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(pillager.m_21233_() * (diamond ? 2.66666666667 : 2.08333333333));
                                pillager.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(diamond ? 8.0D : 4.0D);
                                pillager.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(diamond ? 2.0D : 0.0D);
                                if (diamond) {
                                    pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get()));
                                } else {
                                    pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get()));
                                }
                                livingEntity.m_21153_(livingEntity.m_21233_());
                            }
                            // These four slots are set to 0.0 for every mob past the isEliteMob
                            // check, including those that were not promoted. The main hand and
                            // legs are left as they were.
                            livingEntity.m_21409_(EquipmentSlot.HEAD, 0.0F);
                            livingEntity.m_21409_(EquipmentSlot.CHEST, 0.0F);
                            livingEntity.m_21409_(EquipmentSlot.FEET, 0.0F);
                            livingEntity.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
                            livingEntity.m_21153_(livingEntity.m_21233_());
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on both sides every tick. The m_5776_ result picks either the server logic or the
     * client particle logic.
     */
    @SubscribeEvent
    public static void onEntityLevelIsClientSide(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // This can be null for entities without the f_22279_ attribute, so each branch that uses
        // it checks first.
        AttributeInstance attributeInstance = entity.m_21051_(Attributes.f_22279_);
        if (!entity.f_19853_.m_5776_()) {
            if (entity instanceof AbstractVillager villager && attributeInstance != null) {
                // The search box is inflated by (f_22277_ / 0.6) * 0.33, so a value of 16 gives
                // about 8.8.
                List<LivingEntity> list2 = villager.f_19853_.m_45976_(LivingEntity.class, villager.m_20191_().m_82400_((villager.m_21133_(Attributes.f_22277_) / 0.6F) * 0.33));
                // An entity is kept only if its type has an entry in
                // VillagerHostilesSensor.f_26842_ and the villager's m_142582_ accepts it.
                list2.removeIf(p -> VillagerHostilesSensor.f_26842_.get(p.m_6095_()) == null || !villager.m_142582_(p));
                // The ServerLevel cast relies on this branch only running when m_5776_ is false.
                Raid raid = ((ServerLevel) villager.f_19853_).m_8832_(villager.m_20183_());
                boolean raidActive = raid != null && raid.m_37782_() && !raid.m_37767_() && !raid.m_37768_();
                // SPEED_MODIFIER_RUN is removed when there are no hostiles and no raid that passes
                // all three checks. Otherwise it is added, and the m_22109_ guard keeps it from
                // being added a second time.
                if (list2.isEmpty() && !raidActive) {
                    attributeInstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
                } else if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)) {
                    attributeInstance.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
                }
            }

            // Runs every 50 ticks of f_19797_, and only while f_19802_ is at most 0.
            if (entity instanceof IronGolem ironGolem && (ironGolem.f_19797_ % 50 == 0 && ironGolem.f_19802_ <= 0)) {
                // Checks whether a one-point heal, capped at 100, would move the golem into
                // another Crackiness band. If so, a sound plays and 7.0 extra is applied before
                // the regular 1.0.
                if (ironGolem.m_28873_() != IronGolem.Crackiness.m_28901_(Math.min(ironGolem.m_21223_() + 1.0F, 100.0F) / ironGolem.m_21233_())) {
                    ironGolem.m_216990_(SoundEvents.f_12009_);
                    ironGolem.m_5634_(7.0F);
                }
                ironGolem.m_5634_(1.0F);
            }
            // A mob targeting a player for whom m_7500_ or m_5833_ is true gets m_21561_(false)
            // and a null target.
            if (entity instanceof Mob mob && mob.m_5448_() instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                mob.m_21561_(false);
                mob.m_6710_(null);
                return;
            }
        } else {
            // The evoker flag is not cleared here, so particles appear every tick while
            // SPELL_ADD_PARTICLES is present.
            if (entity instanceof Evoker evoker && (attributeInstance != null && attributeInstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES))) {
                double xOffset = 0.4;
                double yOffset = 0.3;
                double zOffset = 0.35;
                // The wider spread is used only while MODIFIER_SUMMON is present without
                // SPELL_ADD_PARTICLES2.
                if (attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SUMMON) && !attributeInstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES2)) {
                    xOffset = 0.7;
                    yOffset = 0.7;
                    zOffset = 0.8;
                }
                // The f_20883_ degrees are converted to radians and given a small tick-based
                // wobble. f1 and f2 then place two particles mirrored 0.6 to either side at height
                // +1.8.
                float f = evoker.f_20883_ * ((float) Math.PI / 180F) + Mth.m_14089_(evoker.f_19797_ * 0.6662F) * 0.25F;
                float f1 = Mth.m_14089_(f);
                float f2 = Mth.m_14031_(f);
                evoker.f_19853_.m_7106_(ParticleTypes.f_123811_, evoker.m_20185_() + (double) f1 * 0.6D, evoker.m_20186_() + 1.8D, evoker.m_20189_() + (double) f2 * 0.6D, xOffset, yOffset, zOffset);
                evoker.f_19853_.m_7106_(ParticleTypes.f_123811_, evoker.m_20185_() - (double) f1 * 0.6D, evoker.m_20186_() + 1.8D, evoker.m_20189_() - (double) f2 * 0.6D, xOffset, yOffset, zOffset);
            }
            if (entity instanceof Ravager ravager && (attributeInstance != null && attributeInstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES))) {
                // The 40 particles start at the bounding-box centre. Each velocity component is
                // m_188583_ scaled by 0.2.
                Vec3 vec3 = ravager.m_20191_().m_82399_();
                for (int i = 0; i < 40; ++i) {
                    double d0 = ravager.m_217043_().m_188583_() * 0.2D;
                    double d1 = ravager.m_217043_().m_188583_() * 0.2D;
                    double d2 = ravager.m_217043_().m_188583_() * 0.2D;
                    ravager.f_19853_.m_7106_(ParticleTypes.f_123759_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, d0, d1, d2);
                }
                // The flag is removed after one burst, so each time ADD_PARTICLES is added it
                // produces exactly one burst.
                attributeInstance.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
            }
            if (entity instanceof IronGolem ironGolem && (attributeInstance != null && attributeInstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES))) {
                ModParticlesHelper.ring(ironGolem, ironGolem.m_20182_(), 1.05D, true);
                // As with the ravager, the ring appears once per addition of ADD_PARTICLES.
                attributeInstance.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
            }

        }
    }


    /**
     * The predicate accepts players with a non-null m_21124_(f_19594_) result, excluding those for
     * whom m_7500_ or m_5833_ is true.
     */
    protected static Predicate<ServerPlayer> getBadOmen() {
        return player -> {
            return player.m_21124_(MobEffects.f_19594_) != null && !player.m_7500_() && !player.m_5833_();
        };
    }

    /**
     * True when the raider's m_5448_ is anything other than this player, including null.
     */
    private static boolean isRaiderNotTargeting(ServerPlayer player, Raider raider) {
        return raider.m_5448_() != player;
    }

    /**
     * The body is the same check as isRaiderNotTargeting.
     */
    private static boolean isNotTargetingPlayer(ServerPlayer player, Raider raider) {
        return raider.m_5448_() != player;
    }
}
