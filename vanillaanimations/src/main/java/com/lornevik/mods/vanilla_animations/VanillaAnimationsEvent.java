/*
 * Retunes mobs through Forge events as they join a level, take damage, change target and tick,
 * swapping their stock goals for the mod's animated Geo* goals and adjusting stats, gear and
 * arrows. onEntityJoinWorld matches each entity against vanilla types, other mods' registry ids
 * and VADataLoader.ANIMATE_ENTITIES entries (through getDataDefinedEntity), then edits its
 * f_21345_ and f_21346_ goal collections. A persistent isSpawned key limits raid enchanting,
 * ravager mounting and elite buffs to an entity's first join. onEntityTick splits on m_5776_: one
 * side draws particles when marker modifiers from VanillaAnimationsAttributes sit on the f_22279_
 * attribute, and the other adds and clears those markers and steers villagers, golems and targets.
 * enchantWeapons and its two helpers rebuild raider gear with enchantments scaled by the raid's
 * values.
 */
package com.lornevik.mods.vanilla_animations;

import com.Polarice3.Goety.common.entities.hostile.illagers.Envioker;
import com.infamous.dungeons_mobs.goals.UseShieldGoal;
import com.infamous.dungeons_mobs.mod.ModItems;
import com.mojang.logging.LogUtils;
import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.goals.AvoidAndApproachTargetGoal;
import com.lornevik.mods.vanilla_animations.goals.Enderman.GeoEnderManMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.Evoker.SpellAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.Evoker.SummonVexGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoIronGolemMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoMaceAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoPillagerCrossbowAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoRavagerMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoUseShieldGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoVindicatorAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoWitchNearestHealableIllagerTargetGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoWitchRangedAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoZPiglinMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoZombieMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.ModLookRandomlyGoal;
import com.lornevik.mods.vanilla_animations.goals.PatrolStructureGoal;
import com.lornevik.mods.vanilla_animations.goals.SetCloseArmsGoal;
import com.lornevik.mods.vanilla_animations.goals.mod.Geoty.GeoModWitchRangedAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.mod.Geoty.ModSpellAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.mod.Geoty.ModSummonVexGoal;
import com.lornevik.mods.vanilla_animations.goals.mod.Raided.LightingSpellAttackGoal;
import com.lornevik.mods.vanilla_animations.interfaces.IPiglin;
import com.lornevik.mods.vanilla_animations.mod.VAItems;
import com.lornevik.mods.vanilla_animations.utils.ModParticlesHelper;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.sensing.VillagerHostilesSensor;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib3.core.IAnimatable;

@Mod.EventBusSubscriber(modid = "vanilla_animations")
public class VanillaAnimationsEvent {

