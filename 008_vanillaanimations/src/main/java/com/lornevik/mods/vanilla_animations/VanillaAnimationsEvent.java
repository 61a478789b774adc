/*
 * Forge event handlers that reshape mob combat and spawning: target selection is vetoed on
 * peaceful, damage from living attackers is raised or cut, and entities joining a level get
 * replacement AI goals and a chance of elite stats and helmets. A client-side tick handler turns
 * marker modifiers on one attribute into particle bursts, so other code signals effects by adding
 * or removing those modifiers. The handlers keep no fields of their own and pass state only
 * through the entities themselves, such as the persistent "isSpawned" tag and attribute modifiers.
 * Three of the four handlers subscribe at highest priority.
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

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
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
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vanilla_animations")
public class VanillaAnimationsEvent {
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntitySetTarget(LivingSetAttackTargetEvent event) {
        LivingEntity target = event.getTarget();
        // Difficulties are compared by their m_19028_ ids, not by enum identity. Cancelling the
        // event stops any mob from taking a target that stands in a peaceful level.
        if (target != null && target.f_19853_.m_46791_().m_19028_() == Difficulty.PEACEFUL.m_19028_()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityHit(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        // Everything below applies only when the damage source reports a living entity through
        // m_7639_; other damage passes through unchanged.
        if (event.getSource().m_7639_() instanceof LivingEntity from) {
            if (event.getSource().m_19360_()) {
                // Players are excluded, so for them f_19802_ keeps whatever value it has when the
                // m_19360_ flag is set.
                if (!(entity instanceof Player)) {
                    entity.f_19802_ = 0;
                }
            }
            // Returning here leaves the event amount untouched, but the f_19802_ reset above has
            // already happened.
            if (entity.m_21211_().m_41720_() instanceof ShieldItem) {
                return;
            }
            float damage = event.getAmount();
            if (event.getSource().m_19360_()) {
                if (event.getSource().m_7639_() instanceof Pillager) {
                    // The bonus is the difficulty id times a helmet multiplier, and the first
                    // helmet test that matches wins. For example, a Pillager with no elite helmet
                    // on difficulty id 3 adds 3 × 1.3 = 3.9, while a powerful-elite helmet adds 3
                    // × 5 = 15.
                    damage += entity.f_19853_.m_46791_().m_19028_() * (
                            VAItems.isPowerfulEliteMob(from.m_6844_(EquipmentSlot.HEAD).m_41720_())
                            ? 5 : VAItems.isStrengthEliteMob(from.m_6844_(EquipmentSlot.HEAD).m_41720_())
                            ? 2.75 : VAItems.isEliteMob(from.m_6844_(EquipmentSlot.HEAD).m_41720_())
                            ? 1.75 : 1.3);
                }
                if (event.getSource().m_7639_() instanceof Illusioner) {
                    damage += 5F;
                }
            }
            // This condition is met only when the direct entity is an AbstractArrow whose m_37282_
            // owner passes the m_21093_ crossbow test. The enchantment level, however, is read
            // from the attacker's m_21205_ item.
            if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_19360_() && event.getSource().m_7640_() instanceof AbstractArrow && ((AbstractArrow) event.getSource().m_7640_()).m_37282_() instanceof LivingEntity && ((LivingEntity) ((AbstractArrow) event.getSource().m_7640_()).m_37282_()).m_21093_(item -> item.m_41720_() instanceof CrossbowItem)) {
                int i = EnchantmentHelper.m_44843_(Enchantments.f_44988_, from.m_21205_());
                // Each enchantment level adds half a point on top of a base of 0.5, so level 0
                // gives +0.5 and level 3 gives 3 × 0.5 + 0.5 = 2.0.
                damage += (i * 0.5 + 0.5);
            }
            // Raiders hitting another raider they are not targeting deal reduced damage
            if (entity instanceof Raider && event.getSource().m_7639_() instanceof Raider && ((Raider) event.getSource().m_7639_()).m_5448_() != entity) {
                if (damage > 0.25) {
                    if (entity.m_21223_() >= 2.5) {
                        // Damage is divided by the difficulty id, with a floor of 8 over that id
                        // minus the m_188501_ value from the target's m_217043_. On id 3 with 6
                        // damage, 6 / 3 = 2 competes with about 2.67 minus that value, and the
                        // larger of the two is kept.
                        event.setAmount(Math.max(damage / entity.f_19853_.m_46791_().m_19028_(), (8F / entity.f_19853_.m_46791_().m_19028_()) - entity.m_217043_().m_188501_()));
                    } else {
                        // Once the target's m_21223_ value is below 2.5, every hit that gets past
                        // the 0.25 threshold is set to a flat 0.1.
                        event.setAmount(0.1F);
                    }
                } else {
                    event.setAmount(0F);
                }
                return;
            }
            // This point is reached only when the raider block did not run, so the adjusted damage
            // is applied as computed.
            event.setAmount(damage);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        // Arrow tweaks and goal swaps happen only before the entity is added to the world. The
        // elite logic further down sits outside this guard and runs either way.
        if (!event.getEntity().isAddedToWorld()) {
            if (event.getEntity() instanceof AbstractArrow arrow) {
                if (arrow.m_37282_() instanceof Pillager) {
                    // Pillager arrows get their m_36796_ value raised by one before the owner-wide
                    // enchantment handling below.
                    arrow.m_36767_((byte) (arrow.m_36796_() + 1));
                }
                if (arrow.m_37282_() instanceof LivingEntity livingEntity) {
                    // Both values come from the owner's m_21205_ item. When the f_44990_
                    // enchantment is present at any level, the arrow is also passed 100 through
                    // m_20254_.
                    arrow.m_36735_(EnchantmentHelper.m_44843_(Enchantments.f_44989_, livingEntity.m_21205_()));
                    if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, livingEntity.m_21205_()) > 0) {
                        arrow.m_20254_(100);
                    }
                }
            }
            if (VAConfig.CLIENT.ENABLE_VINDICATOR_ANIMATION.get() && event.getEntity() instanceof Vindicator vindicator) {
                // Stock goals are removed by number and goal type before the replacements are
                // added. Doing it the other way round would let removeIf match the new goals too,
                // wherever the numbers coincide.
                vindicator.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4 && pg.m_26015_() instanceof MeleeAttackGoal);

                vindicator.f_21345_.m_25352_(0, new SetCloseArmsGoal(vindicator));
                vindicator.f_21345_.m_25352_(2, new GeoVindicatorAttackGoal(vindicator, 1.0D));
                vindicator.f_21345_.m_25352_(4, new PatrolStructureGoal<>(vindicator, 0.8D, Raider.class));
                vindicator.f_21345_.m_25352_(7, new ModLookRandomlyGoal(vindicator));
            }
            if (VAConfig.CLIENT.ENABLE_EVOKER_ANIMATION.get() && event.getEntity() instanceof Evoker evoker) {
                // All goals at numbers 4, 5 and 6 are removed regardless of type, which is why the
                // three new Evoker goals must be added only afterwards.
                evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4);
                evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 5);
                evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 6);

                evoker.f_21345_.m_25352_(6, new AvoidAndApproachTargetGoal(evoker, 0.7F, 90D, 45D, 7.5D));
                evoker.f_21345_.m_25352_(5, new SpellAttackGoal(evoker));
                evoker.f_21345_.m_25352_(4, new SummonVexGoal(evoker));
            }
            if (VAConfig.CLIENT.ENABLE_PILLAGER_ANIMATION.get() && event.getEntity() instanceof Pillager pillager) {
                // Only the RangedCrossbowAttackGoal at number 3 is dropped, so any other goal
                // sharing that number stays.
                pillager.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 3 && pg.m_26015_() instanceof RangedCrossbowAttackGoal);
                pillager.f_21345_.m_25352_(3, new GeoPillagerCrossbowAttackGoal<>(pillager, 1.1D, 8F));
                pillager.f_21345_.m_25352_(5, new PatrolStructureGoal<>(pillager, 0.8D, Raider.class));
            }
            if (VAConfig.CLIENT.ENABLE_IRON_GOLEM_ANIMATION.get() && event.getEntity() instanceof IronGolem ironGolem) {
                ironGolem.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 1 && pg.m_26015_() instanceof MeleeAttackGoal);

                ironGolem.f_21345_.m_25352_(1, new GeoIronGolemMeleeAttackGoal(ironGolem, 1.0D, true));
            }
            // Only three specific zombie entity types get the swap; every goal at number 2 is
            // removed, whatever its class.
            if (event.getEntity() instanceof Zombie zombie && (zombie.m_6095_() == EntityType.f_20501_ || zombie.m_6095_() == EntityType.f_20458_ || zombie.m_6095_() == EntityType.f_20530_)) {
                zombie.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 2);

                zombie.f_21345_.m_25352_(2, new GeoZombieMeleeAttackGoal(zombie, 1.0D, true));
            }
            if (event.getEntity() instanceof Ravager ravager) {
                // Unlike the configurable cases, the Ravager swap is not gated by a config flag
                // and removes every goal at number 4.
                ravager.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4);

                ravager.f_21345_.m_25352_(4, new GeoRavagerMeleeAttackGoal(ravager, 1.0D, true));
            }
        }
        
        // Elite upgrades are skipped entirely while the "dungeons_mobs" mod is loaded.
        if (!(ModList.get().isLoaded("dungeons_mobs"))) {
            // The "isSpawned" persistent tag, written at the end of this block, keeps a mob from
            // being rolled again on later joins, for example after a reload.
            if (VAConfig.COMMON.ENABLE_ELITE_ENTITY.get() && event.getEntity().f_19797_ <= 1 && !event.getEntity().getPersistentData().m_128471_("isSpawned")) {
                if (event.getEntity() instanceof Mob livingEntity) {
                    if (VAItems.isEliteMob(livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_()) || livingEntity.f_19797_ > 5) {
                        return;
                    }
                    // A Vindicator that is not wearing the raid banner takes the first branch when
                    // m_188503_(10) returns 0. Otherwise it may fall to the captain branch, which
                    // runs only on difficulty id 3.
                    if (event.getEntity() instanceof Vindicator vindicator && !ItemStack.m_41728_(vindicator.m_6844_(EquipmentSlot.HEAD), Raid.m_37779_()) && vindicator.m_217043_().m_188503_(10) == 0) {
                        boolean upgraded = vindicator.m_217043_().m_188503_(5) == 0;
                        // Base values are set from values read beforehand, so they multiply the
                        // original stats. With an m_21233_ value of 24, an upgraded roll gives 40
                        // and a normal roll gives 30.
                        vindicator.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(vindicator.m_21233_() * (upgraded ? 1.666666667 : 1.25D));
                        vindicator.m_21204_().m_22146_(Attributes.f_22281_).m_22100_(vindicator.m_21133_(Attributes.f_22281_) * (upgraded ? 1.65D : 1.35D));
                        vindicator.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(upgraded ? 12D : 6D);
                        vindicator.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(upgraded ? 3D : 0D);
                        if (upgraded) {
                            vindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_VINDICATOR_HELMET.get()));
                        } else {
                            vindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_VINDICATOR_HELMET.get()));
                        }
                        livingEntity.m_21153_(livingEntity.m_21233_());
                    } else if (event.getEntity() instanceof Vindicator captainVindicator && captainVindicator.m_217043_().m_188503_(80) == 0 && captainVindicator.f_19853_.m_46791_().m_19028_() == Difficulty.HARD.m_19028_()) {
                        boolean upgraded = captainVindicator.m_217043_().m_188503_(5) == 0;
                        // With an m_21233_ value of 24, these factors give 70 when upgraded and 64
                        // otherwise.
                        captainVindicator.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(captainVindicator.m_21233_() * (upgraded ? 2.91666666667 : 2.66666666667));
                        captainVindicator.m_21204_().m_22146_(Attributes.f_22281_).m_22100_(captainVindicator.m_21133_(Attributes.f_22281_) * (upgraded ? 2.05D : 1.75D));
                        captainVindicator.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(upgraded ? 12D : 6D);
                        captainVindicator.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(upgraded ? 3D : 0D);
                        if (upgraded) {
                            captainVindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get()));
                        } else {
                            captainVindicator.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get()));
                        }
                        livingEntity.m_21153_(livingEntity.m_21233_());
                    }
                    // Pillagers get no attack-damage change, only the first, third and fourth
                    // attributes plus a helmet.
                    if (event.getEntity() instanceof Pillager pillager && !ItemStack.m_41728_(pillager.m_6844_(EquipmentSlot.HEAD), Raid.m_37779_()) && pillager.m_217043_().m_188503_(7) == 0) {
                        boolean upgraded = pillager.m_217043_().m_188503_(5) == 0;
                        pillager.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(pillager.m_21233_() * (upgraded ? 1.5D : 1.25D));
                        pillager.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(upgraded ? 8D : 4D);
                        pillager.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(upgraded ? 2D : 0D);
                        if (upgraded) {
                            pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_PILLAGER_HELMET.get()));
                        } else {
                            pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_PILLAGER_HELMET.get()));
                        }
                        livingEntity.m_21153_(livingEntity.m_21233_());
                    } else if (event.getEntity() instanceof Pillager captainPillager && captainPillager.m_217043_().m_188503_(80) == 0 && captainPillager.f_19853_.m_46791_().m_19028_() == Difficulty.HARD.m_19028_()) {
                        boolean upgraded = captainPillager.m_217043_().m_188503_(5) == 0;
                        // With an m_21233_ value of 24, the captain factors give 64 when upgraded
                        // and 50 otherwise.
                        captainPillager.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(captainPillager.m_21233_() * (upgraded ? 2.66666666667 : 2.08333333333));
                        captainPillager.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(upgraded ? 8D : 4D);
                        captainPillager.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(upgraded ? 2D : 0D);
                        if (upgraded) {
                            captainPillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get()));
                        } else {
                            captainPillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get()));
                        }
                        livingEntity.m_21153_(livingEntity.m_21233_());
                    }
                    // The elite check reads the helmet just equipped above, so this applies to
                    // newly upgraded mobs as well as ones that already had an elite helmet.
                    if (VAItems.isEliteMob(livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_())) {
                        livingEntity.m_21409_(EquipmentSlot.HEAD, 0F);
                        livingEntity.m_21409_(EquipmentSlot.CHEST, 0F);
                        livingEntity.m_21409_(EquipmentSlot.FEET, 0F);
                        livingEntity.m_21409_(EquipmentSlot.OFFHAND, 0F);
                    }
                    // This call runs for every Mob that reaches this point, not only upgraded
                    // ones. It follows the attribute changes so the m_21153_ value matches the new
                    // m_21233_.
                    livingEntity.m_21153_(livingEntity.m_21233_());
                    livingEntity.getPersistentData().m_128379_("isSpawned", true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLevelIsClientSide(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        AttributeInstance modifiableattributeinstance = entity.m_21051_(Attributes.f_22279_);
        // The m_5776_ check limits all particle work to that side of the level. Each branch is
        // driven only by modifiers present on the f_22279_ attribute.
        if (entity.f_19853_.m_5776_() && entity instanceof Evoker evoker) {
            // The Evoker branch never removes its marker modifier, so it emits two particles on
            // every tick for as long as SPELL_ADD_PARTICLES stays on the attribute.
            if (modifiableattributeinstance != null && modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES)) {
                double speedX = 0.4;
                double speedY = 0.3;
                double speedZ = 0.35;
                // Faster particle speeds are used only while MODIFIER_SUMMON is present and
                // SPELL_ADD_PARTICLES2 is absent.
                if (modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SUMMON)
                        && !modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES2)) {
                    speedX = 0.7;
                    speedY = 0.7;
                    speedZ = 0.8;
                }
                // The factor 0.017453292 is π/180, which converts f_20883_ from degrees to
                // radians. The m_14089_ term on f_19797_ adds a swing of up to 0.25 rad.
                float angle = evoker.f_20883_ * 0.017453292F + Mth.m_14089_(evoker.f_19797_ * 0.6662F) * 0.25F;
                float dx = Mth.m_14089_(angle);
                float dz = Mth.m_14031_(angle);
                // The two particles sit at mirrored offsets of 0.6 on either side of the body, 1.8
                // above its position.
                evoker.f_19853_.m_7106_(ParticleTypes.f_123811_, evoker.m_20185_() + dx * 0.6D, evoker.m_20186_() + 1.8D, evoker.m_20189_() + dz * 0.6D, speedX, speedY, speedZ);
                evoker.f_19853_.m_7106_(ParticleTypes.f_123811_, evoker.m_20185_() - dx * 0.6D, evoker.m_20186_() + 1.8D, evoker.m_20189_() - dz * 0.6D, speedX, speedY, speedZ);
            }
        }
        if (entity.f_19853_.m_5776_() && entity instanceof Ravager ravager) {
            if (modifiableattributeinstance != null && modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES)) {
                // All 40 particles start at the centre of the m_20191_ box and differ only in
                // their speeds, each of which is a m_188583_ value scaled by 0.2.
                Vec3 vec3 = ravager.m_20191_().m_82399_();
                for (int i = 0; i < 40; ++i) {
                    double speedX = ravager.m_217043_().m_188583_() * 0.2;
                    double speedY = ravager.m_217043_().m_188583_() * 0.2;
                    double speedZ = ravager.m_217043_().m_188583_() * 0.2;
                    ravager.f_19853_.m_7106_(ParticleTypes.f_123759_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, speedX, speedY, speedZ);
                }
                // Removing the marker makes this a single burst; without the removal it would
                // repeat on every tick.
                modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
            }
        }
        if (entity.f_19853_.m_5776_() && entity instanceof IronGolem ironGolem) {
            if (modifiableattributeinstance != null && modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES)) {
                ModParticlesHelper.ring(ironGolem, ironGolem.m_20182_(), 1.05, 180, true, 1);
                // As with the Ravager, clearing the modifier limits the ring to one burst per time
                // the modifier is added.
                modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
            }
        }
    }
}