    /**
     * Runs at HIGHEST priority, so a witch's target change is judged before lower-priority
     * listeners see it. Only a Witch whose original target is a Raider is affected, and only when
     * the witch's m_5647_ is null or is the same reference as that raider's. Other entities pass
     * through untouched.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntitySetTarget(LivingChangeTargetEvent event) {
        LivingEntity target = event.getNewTarget();
        LivingEntity oldTarget = event.getOriginalTarget();

        if (event.getEntity() instanceof Witch witch) {
            if (event.getOriginalTarget() instanceof Raider && (witch.m_5647_() == null || witch.m_5647_() == event.getOriginalTarget().m_5647_())) {
                // Dropping the target (new target null) is cancelled while the old raider's
                // m_21223_ is still at least 6.8, and the cancelled event keeps the witch on that
                // raider. For example, a value of 10 keeps the target, while 5 lets the change go
                // through.
                if (target == null && 6.8 <= oldTarget.m_21223_()){
                    event.setCanceled(true);
                    return;
                }
                if (target instanceof Raider && (witch.m_5647_() == null || witch.m_5647_() == target.m_5647_()) && target.m_21223_() <= oldTarget.m_21223_()) {
                    return;
                }
            }
        }
    }

    /**
     * Adjusts incoming damage at HIGHEST priority. The local damage value is changed step by step
     * and written back once at the end. Only the raider-versus-raider case returns early, with its
     * own amount.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityHit(LivingHurtEvent event) {
        // With no m_7640_ on the source the handler exits before setAmount, so the original amount
        // stands.
        if (event.getSource().m_7640_() == null) return;

        LivingEntity entity = event.getEntity();
        float damage = event.getAmount();

        // Every adjustment needs an m_7639_ that is a LivingEntity (bound as from) and a passing
        // m_142582_ check by the hurt entity against the m_7640_. Otherwise damage reaches
        // setAmount unchanged.
        if (event.getSource().m_7639_() instanceof LivingEntity from && event.getEntity().m_142582_(event.getSource().m_7640_())) {

            if (event.getEntity() instanceof IronGolem ironGolem) {
                // The multiplier depends on m_28873_: NONE gives 0.8 - 0.2 = 0.6, LOW gives 0.8 +
                // 0.2 = 1.0, and anything else gives 0.8 + 0.45 = 1.25. So 10 damage becomes 6, 10
                // or 12.5. The ternary yields a double, and the compound assignment narrows it
                // back to float.
                damage *= 0.8f - (ironGolem.m_28873_() == IronGolem.Crackiness.NONE ?
                        0.2 : ironGolem.m_28873_() == IronGolem.Crackiness.LOW ?
                        -0.2 : -0.45);
                // A Player attacker is handed to m_6925_ through m_20148_, but only while m_28876_
                // is false.
                if(event.getSource().m_7639_() instanceof Player player && !ironGolem.m_28876_()){
                    ironGolem.m_6925_(player.m_20148_());
                }
            }

            // A PiglinBrute counts only if it also implements IPiglin and isAttacking() is true.
            // It then takes 68 percent of the damage, so 10 becomes 6.8.
            if(event.getEntity() instanceof PiglinBrute piglinBrute && piglinBrute instanceof IPiglin iPiglin
                    && iPiglin.isAttacking()){
                damage = (float) (damage * 0.68);
            }

            // The bonuses and the raider rule below apply only when the hurt entity's m_21211_
            // item is not a ShieldItem.
            if (!(entity.m_21211_().m_41720_() instanceof ShieldItem)) {
                // A source with m_19360_ true that comes from an Illusioner adds a flat 4.
                if (event.getSource().m_19360_() && event.getSource().m_7639_() instanceof Illusioner) {
                    damage += 4f;
                }

                // The arrow bonus needs m_19360_, an AbstractArrow as m_7640_, and an arrow owner
                // (m_37282_) for which m_21093_ finds a CrossbowItem. The enchantment level,
                // however, is read from the m_21205_ stack of from, the m_7639_ entity.
                if(event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_19360_() &&
                   event.getSource().m_7640_() instanceof AbstractArrow && ((AbstractArrow)event.getSource().m_7640_()).m_37282_() instanceof LivingEntity
                   && (((LivingEntity)((AbstractArrow) event.getSource().m_7640_()).m_37282_())).m_21093_(item ->item.m_41720_() instanceof CrossbowItem)) {
                    // The bonus is 0.5 plus 0.5 per level of Enchantments.f_44988_. Level 0 adds
                    // 0.5 and level 3 adds 2.0.
                    int i = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44988_, from.m_21205_());
                    damage += 0.5f + i * 0.5f;
                }
                // Make Raider doesn't attack each other
                if(entity instanceof Raider && entity.f_19853_.m_46791_().m_19028_() > 1 && event.getSource().m_7639_() instanceof Raider raider && raider.m_5448_() != entity && ((Raider) entity).m_5448_() != raider && (raider.m_5647_() == null && entity.m_5647_() == null || raider.m_5647_() == entity.m_5647_())) {
                    // Writing -1 and returning skips the final setAmount, so this amount replaces
                    // the accumulated damage.
                    event.setAmount(-1);
                    return;
                }
            }
            // For a golem attacker and damage of at least 1, the result is half the damage plus an
            // m_188503_ draw with bound (int) damage. For example, 7.5 becomes 3.75 plus a draw
            // with bound 7. Below 1, (int) damage is 0 and the value is kept as is.
            if (from instanceof IronGolem attackerGolem) {
                damage = (int) damage > 0 ? damage / 2f +
                        attackerGolem.m_217043_().m_188503_((int) damage) : damage;
            }
        }

        event.setAmount(damage);
    }

    /**
     * Reconfigures entities as they join a level. Each type check below is independent, so an
     * entity matching several groups gets all their edits in turn. Goal edits follow one pattern:
     * removeIf on m_148105_ drops stock entries by class, by m_26012_ number or by Goal.Flag set,
     * then m_25352_ adds the replacement with a number.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        // Returns at once when the level's m_5776_ is true. Everything below, including the
        // ServerLevel casts, runs only when it is false.
        if (event.getLevel().m_5776_()) {
            return;
        }

        // For the dungeons_mobs royal_guard, UseShieldGoal entries are swapped for
        // GeoUseShieldGoal at 0. With ENABLE_ELITE_ENTITY on, the base values of f_22284_ and
        // f_22276_ become 10 and 30.
        if (event.getEntity() instanceof Raider royalGuard && royalGuard.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "royal_guard"))) {
            royalGuard.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof UseShieldGoal);
            royalGuard.f_21345_.m_25352_(0, new GeoUseShieldGoal(royalGuard));

            if (VAConfig.COMMON.ENABLE_ELITE_ENTITY.get()) {
                royalGuard.m_21051_(Attributes.f_22284_).m_22100_(10D);
                royalGuard.m_21051_(Attributes.f_22276_).m_22100_(30D);
            }
        }

        // Melee illagers: vanilla f_20493_, data entries with rendererType vindicator, and several
        // other mods' ids. Each ForgeRegistries lookup here runs on every join.
        if (event.getEntity() instanceof Raider illager &&
                (illager.m_6095_() == EntityType.f_20493_
                        || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "vindicator")
                        || illager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "mountaineer"))
                        || event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "skirmisher"))
                        || ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "legioner")) == event.getEntity().m_6095_()
                        || event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "inquillager"))
                )
        ) {
            // Every MeleeAttackGoal entry is removed, whatever its number, before
            // GeoVindicatorAttackGoal is added at 2.
            illager.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof MeleeAttackGoal);
            illager.f_21345_.m_25352_(2, new GeoVindicatorAttackGoal(illager, 1.0D));

            // SetCloseArmsGoal and ModLookRandomlyGoal are added only when dungeons_mobs is not
            // loaded.
            if (!ModList.get().isLoaded("dungeons_mobs")) {
                illager.f_21345_.m_25352_(0, new SetCloseArmsGoal(illager));
            }
            // The goety inquillager gets only the melee replacement. All other types also get
            // PatrolStructureGoal at 4 with false as its last argument, whereas the crossbow users
            // further down pass true.
            if (event.getEntity().m_6095_() != ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "inquillager"))) {
                illager.f_21345_.m_25352_(4, new PatrolStructureGoal<>(illager, 0.8D, Raider.class, false));

                if (!ModList.get().isLoaded("dungeons_mobs")) {
                    illager.f_21345_.m_25352_(7, new ModLookRandomlyGoal(illager));
                }
            }
        }

        // The raided inquisitor gets f_22279_ base 0.31 and its melee goals replaced. Its main
        // hand depends on whether m_37885_ is null: f_42420_ if it is, f_42425_ otherwise. Unlike
        // the group above, it always gets SetCloseArmsGoal and ModLookRandomlyGoal.
        if (event.getEntity() instanceof Raider inquisitor && inquisitor.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("raided", "inquisitor"))) {
            inquisitor.m_21051_(Attributes.f_22279_).m_22100_(0.31d);
            inquisitor.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof MeleeAttackGoal);

            if (inquisitor.m_37885_() == null) {
                inquisitor.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42420_));
            } else {
                inquisitor.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42425_));
            }

            inquisitor.f_21345_.m_25352_(0, new SetCloseArmsGoal(inquisitor));
            inquisitor.f_21345_.m_25352_(2, new GeoVindicatorAttackGoal(inquisitor, 1.0D));
            inquisitor.f_21345_.m_25352_(4, new PatrolStructureGoal<>(inquisitor, 0.8D, Raider.class, false));
            inquisitor.f_21345_.m_25352_(7, new ModLookRandomlyGoal(inquisitor));
        }

        // For these pyrologernfriends types, melee goals become GeoVindicatorAttackGoal at 1 with
        // speed 1.05, a little above the 1.0 used for illagers.
        if (event.getEntity() instanceof Monster monster &&
                (monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "exploder"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "bandit"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "armored_bandit"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "melee_eskologer"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "soullager"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "teleporter"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "arsonist"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "wanderingtraitor"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "conductor"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "ninja_2"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "eskobomber"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "anarchist_2"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "rusher"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "samurai"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "charger"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "shogun"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "outcast"))
                        || monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "ambusher"))
                )
        ) {
            monster.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof MeleeAttackGoal);
            monster.f_21345_.m_25352_(1, new GeoVindicatorAttackGoal(monster, 1.05D));

            if (monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "samurai")) ||
                    monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "shogun"))) {
                // The katana comes from dungeons_gear when that mod is loaded, and from the
                // pyrologernfriends registry id otherwise.
                monster.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(
                        ModList.get().isLoaded("dungeons_gear") ?
                                ForgeRegistries.ITEMS.getValue(new ResourceLocation("dungeons_gear", "katana")) :
                                ForgeRegistries.ITEMS.getValue(new ResourceLocation("pyrologernfriends", "katana"))
                ));
            }
            if (monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "eskobomber")) ||
                    monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "anarchist_2"))) {
                monster.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(
                        ForgeRegistries.ITEMS.getValue(new ResourceLocation("pyrologernfriends", "boomstick"))
                ));
            }

            // This fallback runs after the katana and boomstick assignments, so Items.f_42383_
            // fills only a main hand whose m_41619_ still reports true.
            if (monster.m_21205_().m_41619_()) {
                monster.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            }
            // For the charger, all four armor slots are set to ItemStack.f_41583_ and the f_22284_
            // base becomes 15.
            if (monster.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "charger"))) {
                monster.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                monster.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
                monster.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
                monster.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
                monster.m_21051_(Attributes.f_22284_).m_22100_(15D);
            }
        }

        // Mace users: pyrologernfriends champion and inquisitor, plus data entries with
        // rendererType royal_guard. This group requires only a Monster, not a Raider.
        if (event.getEntity() instanceof Monster champion &&
                (champion.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "champion"))
                        || champion.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "inquisitor"))
                        || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "royal_guard")
                )
        ) {
            // Melee goals give way to GeoMaceAttackGoal at 1, and the f_22279_ base is set to
            // 0.325 for the whole group.
            champion.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof MeleeAttackGoal);
            champion.f_21345_.m_25352_(1, new GeoMaceAttackGoal(champion, 1.0D));

            champion.m_21051_(Attributes.f_22279_).m_22100_(0.325d);
            // Only the pyrologernfriends inquisitor has its main hand set to ItemStack.f_41583_.
            if (champion.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "inquisitor"))) {
                champion.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
        }

        // The raided electromancer gets f_22279_ base 0.37 and a rebuilt layout in both goal
        // collections.
        if (event.getEntity() instanceof SpellcasterIllager electromancer &&
                event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("raided", "electromancer"))) {
            electromancer.m_21051_(Attributes.f_22279_).m_22100_(0.37d);
            // removeIf with an always-true test empties f_21346_, so the five entries added below
            // form its whole target set.
            electromancer.f_21346_.m_148105_().removeIf(pg -> true);
            electromancer.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof AvoidEntityGoal);
            // Entries numbered 6, 7 or 8 are removed only if their flag set holds neither MOVE nor
            // LOOK. Moving or looking goals at those numbers stay in place.
            electromancer.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 6 && !pg.m_7684_().contains(Goal.Flag.MOVE) && !pg.m_7684_().contains(Goal.Flag.LOOK));
            electromancer.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 7 && !pg.m_7684_().contains(Goal.Flag.MOVE) && !pg.m_7684_().contains(Goal.Flag.LOOK));
            electromancer.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 8 && !pg.m_7684_().contains(Goal.Flag.MOVE) && !pg.m_7684_().contains(Goal.Flag.LOOK));

            // AvoidAndApproachTargetGoal at 6 with 6.5F and speeds of 0.7 in both directions. The
            // evoker uses 8.5F and the envioker 9.0F.
            electromancer.f_21345_.m_25352_(6, new AvoidAndApproachTargetGoal<>(electromancer, LivingEntity.class, 6.5F, 0.7D, 0.7D, true));
            // The spell goal's m_8036_ adds two checks after the parent's: the entity must have an
            // m_5448_ and pass m_142582_ toward it. event.getEntity() is the same object as
            // electromancer.
            electromancer.f_21345_.m_25352_(5, new LightingSpellAttackGoal(electromancer) {
                @Override
                public boolean m_8036_() {
                    return super.m_8036_() && ((SpellcasterIllager) event.getEntity()).m_5448_() != null &&
                            ((SpellcasterIllager) event.getEntity()).m_142582_(((SpellcasterIllager) event.getEntity()).m_5448_());
                }
            });
            // A HurtByTargetGoal that ignores Raider attackers is set up with m_26044_ and added
            // at 2.
            electromancer.f_21346_.m_25352_(2, (new HurtByTargetGoal(electromancer, Raider.class)).m_26044_());
            electromancer.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(electromancer, Player.class, false));
            electromancer.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(electromancer, AbstractVillager.class, false));
            // This extra villager entry at 1 has an m_8036_ that needs a current m_5448_, a
            // passing parent check, and a found f_26050_ whose m_20270_ to that current target is
            // at most 11. Because && short-circuits, the parent check runs only when m_5448_ is
            // set.
            electromancer.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<AbstractVillager>(electromancer, AbstractVillager.class, false) {
                @Override
                public boolean m_8036_() {
                    return f_26135_.m_5448_() != null && super.m_8036_()
                            && f_26050_ != null && ((double) f_26050_.m_20270_(f_26135_.m_5448_()) <= 11D);
                }
            });
            // The creeper entry at 1 follows the same pattern with a limit of 7.5, plus an m_7307_
            // check between the found creeper and the current target.
            electromancer.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Creeper>(electromancer, Creeper.class, false) {
                @Override
                public boolean m_8036_() {
                    return f_26135_.m_5448_() != null && super.m_8036_()
                            && f_26050_ != null && ((double) f_26050_.m_20270_(f_26135_.m_5448_()) <= 7.5D && f_26050_.m_7307_(f_26135_.m_5448_()));

                }
            });
        }

        // Evokers and data entries with rendererType evoker get f_22279_ base 0.42, lose their
        // avoidance goal, and have their spell goals replaced.
        if (event.getEntity() instanceof Evoker evoker &&
                (event.getEntity().m_6095_() == EntityType.f_20568_
                        || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "evoker")
                )
        ) {
            evoker.m_21051_(Attributes.f_22279_).m_22100_(0.42d);

            evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof AvoidEntityGoal);
            // Entries at 4, 5 and 6 that hold neither MOVE nor LOOK are cleared before the new
            // goals at 4, 5 and 6 are added. In the reverse order, the new entries would face the
            // same filters.
            evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4 && !pg.m_7684_().contains(Goal.Flag.MOVE) && !pg.m_7684_().contains(Goal.Flag.LOOK));
            evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 5 && !pg.m_7684_().contains(Goal.Flag.MOVE) && !pg.m_7684_().contains(Goal.Flag.LOOK));
            evoker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 6 && !pg.m_7684_().contains(Goal.Flag.MOVE) && !pg.m_7684_().contains(Goal.Flag.LOOK));

            evoker.f_21345_.m_25352_(6, new AvoidAndApproachTargetGoal<>(evoker, LivingEntity.class, 8.5F, 0.7D, 0.7D, true));
            evoker.f_21345_.m_25352_(5, new SpellAttackGoal(evoker));
            evoker.f_21345_.m_25352_(4, new SummonVexGoal(evoker));
        }

        // The goety envioker gets f_22279_ base 0.42 and f_22276_ base 40, with the same avoidance
        // and 4/5 clearing as the evoker. Its entry at 6, however, is wrapped rather than
        // replaced.
        if (event.getEntity() instanceof SpellcasterIllager envioker &&
                event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "envioker"))) {
            envioker.m_21051_(Attributes.f_22279_).m_22100_(0.42d);
            envioker.m_21051_(Attributes.f_22276_).m_22100_(40d);

            envioker.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof AvoidEntityGoal);
            envioker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4 && !pg.m_7684_().contains(Goal.Flag.MOVE) && !pg.m_7684_().contains(Goal.Flag.LOOK));
            envioker.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 5 && !pg.m_7684_().contains(Goal.Flag.MOVE) && !pg.m_7684_().contains(Goal.Flag.LOOK));

            // A lambda can capture only effectively final locals, so the wrapper built inside
            // removeIf is passed out through the mutable value field of this local holder.
            final class GoalHolder { Goal value = null; }
            final GoalHolder ref = new GoalHolder();
            // Each entry numbered 6 is removed and wrapped. If several exist, ref.value keeps the
            // wrapper of the last one visited.
            envioker.f_21345_.m_148105_().removeIf(pg -> {
                if(pg.m_26012_() != 6) return false;

                Goal goal = pg.m_26015_();

                Goal newGoal = new Goal() {
                    @Override
                    public boolean m_8036_() {
                        // The wrapped goal's own m_8036_ runs first. The wrapper then also
                        // requires an m_5448_ within m_20270_ 21 and a true m_188499_ draw from
                        // the envioker's m_217043_ source.
                        return goal.m_8036_()
                                &&
                                (envioker.m_5448_() != null
                                        && envioker.m_20270_(envioker.m_5448_()) <= 21
                                        && envioker.m_217043_().m_188499_()
                                );
                    }
                    @Override
                    public boolean m_8045_() { return goal.m_8045_();}
                    @Override
                    public void m_8056_() {goal.m_8056_();}
                    @Override
                    public void m_8041_() {goal.m_8041_();}
                    // After delegating, the wrapper calls m_21573_().m_26573_() on every tick.
                    @Override
                    public void m_8037_() { goal.m_8037_(); envioker.m_21573_().m_26573_();}
                    // m_183429_ is fixed to true and m_6767_ to false, whatever the wrapped goal
                    // returns.
                    @Override
                    public boolean m_183429_() {
                        return true;
                    }
                    @Override
                    public boolean m_6767_() {
                        return false;
                    }
                };
                // The wrapper claims MOVE, JUMP and LOOK, regardless of the wrapped goal's own
                // flags.
                newGoal.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP, Goal.Flag.LOOK));

                ref.value = newGoal;
                return true;
            });

            // Avoidance moves to 7 (9.0F, speeds 0.7 and 0.8) so the wrapper can take 6. ref.value
            // is read only after removeIf has finished.
            envioker.f_21345_.m_25352_(7, new AvoidAndApproachTargetGoal<>(envioker, LivingEntity.class, 9.0F, 0.7D, 0.8D, true));
            envioker.f_21345_.m_25352_(6, ref.value);
            // The casts to Envioker need the entity registered under goety:envioker to be of that
            // class.
            envioker.f_21345_.m_25352_(5, new ModSpellAttackGoal((Envioker) envioker));
            envioker.f_21345_.m_25352_(4, new ModSummonVexGoal((Envioker) envioker));

        }

        // Crossbow users: vanilla f_20513_, the biomemakeover cowboy, and data entries with
        // rendererType pillager, provided the entity is both a CrossbowAttackMob and a
        // PathfinderMob.
        if (event.getEntity() instanceof CrossbowAttackMob &&
                (event.getEntity() instanceof PathfinderMob pillager && (
                        event.getEntity().m_6095_() == EntityType.f_20513_
                                || pillager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("biomemakeover", "cowboy"))
                                || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "pillager")
                ))
        ) {
            // AtomicInteger serves as a mutable holder the lambda can write to. It records the
            // number of the removed RangedCrossbowAttackGoal so the replacement takes the same
            // number, and stays 0 if none is found.
            AtomicInteger i = new AtomicInteger();
            pillager.f_21345_.m_148105_().removeIf(pg -> {
                if (pg.m_26015_() instanceof RangedCrossbowAttackGoal) i.set(pg.m_26012_());
                return pg.m_26015_() instanceof RangedCrossbowAttackGoal;
            });
            // The intersection cast meets the Geo goal's PathfinderMob & CrossbowAttackMob bound.
            // The conquillager block passes 8.5F where this one passes 8F.
            pillager.f_21345_.m_25352_(i.get(), new GeoPillagerCrossbowAttackGoal<>((PathfinderMob & CrossbowAttackMob)pillager, 1.1D, 8F ));
            // true as the last PatrolStructureGoal argument sets crossbow users apart from the
            // melee groups.
            pillager.f_21345_.m_25352_(4, new PatrolStructureGoal<>(pillager, 0.8D, Raider.class, true));
            pillager.f_21345_.m_25352_(0, new SetCloseArmsGoal(pillager));
        }

        // For the goety conquillager, the entry at 3 that holds both MOVE and LOOK is replaced by
        // a crossbow goal with a guarded canShoot.
        if (event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "conquillager")) &&
                event.getEntity() instanceof CrossbowAttackMob
                        && event.getEntity() instanceof PathfinderMob mob ) {
            mob.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 3 && pg.m_7684_().contains(Goal.Flag.MOVE) && pg.m_7684_().contains(Goal.Flag.LOOK));
            mob.f_21345_.m_25352_(3, new GeoPillagerCrossbowAttackGoal((PathfinderMob & CrossbowAttackMob) mob, 1.1D, 8.5F) {
                @Override
                public boolean canShoot() {
                    // canShoot builds a box between two VACombatEvents.getOffsetPos points,
                    // passing -2 and 2 as the second argument and half the gap between m_20188_
                    // and m_20186_ as the third. It inflates the box by 1.15 and allows a shot
                    // only when m_6443_ finds no Raider other than this mob inside.
                    Vec3 vec3 = VACombatEvents.getOffsetPos(this.mob, -2, ((this.mob.m_20188_() - this.mob.m_20186_()) / 2d), 3, this.mob.m_6080_());
                    Vec3 vec31 = VACombatEvents.getOffsetPos(this.mob, 2, ((this.mob.m_20188_() - this.mob.m_20186_()) / 2d), 3, this.mob.m_6080_());
                    return this.mob.f_19853_.m_6443_(Raider.class, new AABB(vec3, vec31).m_82400_(1.15D), (entity) -> {
                        return entity != this.mob;
                    }).isEmpty();
                }
            });
            mob.f_21345_.m_25352_(4, new PatrolStructureGoal<>(mob, 0.8D, Raider.class, false));
            mob.f_21345_.m_25352_(0, new SetCloseArmsGoal(mob));
        }

        // Iron golems and data entries with rendererType ironGolem get f_22279_ base 0.36. Only a
        // MeleeAttackGoal numbered 1 is replaced, again at 1.
        if (event.getEntity() instanceof IronGolem ironGolem &&
                (event.getEntity().m_6095_() == EntityType.f_20460_
                        || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "ironGolem"))) {
            ironGolem.m_21051_(Attributes.f_22279_).m_22100_(0.36d);
            ironGolem.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 1 && pg.m_26015_() instanceof MeleeAttackGoal);
            ironGolem.f_21345_.m_25352_(1, new GeoIronGolemMeleeAttackGoal(ironGolem, 1.0D, true));
        }

        if (event.getEntity() instanceof EnderMan enderMan && (enderMan.m_6095_() == EntityType.f_20566_)) {
            // Every enderman goal entry except those numbered 1 is removed. Look, melee, stroll
            // and look-around entries are then rebuilt at 2, 2, 7 and 8.
            enderMan.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() != 1);
            enderMan.f_21345_.m_25352_(2, new LookAtPlayerGoal(enderMan, Player.class, 24.0F));
            enderMan.f_21345_.m_25352_(2, new GeoEnderManMeleeAttackGoal(enderMan, 1.0D, false));
            enderMan.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(enderMan, 1.0D, 0.0F));
            enderMan.f_21345_.m_25352_(8, new RandomLookAroundGoal(enderMan));
        }
        if (event.getEntity() instanceof Zombie zombie &&
                (event.getEntity().m_6095_() == EntityType.f_20501_
                || event.getEntity().m_6095_() == EntityType.f_20458_
                || event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "jungle_zombie"))
                || event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "frozen_zombie"))
                || event.getEntity().m_6095_() == EntityType.f_20530_
                || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "zombie")
                )
        ) {
            // All zombie entries numbered 2 are removed, whatever their class, and
            // GeoZombieMeleeAttackGoal takes 2.
            zombie.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 2);
            zombie.f_21345_.m_25352_(2, new GeoZombieMeleeAttackGoal(zombie, 1.0D, true));
        }

        if ((event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zombie_servant"))
                || event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "husk_servant"))
                || event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zombie_villager_servant"))
                || event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "frozen_zombie_servant"))
                || event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "jungle_zombie_servant"))
                ) && event.getEntity() instanceof PathfinderMob servant && servant.m_6095_() != EntityType.f_20510_ // a missing mod's ids give the pig
        ) {
            // Goety zombie servants are handled at 4 instead, again dropping every entry with that
            // number.
            servant.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4);
            servant.f_21345_.m_25352_(4, new GeoZombieMeleeAttackGoal(servant, 1.0D, true));
        }

        // The f_20510_ exclusion works as in the servant check above. Ravagers get f_22279_ base
        // 0.3375.
        if (event.getEntity() instanceof PathfinderMob ravager && ravager.m_6095_() != EntityType.f_20510_
                && (event.getEntity().m_6095_() == EntityType.f_20518_
                || ravager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "armored_ravager"))
                || ravager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "ravager"))
                || ravager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zombie_ravager"))
                || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "ravager"))
        ) {
            ravager.m_21051_(Attributes.f_22279_).m_22100_(0.3375d);
            // The stroll goal is removed by class and re-added at 5 with speed 1.0. The entry at 4
            // holding both MOVE and LOOK makes way for GeoRavagerMeleeAttackGoal.
            ravager.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof WaterAvoidingRandomStrollGoal);
            ravager.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4 && pg.m_7684_().contains(Goal.Flag.MOVE) && pg.m_7684_().contains(Goal.Flag.LOOK));

            ravager.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(ravager, 1.0D));
            ravager.f_21345_.m_25352_(4, new GeoRavagerMeleeAttackGoal(ravager, 1.0D, true));
        }

        // For witches and data entries with rendererType witch, RangedAttackGoal becomes
        // GeoWitchRangedAttackGoal, and a healing target goal is added at 0 in f_21346_.
        if (event.getEntity() instanceof Witch witch &&
                (event.getEntity().m_6095_() == EntityType.f_20495_ || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "witch"))) {
            witch.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof RangedAttackGoal);
            witch.f_21345_.m_25352_(2, new GeoWitchRangedAttackGoal(witch, 1.0D, 30, 10.0F));
            witch.f_21346_.m_25352_(0, new GeoWitchNearestHealableIllagerTargetGoal<>(witch, Raider.class, true, (teammates) -> {
                // Predicate example: with m_21233_ 24 and m_21223_ 20, 22 > 20 holds. The raider
                // then passes unless it has effect f_19605_ while m_21223_ is above 6. At m_21223_
                // 5 the effect no longer excludes it.
                return teammates != null && ((double) (teammates.m_21233_() - 2.0F) > (double) teammates.m_21223_() && (!teammates.m_21023_(MobEffects.f_19605_) || (double) teammates.m_21223_() <= 6.0D));
            }));
        }
        // The goety crone must be a RangedAttackMob so it can be handed to
        // GeoModWitchRangedAttackGoal.
        if (event.getEntity() instanceof Raider crone && (crone instanceof RangedAttackMob rangedAttackMob)&&
                event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "crone"))) {
            crone.f_21345_.m_148105_().removeIf(pg -> pg.m_26015_() instanceof RangedAttackGoal);
            crone.f_21345_.m_25352_(2, new GeoModWitchRangedAttackGoal(rangedAttackMob, 1.0D, 30, 10.0F));
        }
        // ## For controlling server sided only
        if (event.getEntity() instanceof Projectile projectile
                && projectile.m_37282_() instanceof Pillager pillager && projectile instanceof AbstractArrow arrow) {
            // Arrows fired by a Pillager are adjusted on every join, not only the first. They get
            // f_36705_ ALLOWED, m_36781_ 6.75, and velocity scaled by 1.075, 1.015 and 1.075.
            arrow.f_36705_ = AbstractArrow.Pickup.ALLOWED;
            arrow.m_36781_(6.75D);
            arrow.m_20256_(arrow.m_20184_().m_82542_(1.075d, 1.015d, 1.075d));
            // Both helmet checks may pass. Then m_36781_ goes from 6.75 to 7.75 to 8.75, and the
            // combined velocity factors are about 1.36 on x and z (1.075 x 1.1 x 1.15) and 0.776
            // on y (1.015 x 0.9 x 0.85).
            if (VAItems.isEliteMob(pillager.m_6844_(EquipmentSlot.HEAD).m_41720_())) {
                arrow.m_36762_(true);
                arrow.m_36781_(arrow.m_36789_() + 1);
                arrow.m_20256_(arrow.m_20184_().m_82542_(1.1d, 0.9d, 1.1d));
            }
            if (VAItems.isStrengthEliteMob(pillager.m_6844_(EquipmentSlot.HEAD).m_41720_())) {
                arrow.m_36735_(1);
                arrow.m_36781_(arrow.m_36789_() + 1);
                arrow.m_20256_(arrow.m_20184_().m_82542_(1.15d, 0.85d, 1.15d));
            }
        }
        // Runs unless both m_128441_ and m_128471_ report true for isSpawned. The key is written
        // with m_128379_ at the end of this block, and Forge persistent data is saved with the
        // entity, so a reloaded entity skips everything here.
        if (!event.getEntity().getPersistentData().m_128441_("isSpawned") || !event.getEntity().getPersistentData().m_128471_("isSpawned")) {

            // # ENCHANTMENT EFFECT
            if (event.getEntity() instanceof Raider raider) {
                // Raiders in a raid (m_37885_ non-null) whose m_37773_ is at least 2 get the
                // f_19606_ effect (duration 2, amplifier 4), gear re-enchanted through
                // enchantWeapons, and a chance of a mount.
                if (raider.m_37885_() != null && raider.m_37885_().m_37773_() >= 2) {
                    BlockPos blockPos = raider.m_20183_();
                    raider.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2, 4));
                    VanillaAnimationsEvent.enchantWeapons(raider, raider.m_217043_(), raider.f_19853_.m_6436_(blockPos));

                    // The mount threshold is 0.0055 x m_37783_ + min(0.045, 0.0085 x (m_37773_ -
                    // 2)). For example, m_37783_ 3 and m_37773_ 5 give 0.0165 + 0.0255 = 0.042. It
                    // also needs m_7490_ true, an AbstractIllager, and no IAnimatable.
                    if (raider.m_217043_().m_188501_() <= 0.0055d * raider.m_37885_().m_37783_()
                            +
                            Math.min(0.045d, (raider.m_37885_().m_37773_() - 2) * 0.0085d) &&
                            raider.m_7490_() && !(raider instanceof IAnimatable) && raider instanceof AbstractIllager) {
                        Ravager newRavager = EntityType.f_20518_.m_20615_(raider.f_19853_);
                        if (newRavager != null) {
                            // The ravager is placed at the block centre one block up and set up by
                            // m_6518_ as an EVENT spawn. It gets m_6853_(true), m_21530_ and the
                            // same effect, is added to the ServerLevel, and the raider is then put
                            // on it with m_20329_.
                            newRavager.m_6034_(blockPos.m_123341_() + 0.5d, blockPos.m_123342_() + 1.0d, blockPos.m_123343_() + 0.5D);
                            newRavager.m_6518_((ServerLevelAccessor) raider.f_19853_, raider.f_19853_.m_6436_(blockPos), MobSpawnType.EVENT, (SpawnGroupData) null, (CompoundTag) null);
                            newRavager.m_6853_(true);
                            newRavager.m_21530_();
                            newRavager.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2, 4));
                            ((ServerLevel) raider.f_19853_).m_47205_(newRavager);

                            raider.m_20329_(newRavager);
                        }
                    }
                    // The goety armored_ravager needs goety loaded, an m_188503_(4) result of 0,
                    // m_37773_ of at least 4, and a draw under 0.0015 + min(0.0055 x m_37773_,
                    // 0.009). Since m_37773_ of 4 or more makes the first term at least 0.022, the
                    // threshold here is always 0.0105.
                    if (ModList.get().isLoaded("goety")
                            && raider.m_217043_().m_188503_(4) == 0
                            && (raider.m_37885_().m_37773_() >= 4)
                            && (raider.m_217043_().m_188501_() <= 0.0015d
                            + Math.min(raider.m_37885_().m_37773_() * 0.0055d, 0.009d)) &&
                            raider.m_7490_() && !(raider instanceof IAnimatable) && raider instanceof AbstractIllager
                    ) {
                        Raider armoredRavager = (Raider) ForgeRegistries.ENTITY_TYPES.getValue(
                                new ResourceLocation("goety", "armored_ravager")
                        ).m_20615_(raider.f_19853_);
                        if (armoredRavager != null) {
                            armoredRavager.m_6034_(blockPos.m_123341_() + 0.5d, blockPos.m_123342_() + 1.0d, blockPos.m_123343_() + 0.5D);
                            armoredRavager.m_6518_((ServerLevelAccessor) raider.f_19853_, raider.f_19853_.m_6436_(blockPos), MobSpawnType.EVENT, (SpawnGroupData) null, (CompoundTag) null);
                            armoredRavager.m_6853_(true);
                            armoredRavager.m_21530_();
                            armoredRavager.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2, 4));
                            ((ServerLevel) raider.f_19853_).m_47205_(armoredRavager);
                            raider.m_20329_(armoredRavager);
                        }
                    }

                } else if (raider.m_37885_() != null) {
                    // In a raid with m_37773_ below 2, only the effect is applied.
                    raider.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2, 4));
                }
            }

            if (event.getEntity() instanceof PathfinderMob piglin && (event.getEntity().m_6095_() == EntityType.f_20531_
                    || getDataDefinedEntity(VADataLoader.ANIMATE_ENTITIES.get(event.getEntity().m_6095_()), "zombified_piglin"))) {
                // Zombified piglins and data entries with rendererType zombified_piglin get
                // m_6863_(false), Items.f_42430_ when the main hand reports m_41619_, and their
                // melee entry at 2 replaced with speed 1.3. Being inside the once-only block, this
                // runs on the first join only.
                piglin.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 2 && pg.m_26015_() instanceof MeleeAttackGoal);
                piglin.m_6863_(false);
                if ((piglin).m_21205_().m_41619_()) {
                    piglin.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42430_));
                }
                piglin.f_21345_.m_25352_(2, new GeoZPiglinMeleeAttackGoal(piglin, 1.3D, true));
            }

            // Goety piglin servants get the same treatment at number 4, with the f_20510_
            // exclusion.
            if (event.getEntity() instanceof PathfinderMob servantPiglin && servantPiglin.m_6095_() != EntityType.f_20510_ && (servantPiglin.m_6095_() ==
                    ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zpiglin_servant"))
                    || servantPiglin.m_6095_() ==
                    ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zpiglin_brute_servant"))
            )) {
                if (servantPiglin.m_21205_().m_41619_()) {
                    servantPiglin.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42430_));
                }
                servantPiglin.f_21345_.m_148105_().removeIf(pg -> pg.m_26012_() == 4 && pg.m_26015_() instanceof MeleeAttackGoal);
                servantPiglin.f_21345_.m_25352_(4, new GeoZPiglinMeleeAttackGoal(servantPiglin, 1.3D, true));
            }

            // The cataclysmicillagers abyssal_master gets f_22279_ base 0.36 on its first join.
            // Its arm state is handled every tick in onEntityTick.
            if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("cataclysmicillagers", "abyssal_master")) == event.getEntity().m_6095_() && event.getEntity() instanceof AbstractIllager abyssalMaster) {
                abyssalMaster.m_21051_(Attributes.f_22279_).m_22100_(0.36D);
            }

            if (event.getEntity() instanceof Stray stray && (stray.m_6095_() == EntityType.f_20481_
                    || stray.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "stray_servant"))
            )) {
                // Strays and goety stray servants have head, chest and legs filled with the mod's
                // stray pieces, but only where m_41619_ reports true. m_21409_ is then set to 0
                // for all three slots, including pieces already worn.
                if (stray.m_6844_(EquipmentSlot.HEAD).m_41619_())
                    stray.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.STRAY_HAT.get()));
                if (stray.m_6844_(EquipmentSlot.CHEST).m_41619_())
                    stray.m_8061_(EquipmentSlot.CHEST, new ItemStack(VAItems.STRAY_CHEST.get()));
                if (stray.m_6844_(EquipmentSlot.LEGS).m_41619_())
                    stray.m_8061_(EquipmentSlot.LEGS, new ItemStack(VAItems.STRAY_LEG.get()));

                stray.m_21409_(EquipmentSlot.HEAD, 0.0f);
                stray.m_21409_(EquipmentSlot.CHEST, 0.0f);
                stray.m_21409_(EquipmentSlot.LEGS, 0.0f);
            }

            // ### For controlling server sided only ###
            if ((event.getEntity() != null && event.getEntity().m_6095_() == EntityType.f_20513_
                    || event.getEntity().m_6095_() == EntityType.f_20493_)
                    && (!event.getEntity().getPersistentData().m_128441_("isSpawned") || !event.getEntity().getPersistentData().m_128471_("isSpawned"))
                    && VAConfig.COMMON.ENABLE_ELITE_ENTITY.get()
                    && event.getEntity().f_19797_ <= 2
                    && event.getEntity() instanceof Raider livingEntity) {
                // raidBuff needs a raid with m_37773_ of at least 3 and a draw of at most 1.16 x
                // m_37783_. For example, an m_37783_ of 1 gives a threshold of 1.16.
                boolean raidBuff = livingEntity.m_37885_() != null &&
                        (livingEntity.m_37885_().m_37773_() >= 3) &&
                        (livingEntity.m_217043_().m_188501_() <= livingEntity.m_37885_().m_37783_() * 1.16d);
                boolean raidBuffS = false;
                // Vindicators whose head stack does not match Raid.m_37779_() qualify on raidBuff
                // or on an m_188503_ draw of 0. The draw's bound is 12 x (4 - m_19028_): 12 when
                // m_19028_ is 3, 24 when it is 2.
                if (event.getEntity() instanceof Vindicator vindicatorElite
                        && (!ItemStack.m_41728_(vindicatorElite.m_6844_(EquipmentSlot.HEAD), Raid.m_37779_())
                        && (vindicatorElite.m_217043_().m_188503_(12 * (4 - vindicatorElite.f_19853_.m_46791_().m_19028_())) == 0
                        || raidBuff
                ))) {
                    // elite holds when m_188503_(5) returns 0; otherwise the vindicator gets the
                    // weaker tier values below.
                    boolean elite = vindicatorElite.m_217043_().m_188503_(5) == 0 || raidBuffS;
                    // The f_22276_ base becomes m_21233_ times 1.667 or 1.25 (24 becomes 40 or
                    // 30). f_22281_ is scaled by 1.65 or 1.35, and f_22284_, f_22285_ and f_22278_
                    // take fixed values per tier.
                    vindicatorElite.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(vindicatorElite.m_21233_() *
                            (elite ? 1.666666667D : 1.25D)
                    );
                    vindicatorElite.m_21204_().m_22146_(Attributes.f_22281_).m_22100_(vindicatorElite.m_21133_(Attributes.f_22281_) *
                            (elite ? 1.65D : 1.35D)
                    );
                    vindicatorElite.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(elite ? 12D : 6D);
                    vindicatorElite.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(elite ? 3D : 0D);
                    // knockback

                    vindicatorElite.m_21204_().m_22146_(Attributes.f_22278_).m_22100_(elite ? 0.45d : 0.1d);
                    // Knockback resistance
                    if (elite) {
                        // The helmet marks the tier: diamond for elite, gold otherwise. m_21409_
                        // for HEAD is then set to 0.
                        vindicatorElite.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_VINDICATOR_HELMET.get()));
                    } else {
                        vindicatorElite.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_VINDICATOR_HELMET.get()));
                    }

                    livingEntity.m_21409_(EquipmentSlot.HEAD, 0.0f);
                } else if (event.getEntity() instanceof Pillager pillager
                        && (!ItemStack.m_41728_(pillager.m_6844_(EquipmentSlot.HEAD), Raid.m_37779_())
                        && (pillager.m_217043_().m_188503_(8 * (4 - pillager.f_19853_.m_46791_().m_19028_())) == 0
                        || raidBuff
                        || ModList.get().isLoaded("dungeons_mobs")
                && (pillager.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.DIAMOND_PILLAGER_HELMET.get())
                || pillager.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.GOLD_PILLAGER_HELMET.get()))
                ))) {
                    // Pillagers qualify on an m_188503_ draw of 0 with bound 8 x (4 - m_19028_) (8
                    // at m_19028_ 3), on raidBuff, or when dungeons_mobs is loaded and they wear
                    // its diamond or gold pillager helmet. Such a helmet is then replaced by the
                    // VAItems one.
                    boolean elite = pillager.m_217043_().m_188503_(5) == 0 || raidBuffS;
                    // The f_22276_ base becomes m_21233_ times 1.5 or 1.25 (24 becomes 36 or 30),
                    // with f_22284_ at 8 or 4 and f_22285_ at 2 or 0. Unlike vindicators, f_22281_
                    // and f_22278_ are left alone.
                    pillager.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(pillager.m_21233_() *
                            (elite ? 1.5D : 1.25D)
                    );
                    pillager.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(elite ? 8D : 4D);
                    pillager.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(elite ? 2D : 0D);
                    if (elite) {
                        pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.DIAMOND_PILLAGER_HELMET.get()));
                    } else {
                        pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_PILLAGER_HELMET.get()));
                    }
                    livingEntity.m_21409_(EquipmentSlot.HEAD, 0.0f);

                }
            }

            // The flag is written only after every first-join step above, so each of those steps
            // sees it unset.
            event.getEntity().getPersistentData().m_128379_("isSpawned", true);
            if (event.getEntity() instanceof Raider livingRaider) {
                // m_21153_ is given m_21233_ after the attribute edits, so it receives the raised
                // value (e.g. 40 for an elite vindicator whose value was 24) rather than the old
                // one.
                livingRaider.m_21153_(livingRaider.m_21233_());

            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs at the END phase, on the side where m_5776_ is false, with m_19028_ above 1. Each
        // player is passed to VAIllagerSpawnsControl.tickAction, and a return of 1 is logged with
        // the player's m_5446_ text.
        if (event.phase == TickEvent.Phase.END && event.player != null && !event.player.f_19853_.m_5776_() && event.player.f_19853_.m_46791_().m_19028_() > 1) {
            Player player = event.player;
            if (VAIllagerSpawnsControl.tickAction((ServerPlayer) player) == 1) {
                LogUtils.getLogger().info("The illagers has organized an assaults team to kill " + player.m_5446_().getString());
            }
        }
    }

    /**
     * Per-tick pass for every living entity. The f_22279_ attribute instance doubles as a flag
     * store: VanillaAnimationsAttributes modifiers are tested with m_22109_, added with m_22118_
     * and dropped with m_22130_. When m_5776_ is true the flags drive particles; otherwise this
     * method sets them and handles villagers, golem m_5634_ calls and target rules.
     */
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // May be null for entities without f_22279_. The particle and villager branches check for
        // that before use.
        AttributeInstance movementSpeed = entity.m_21051_(Attributes.f_22279_);
        if (entity.f_19853_.m_5776_()) {
            if (entity instanceof SpellcasterIllager evoker) {
                // ## Spell preparation particles
                if (movementSpeed != null && movementSpeed.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES)) {
                    double x = 0.4;
                    double y = 0.3;
                    double z = 0.35;
                    // MODIFIER_SUMMON without SPELL_ADD_PARTICLES2 switches the three trailing
                    // m_7106_ arguments from 0.4, 0.3, 0.35 to 0.7, 0.7, 0.8.
                    if (movementSpeed.m_22109_(VanillaAnimationsAttributes.MODIFIER_SUMMON)
                            && !movementSpeed.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES2)
                    ) {
                        x = 0.7;
                        y = 0.7;
                        z = 0.8;
                    }
                    // The angle is f_20883_ converted from degrees to radians plus 0.25 x
                    // m_14089_(f_19797_ x 0.6662), so it sways with the tick count. Two particles
                    // sit at plus and minus 0.6 times (f1, f2) around the entity, 1.8 above
                    // m_20186_, mirrored across it.
                    float f = evoker.f_20883_ * ((float) Math.PI / 180F) + Mth.m_14089_((float) evoker.f_19797_ * 0.6662F) * 0.25F;
                    float f1 = Mth.m_14089_(f);
                    float f2 = Mth.m_14031_(f);
                    evoker.f_19853_.m_7106_(ParticleTypes.f_123811_, evoker.m_20185_() + (double) f1 * 0.6D, evoker.m_20186_() + 1.8D, evoker.m_20189_() + (double) f2 * 0.6D, x, y, z);
                    evoker.f_19853_.m_7106_(ParticleTypes.f_123811_, evoker.m_20185_() - (double) f1 * 0.6D, evoker.m_20186_() + 1.8D, evoker.m_20189_() - (double) f2 * 0.6D, x, y, z);
                }

            }
            if (entity instanceof Ravager ravager) {
                // ADD_PARTICLES triggers one burst of 40 particles at m_82399_ of m_20191_, each
                // taking three m_188583_ draws scaled by 0.2 as trailing arguments. Removing the
                // modifier afterwards makes it a one-shot signal.
                if (movementSpeed != null && movementSpeed.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES)) {
                    Vec3 vec3 = ravager.m_20191_().m_82399_();

                    for (int i = 0; i < 40; ++i) {
                        double speedX = ravager.m_217043_().m_188583_() * 0.2D;
                        double speedY = ravager.m_217043_().m_188583_() * 0.2D;
                        double speedZ = ravager.m_217043_().m_188583_() * 0.2D;
                        ravager.f_19853_.m_7106_(ParticleTypes.f_123759_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, speedX, speedY, speedZ);
                    }
                    movementSpeed.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);
                }
            }

            if (entity instanceof IronGolem ironGolem) {
                if (movementSpeed != null && movementSpeed.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES)) {

                    // Same one-shot use of ADD_PARTICLES, drawn through ModParticlesHelper.ring
                    // with 1.08 for golems and 0.78 for endermen.
                    ModParticlesHelper.ring(ironGolem, ironGolem.m_20182_(), 1.08D, true);
                    movementSpeed.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);

                }
            }

            if (entity instanceof EnderMan enderMan) {
                if (movementSpeed != null && movementSpeed.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES)) {

                    ModParticlesHelper.ring(enderMan, enderMan.m_20182_(), 0.78D, true);
                    movementSpeed.m_22130_(VanillaAnimationsAttributes.ADD_PARTICLES);

                }
            }
        } else {
            // For villagers, SPEED_MODIFIER_RUN stays on while a hostile is near, a raid is
            // running, or danger is sensed. It is removed once all three are false.
            if (entity instanceof AbstractVillager villager) {
                if (movementSpeed != null) {
                    // The search box is m_20191_ inflated by m_21133_(f_22277_) / 0.7 x 0.33, so a
                    // value of 16 gives about 7.5.
                    List<LivingEntity> list = villager.f_19853_.m_45976_(LivingEntity.class, villager.m_20191_().m_82400_(villager.m_21133_(Attributes.f_22277_) / 0.7f * 0.33d));
                    // Keeps only types listed in VillagerHostilesSensor.f_26842_. The next filter
                    // then keeps only those whose m_20270_ to the villager is within the listed
                    // value plus 2.5 (a listed 8 keeps up to 10.5). The null filter must run
                    // first, or the addition would unbox a null.
                    list.removeIf(p -> VillagerHostilesSensor.f_26842_.get(p.m_6095_()) == null);
                    list.removeIf(p ->
                            VillagerHostilesSensor.f_26842_.get(p.m_6095_()) + 2.5 < p.m_20270_(villager)
                    );
                    Raid raid = ((ServerLevel) villager.f_19853_).m_8832_(villager.m_20183_());
                    // raidActive means a raid at the villager's position with m_37782_ true and
                    // both m_37767_ and m_37768_ false.
                    boolean raidActive = raid != null && raid.m_37782_() && !raid.m_37767_() && !raid.m_37768_();
                    // inDanger means an m_21188_ within 10.5, or an f_26497_ of m_21573_ above
                    // 0.6.
                    boolean inDanger = villager.m_21188_() != null && villager.m_21188_().m_20270_(villager) < 10.5F;
                    inDanger = inDanger || villager.m_21573_().f_26497_ > 0.6d;

                    // With m_35303_ above 0 and no hostile in range, m_21573_().m_26573_() is
                    // called on every tick.
                    if (villager.m_35303_() > 0 && list.isEmpty()) villager.m_21573_().m_26573_();
                    if (list.isEmpty() && !raidActive && !inDanger) {
                        movementSpeed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
                    } else if (!movementSpeed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)) {
                        movementSpeed.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
                    }
                }
            }

            // Golems act at an interval of (int)(1.5 x (60 - k)), where k is -40 for NONE, 30 for
            // LOW and 40 otherwise, giving 150, 45 or 30 ticks. The step also needs f_19802_ at 0
            // or below.
            if (entity instanceof IronGolem ironGolem && (ironGolem.f_19797_ % (int) (1.5d * (60D - (ironGolem.m_28873_() == IronGolem.Crackiness.NONE ? -40D : ironGolem.m_28873_() == IronGolem.Crackiness.LOW ? 30D : 40D))) == 0 && ironGolem.f_19802_ <= 0)) {
                // Compares m_28873_ with the Crackiness that m_28901_ gives for (m_21223_ + 1,
                // capped at 100) / m_21233_. When they differ, the sound plays and m_5634_ gets 6;
                // otherwise it gets 1.
                if (ironGolem.m_28873_() != IronGolem.Crackiness.m_28901_(Math.min(ironGolem.m_21223_() + 1.0f, 100.0f) / ironGolem.m_21233_())) {
                    ironGolem.m_216990_(SoundEvents.f_12009_);
                    ironGolem.m_5634_(6);
                } else {
                    ironGolem.m_5634_(1);
                }
            }
            if (entity instanceof Mob mob) {
                // Any Mob whose m_5448_ is a Player with m_7500_ or m_5833_, or whose m_5448_
                // fails m_6084_, has m_21561_ set false and m_6710_ cleared, on every tick.
                if (mob.m_5448_() instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                    mob.m_21561_(false);
                    mob.m_6710_(null);
                }
                if (mob.m_5448_() != null && !mob.m_5448_().m_6084_()) {
                    mob.m_21561_(false);
                    mob.m_6710_(null);
                }
            }
            if (event.getEntity() instanceof PathfinderMob ravager && ravager.m_6095_() != EntityType.f_20510_ && (
                    ravager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "armored_ravager"))
                            || ravager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "ravager"))
                            || ravager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zombie_ravager")))
            ) {
                // m_7380_ and m_7378_ are both given the persistent tag, with StunTick set to 0
                // between them, so the second call sees 0 for that key on every tick.
                ravager.m_7380_(ravager.getPersistentData());
                ravager.getPersistentData().m_128405_("StunTick", 0);
                ravager.m_7378_(ravager.getPersistentData());

                // A zombie_ravager whose Saddle checks both pass gets IS_CLOSED_ARMS, added only
                // when absent. Nothing in this method removes it.
                if (!movementSpeed.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)
                        && ravager.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zombie_ravager"))
                        && ravager.getPersistentData().m_128441_("Saddle")
                        && ravager.getPersistentData().m_128471_("Saddle")
                ) {
                    movementSpeed.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
                }
            }

            if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("cataclysmicillagers", "abyssal_master")) == event.getEntity().m_6095_() && event.getEntity() instanceof AbstractIllager abyssalMaster) {
                // Same m_7380_ and m_7378_ pair on the persistent tag, with nothing changed
                // between the calls. SpellTicks is then read from that tag.
                abyssalMaster.m_7380_(abyssalMaster.getPersistentData());
                abyssalMaster.m_7378_(abyssalMaster.getPersistentData());

                // IS_CLOSED_ARMS is added when SpellTicks is at least 80, but the check below
                // drops it in the same tick unless m_6768_ is SPELLCASTING. So it survives only
                // while that pose holds.
                if (!movementSpeed.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)
                        && abyssalMaster.getPersistentData().m_128441_("SpellTicks")
                        && abyssalMaster.getPersistentData().m_128451_("SpellTicks") >= 80
                ) {
                    movementSpeed.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
                }

                if (abyssalMaster.m_6768_() != AbstractIllager.IllagerArmPose.SPELLCASTING) {
                    movementSpeed.m_22130_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
                } else {
                    // While SPELLCASTING, m_21573_().m_26573_() is called on every tick.
                    abyssalMaster.m_21573_().m_26573_();
                }
            }

            // The takesapillage archer and raid vindicators with m_37782_ true get m_21561_(true)
            // on every tick. This runs after the target-clearing step above, so it can undo the
            // false set there in the same tick.
            if (event.getEntity().m_6095_() != EntityType.f_20510_ && event.getEntity().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "archer"))) {
                PathfinderMob archer = (PathfinderMob) entity;
                archer.m_21561_(true);
            }

            if (entity instanceof Vindicator vindicator && (vindicator.m_37885_() != null && vindicator.m_37885_().m_37782_())) {
                vindicator.m_21561_(true);
            }

            if (entity instanceof Mob chaser) {
                // Mobs without an m_5448_ whose isChasingBadOmenPlayer key is true look for the
                // m_45930_ player within 128. They take that player as target if it is neither
                // m_7500_ nor m_5833_ and passes m_6779_.
                if (chaser.m_5448_() == null && entity.getPersistentData().m_128441_("isChasingBadOmenPlayer") && entity.getPersistentData().m_128471_("isChasingBadOmenPlayer")) {
                    Player player = chaser.f_19853_.m_45930_(chaser, 128D);
                    if (player != null && (!player.m_7500_() && !player.m_5833_()) && chaser.m_6779_(player)) {
                        chaser.m_6710_(player);
                    }
                }
            }
        }
    }

    /**
     * Tests a clear line from (m_20185_, m_20188_, m_20189_) to targetPos. Beyond 128 by m_82554_
     * it returns false without a clip. Otherwise a ClipContext with COLLIDER blocks and fluids
     * ignored must end as MISS.
     */
    public static boolean hasLineOfSight(Entity mob, Vec3 targetPos) {
        Vec3 vec3 = new Vec3(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
        Vec3 vec31 = new Vec3(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
        if (vec31.m_82554_(vec3) > 128.0D) {
            return false;
        } else {
            return mob.f_19853_.m_45547_(new ClipContext(vec3, vec31, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)).m_6662_() == HitResult.Type.MISS;
        }
    }


    /**
     * difficultyScore = (m_19057_ + 2.5 x m_37783_) / 3.5, so 2.0 and 3 give 9.5 / 3.5, about
     * 2.71. The main hand is handled first, then each EquipmentSlot whose m_20743_ is ARMOR.
     * m_37885_ must be non-null; the only caller here checks that.
     */
    public static void enchantWeapons(Raider livingEntity, RandomSource random, DifficultyInstance difficultyInstance) {
        if (livingEntity == null) return;
        float difficultyScore = (difficultyInstance.m_19057_() + 2.5f * livingEntity.m_37885_().m_37783_()) / 3.5f;

        enchantSpawnedWeapons(livingEntity, random, difficultyScore);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                enchantSpawnedArmors(livingEntity, random, difficultyScore, slot);
            }
        }
    }

    protected static void enchantSpawnedWeapons(Raider livingEntity, RandomSource random, float difficultyScore) {
        if (livingEntity == null) {
            return;
        }

        ItemStack stack = livingEntity.m_6844_(EquipmentSlot.MAINHAND);
        if (stack.m_41619_()) {
            return;
        }
        // Keeps the old enchantments in a map, then builds a new ItemStack from m_220173_ alone.
        // The stack written back therefore carries none of the old stack's tag data unless it is
        // re-added here.
        Map<Enchantment, Integer> enchantments = stack.getAllEnchantments();
        stack = new ItemStack(stack.m_220173_());
        if (stack.m_41619_()) {
            return;
        }

        // The chance is a draw of at most 0.15 x m_37773_ (0.6 at 4). Otherwise the bare stack is
        // written, and the weapon loses its previous enchantments.
        if (livingEntity.m_217043_().m_188501_() <= 0.15d * livingEntity.m_37885_().m_37773_()) {
            for (Enchantment enchantment : enchantments.keySet()) {
                // Each old enchantment is raised to min(m_6586_, level + 1.5 + 0.5 x m_37773_),
                // passed through m_14165_. Level 1 at m_37773_ 4 gives 4.5 before m_14165_, if
                // m_6586_ allows it.
                stack.m_41663_(enchantment, Mth.m_14165_(Math.min(enchantment.m_6586_(), enchantments.get(enchantment) +
                        1.5D + livingEntity.m_37885_().m_37773_() * 0.5f)));
            }
            // The level for EnchantmentHelper.m_220292_ is (int)min(71, 11 + score x m_188503_(21)
            // + m_37773_ - 2). Score 2.71, draw 10 and m_37773_ 4 give 11 + 27.1 + 2, which
            // becomes 40.
            livingEntity.m_8061_(EquipmentSlot.MAINHAND, EnchantmentHelper.m_220292_(random, stack, (int) Math.min(71f, 11f + difficultyScore * random.m_188503_(21) + livingEntity.m_37885_().m_37773_() - 2), true));
        } else {
            livingEntity.m_8061_(EquipmentSlot.MAINHAND, stack);
        }
    }

    /**
     * Same rebuild for one armor slot, with lower odds (0.1 x m_37773_) and a cap of 63. A slot
     * holding a Raid.m_37779_ match is first turned into a captain helmet.
     */
    protected static void enchantSpawnedArmors(Raider livingEntity, RandomSource random, float difficultyScore, EquipmentSlot armorSlot){
        if (livingEntity == null) {
            return;
        }
        ItemStack stack = livingEntity.m_6844_(armorSlot);
        // The match is checked in whichever armor slot is passed. Below m_37773_ 4 the method
        // returns and leaves the slot as it is; Raider classes other than Pillager and Vindicator
        // also return.
        if(ItemStack.m_41728_(stack, Raid.m_37779_())){
            if(livingEntity.m_37885_().m_37773_() < 4) return;
            // diamond holds when m_188503_(5) returns 0. Pillagers and vindicators get the helmet,
            // m_21409_ 0 for HEAD, an f_22276_ base of m_21233_ x 2.0833 (24 becomes 50), f_22284_
            // 10, f_22285_ 3, f_22278_ 0.7 and m_5634_(300). The new stack reaches armorSlot only
            // through the enchant step below.
            boolean diamond = random.m_188503_(5) == 0;
            if(livingEntity instanceof Pillager) {
                stack = new ItemStack(diamond ? VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get() : VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get());
                livingEntity.m_21409_(EquipmentSlot.HEAD, 0.0f);
                livingEntity.m_21051_(Attributes.f_22276_).m_22100_(livingEntity.m_21233_() * 2.083333333333333d);
                livingEntity.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(10D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(3D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22278_).m_22100_(0.7D);
                livingEntity.m_5634_(300.0f);
            }else if (livingEntity instanceof Vindicator) {
                stack = new ItemStack(diamond ? VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get() : VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get());
                livingEntity.m_21409_(EquipmentSlot.HEAD, 0.0f);
                livingEntity.m_21051_(Attributes.f_22276_).m_22100_(livingEntity.m_21233_() * 2.083333333333333d);
                livingEntity.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(10D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(3D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22278_).m_22100_(0.7D);
                livingEntity.m_5634_(300.0f);
            }else {
                return;
            }
        }
        if (stack.m_41619_()) {
            return;
        }
        Map<Enchantment, Integer> enchantments = stack.getAllEnchantments();
        stack = new ItemStack(stack.m_220173_());
        if (stack.m_41619_()) {
            return;
        }

        if (livingEntity.m_217043_().m_188501_() <= 0.1d * livingEntity.m_37885_().m_37773_()) {
            for (Enchantment enchantment : enchantments.keySet()) {
                stack.m_41663_(enchantment, Mth.m_14165_(Math.min(enchantment.m_6586_(), enchantments.get(enchantment) +
                        1.5D + livingEntity.m_37885_().m_37773_() * 0.5f)));
            }
            livingEntity.m_8061_(armorSlot, EnchantmentHelper.m_220292_(random, stack, (int) Math.min(63f, 11f + difficultyScore * random.m_188503_(21) + livingEntity.m_37885_().m_37773_() - 2),true));
        } else {
            livingEntity.m_8061_(armorSlot, stack);
        }
    }

    /**
     * Returns true only for a non-null entry whose rendererType equals type and whose
     * shouldHaveExtraData is set. When ANIMATE_ENTITIES.get returns null for an unlisted type, the
     * result is false.
     */
    protected static boolean getDataDefinedEntity(VADataLoader.DataType dataType, String type){
        return (dataType != null) && (Objects.equals(dataType.rendererType, type)) && dataType.shouldHaveExtraData;
    }
}
