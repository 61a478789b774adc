/*
 * Spawns a band of raider mobs some 41 to 46 blocks from a player at an interval that shortens as
 * the level of the player's f_19594_ effect rises, then sets them all to target that player.
 * tickAction decides whether a wave is due, picks a spot, settles it vertically and asks
 * applySpawning whether the spot and the world state allow spawning. It then fills a roster from
 * vanilla types and from types of other mods that are loaded, with rolls driven by difficulty,
 * effect level, biome and Goety soul thresholds. Each mob it sends after the player gets the
 * persistent tag "isChasingBadOmenPlayer", which later calls read back to cap how many tagged
 * chasers may already be near. tickAction returns 1 when a roster was moved into place and -1
 * otherwise.
 */
package com.lornevik.mods.vanilla_animations;

import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.SEHelper;
import com.infamous.dungeons_mobs.mod.ModEntityTypes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;

/**
 * Both methods are static and work only on the player and level passed in, so nothing carries over
 * between calls.
 */
public class VAIllagerSpawnsControl {
    public Map<Integer, Integer> spawnCount;

    /**
     * Returns false at the first check that fails and true only if all pass. It reads the level of
     * the player's f_19594_ effect directly, and tickAction calls it only after its m_21023_ check
     * on that same effect.
     */
    public static boolean applySpawning(ServerPlayer player, ServerLevel world, BlockPos b){
        // The first four checks look at the one or two blocks under b, so a spot over such a block
        // is refused before any world-wide check runs.
        if (world.m_46801_(b.m_7918_(0, -1, 0))){
            return false;
        }
        if (world.m_8055_(b.m_7918_(0, -1, 0)).m_204336_(BlockTags.f_13035_)) {
            return false;
        }
        if (world.m_8055_(b.m_7918_(0, -1, 0)).m_204336_(BlockTags.f_13047_)) {
            return false;
        }
        if (world.m_46801_(b.m_7918_(0, -2, 0))){
            return false;
        }
        // A difficulty id of 1 or less stops all spawning, so tickAction's later formulas only
        // ever see ids of 2 or more.
        if (world.m_46791_().m_19028_() <= 1){
            return false;
        }
        if (!world.m_6042_().m_63963_()){
            return false;
        }
        if (world.m_46469_().m_46207_(GameRules.f_46154_)){
            return false;
        }
        if (world.m_204166_(b).m_203656_(BiomeTags.f_215806_)){
            return false;
        }
        if (world.m_8736_(b, 2)){
            return false;
        }
        // At effect level 3 or below, both the m_46462_ and m_46471_ world states block spawning.
        // Level 4 and up skips both checks.
        if (player.m_21124_(MobEffects.f_19594_).m_19564_() <= 3) {
            if (world.m_46462_()){
                return false;
            }

            if (world.m_46471_()){
                return false;
            }
        }
        // At y 52 or below with effect level 3 or more, the spawn must also pass a room check and
        // a sight check. Level 2 or below skips this branch and returns true.
        if (b.m_123342_() <= 52 && player.m_21124_(MobEffects.f_19594_).m_19564_() > 2) {
            // Scans every block in the player's box, grown by 0.8 on each side and raised by one
            // block. Any block failing m_60795_ refuses the spawn.
            List<BlockPos> blockPoses = BlockPos.m_121921_(player.m_20191_().m_82400_(0.8D).m_82386_(0.0, 1.0, 0.0)).toList();
            for (BlockPos block : blockPoses) {
                if (!world.m_8055_(block).m_60795_()) {
                    return false;
                }
            }

            boolean lineOfSight = false;
            // Tries four points from b's own height up to three blocks higher and stops at the
            // first one the player can see. If none is visible, false is returned.
            for (int i = 0; i < 4; i++) {
                lineOfSight = VanillaAnimationsEvent.hasLineOfSight(player, new Vec3(b.m_123341_(), b.m_123342_() + i, b.m_123343_()));
                if (lineOfSight) {
                    break;
                }
            }

            return lineOfSight;
        }

        return true;
    }

    /**
     * Returns 1 when at least one mob was spawned or pulled into the wave, and -1 when no wave is
     * due, the spot is refused or the roster is empty.
     */
    public static int tickAction(@NotNull ServerPlayer player) {
        // Collects raiders in an 88×28×88 box that already chase a Player within 64 blocks and
        // carry a true "isChasingBadOmenPlayer" tag, which is set near the end of this method. The
        // list is built on every call, before the config check.
        List<Raider> raiderList = player.f_19853_.m_6443_(Raider.class, new AABB(player.m_20183_()).m_82377_(88, 28, 88), raider -> raider.m_5448_() instanceof Player && raider.m_20270_(player) <= 64.0F && raider.m_6084_() && raider.getPersistentData().m_128441_("isChasingBadOmenPlayer") && raider.getPersistentData().m_128471_("isChasingBadOmenPlayer"));
        // The wave interval is 1435/(level×0.6+1)+565 ticks, cast to int. For example, level 0
        // gives 2000 and level 4 gives 1435/3.4+565 ≈ 987. A wave also needs either no
        // player-targeting raider within 48 blocks, or effect level above 2 with at most 28 tagged
        // chasers.
        if (VAConfig.COMMON.ENABLE_ILLAGER_CHASING.get() && player.f_19797_ > 30 && player.m_21023_(MobEffects.f_19594_) && player.f_19797_ % (int) Math.max(Math.min(Math.min(1435 / (player.m_21124_(MobEffects.f_19594_).m_19564_() * 0.6 + 1), 1435) + 565, 2000), 500) == 0  && !player.m_7500_() && !player.m_5833_() && (player.f_19853_.m_6443_(Raider.class, new AABB(player.m_20183_()).m_82377_(78, 68, 78), raider -> raider.m_5448_() instanceof Player && raider.m_20270_(player) <= 48.0F && raider.m_6084_()).isEmpty() || (player.m_21124_(MobEffects.f_19594_).m_19564_() > 2 && (raiderList.isEmpty() || raiderList.size() <= 28)))) {
            boolean xPositive = player.m_217043_().m_188499_();
            boolean zPositive = player.m_217043_().m_188499_();
            // Each axis offset is ±(41 + nextInt(6)), so it is 41 to 46 blocks away on each of x
            // and z. For example, positive x with a roll of 3 gives +44.
            BlockPos blockPos = player.m_20183_().m_7918_((player.m_217043_().m_188503_(6) * (xPositive ? 1 : -1)) + (xPositive ? 41 : -41), 0, (player.m_217043_().m_188503_(6) * (zPositive ? 1 : -1)) + (zPositive ? 41 : -41));
            int i;

            // Step up through solid blocks and down through air to settle near the surface
            for (i = 0; i < 60; i++){
                if (!player.f_19853_.m_46859_(blockPos)){
                    blockPos = blockPos.m_7918_(0, 1, 0);
                } else {
                    blockPos = blockPos.m_7918_(0, -1, 0);
                }
            }

            // This extra step lifts the position by one when the final spot still fails m_46859_.
            if (!player.f_19853_.m_46859_(blockPos)){
                blockPos = blockPos.m_7918_(0, 1, 0);
            }
            // Gathers nearby idle Raiders within 64 blocks across and 4 up or down: those with no
            // target or a target failing m_6084_, with m_21532_ true, and with no m_37885_ or one
            // failing m_37782_. These join the wave and count toward its size.
            List<Mob> raiders = player.f_19853_.m_6443_(Mob.class, player.m_20191_().m_82377_(64.0D, 4.0D, 64.0D), (candidate) -> {
                return candidate instanceof Raider && ((candidate.m_5448_() == null || !candidate.m_5448_().m_6084_()) && candidate.m_21532_() && (((Raider) candidate).m_37885_() == null || !((Raider) candidate).m_37885_().m_37782_()));
            });
            // The spot is validated only after idle raiders are gathered, so a refused spot leaves
            // them untouched.
            if (!applySpawning(player, (ServerLevel) player.f_19853_, blockPos)){
                return -1;
            }
            int count = 0;

            // New mobs spawn only while idle raiders number fewer than 6-(3-d)×1.5, where d is the
            // difficulty id. That limit is 4.5 for id 2 and 6 for id 3.
            if ((double) raiders.size() < 6 - (3 - player.f_19853_.m_46791_().m_19028_()) * 1.5) {
                // i starts at the number of raiders already gathered, and the bound
                // 8-(3-d)×1.5+nextInt(4) is rolled again on every check. For id 3 the bound is 8
                // to 11. i rises only when a mob is actually spawned, on the ++i further down.
                for (i = raiders.size(); (double) i < 8 - (3 - player.f_19853_.m_46791_().m_19028_()) * 1.5 + player.m_217043_().m_188503_(4); ) {
                    // This pick is only a default. Each mod block below can replace it, and a
                    // later block overrides any earlier one.
                    Mob mob = player.m_217043_().m_188503_(6) == 0 && player.f_19853_.m_46791_().m_19028_() >= 2 ? EntityType.f_20493_.m_20615_(player.f_19853_) : EntityType.f_20513_.m_20615_(player.f_19853_);
                    if (ModList.get().isLoaded("illager_additions")) {
                        if (player.m_217043_().m_188503_(7) == 0 && player.f_19853_.m_46791_().m_19028_() >= 2) {
                            List<EntityType<?>> warriorList = new ArrayList<>();
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("illager_additions", "new_samurai")));
                            mob = (Mob) warriorList.get(player.m_217043_().m_188503_(warriorList.size())).m_20615_(player.f_19853_);
                        }
                    }

                    if (ModList.get().isLoaded("pyrologernfriends")) {
                        if (player.m_217043_().m_188503_(5) == 0) {
                            List<EntityType<?>> warriorList = new ArrayList<>();
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "bandit")));
                            if (player.f_19853_.m_204166_(player.m_20183_()).m_203656_(BiomeTags.f_207606_)) {
                                warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "melee_eskologer")));
                            }
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "champion")));
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "arsonist")));
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "rusher")));
                            if (player.f_19853_.m_204166_(player.m_20183_()).m_203656_(BiomeTags.f_207606_)) {
                                warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "eskobomber")));
                            } else {
                                warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "exploder")));
                            }
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "armored_bandit")));
                            mob = (Mob) warriorList.get(player.m_217043_().m_188503_(warriorList.size())).m_20615_(player.f_19853_);
                        }
                    }

                    if (ModList.get().isLoaded("takesapillage")) {
                        if (player.m_217043_().m_188503_(4) == 0) {
                            List<EntityType<?>> warriorList = new ArrayList<>();
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "archer")));
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "legioner")));
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "skirmisher")));

                            mob = (Mob) warriorList.get(player.m_217043_().m_188503_(warriorList.size())).m_20615_(player.f_19853_);
                        }
                    }

                    if (ModList.get().isLoaded("dungeons_mobs")) {
                        List<EntityType<?>> warriorList = new ArrayList<>();

                        // This check reads the type after the earlier mod blocks ran, so a
                        // mountaineer is offered only when the mob picked so far is still
                        // f_20493_.
                        if (player.f_19853_.m_204166_(player.m_20183_()).m_203656_(BiomeTags.f_207606_) && mob != null && mob.m_6095_() == EntityType.f_20493_) {
                            warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "mountaineer")));
                        }
                        if (player.m_217043_().m_188503_(8) == 0) {
                            warriorList.add(ModEntityTypes.ROYAL_GUARD.get());
                        }
                        // With no mountaineer and a failed 1-in-8 roll the list stays empty, so
                        // the earlier pick is kept.
                        if (!warriorList.isEmpty()) {
                            mob = (Mob) warriorList.get(player.m_217043_().m_188503_(warriorList.size())).m_20615_(player.f_19853_);
                        }
                    }

                    if (ModList.get().isLoaded("goety")) {
                        if (player.m_217043_().m_188503_(4) == 0) {
                            List<EntityType<?>> warriorList = new ArrayList<>();
                            // Each Goety type joins the list only when SEHelper.getSoulsAmount
                            // passes for its multiple of IllagerAssaultSEThreshold: ×2 for piker
                            // and ripper, ×2.5 for conquillager and ×3 for inquillager.
                            if (SEHelper.getSoulsAmount(player, MobsConfig.IllagerAssaultSEThreshold.get() * 2)) {
                                warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "piker")));
                            }
                            if (SEHelper.getSoulsAmount(player, MobsConfig.IllagerAssaultSEThreshold.get() * 2)) {
                                warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "ripper")));
                            }
                            if (SEHelper.getSoulsAmount(player, (int) (MobsConfig.IllagerAssaultSEThreshold.get() * 2.5))){
                                warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "conquillager")));
                            }
                            if (SEHelper.getSoulsAmount(player, MobsConfig.IllagerAssaultSEThreshold.get() * 3)){
                                warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "inquillager")));
                            }
                            if (!warriorList.isEmpty()){
                                mob = (Mob) warriorList.get(player.m_217043_().m_188503_(warriorList.size())).m_20615_(player.f_19853_);
                                // && binds before ||, so a ripper always matches while a piker
                                // matches on a 1-in-4 roll of the mob's own random. The decrement
                                // cancels the later ++i, so that mob does not count toward the
                                // bound.
                                if (mob.m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "ripper")) || ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "piker")) == mob.m_6095_() && mob.m_217043_().m_188503_(4) == 0){
                                    i--;
                                }
                            }
                        }
                    }

                    // The caster roll runs last and, when it wins, replaces any warrior picked
                    // above. The list always holds f_20495_, so picking from it never meets an
                    // empty list.
                    if (player.f_19853_.m_46791_().m_19028_() > 2) {
                        if (player.m_217043_().m_188503_(12) == 0) {
                            List<EntityType<?>> mageList = new ArrayList<>();
                            mageList.add(EntityType.f_20495_);
                            // Each entry needs its own minimum effect level: f_20568_ above 3,
                            // windcaller above 2, mage and illusioner at 4 or more, geomancer
                            // above 0. Iceologer is added whenever dungeons_mobs is loaded.
                            if (player.m_21124_(MobEffects.f_19594_).m_19564_() > 3) {
                                mageList.add(EntityType.f_20568_);
                            }

                            if (ModList.get().isLoaded("dungeons_mobs")) {
                                if (player.m_21124_(MobEffects.f_19594_).m_19564_() > 2) {
                                    mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "windcaller")));
                                }
                                if (player.m_21124_(MobEffects.f_19594_).m_19564_() >= 4) {
                                    mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "mage")));
                                }
                                if (player.m_21124_(MobEffects.f_19594_).m_19564_() >= 4) {
                                    mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "illusioner")));
                                }
                                if (player.m_21124_(MobEffects.f_19594_).m_19564_() > 0) {
                                    mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "geomancer")));
                                }
                                mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "iceologer")));
                            }

                            if (ModList.get().isLoaded("goety")) {
                                if (SEHelper.getSoulsAmount(player, MobsConfig.IllagerAssaultSEThreshold.get())) {
                                    mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "envioker")));
                                }
                                if (player.f_19853_.m_204166_(player.m_20183_()).m_203656_(BiomeTags.f_207606_) && SEHelper.getSoulsAmount(player, MobsConfig.IllagerAssaultSEThreshold.get() * 3)) {
                                    mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "storm_caster")));
                                }
                                if (SEHelper.getSoulsAmount(player, (int) (MobsConfig.IllagerAssaultSEThreshold.get() * 2.5))){
                                    mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "preacher")));
                                }
                            }
                            mob = (Mob) mageList.get(player.m_217043_().m_188503_(mageList.size())).m_20615_(player.f_19853_);
                        }
                    }

                    // A null result from m_20615_ skips the spawn without advancing i, so the loop
                    // draws again.
                    if (mob != null) {
                        ++i;
                        mob.m_21530_();
                        mob.m_20035_(blockPos, 0.0F, 0.0F);
                        mob.m_6518_((ServerLevelAccessor) player.f_19853_, player.f_19853_.m_6436_(mob.m_20183_()), MobSpawnType.EVENT, null, (CompoundTag)null);
                        player.f_19853_.m_7967_(mob);
                        // A Goety armored ravager needs a 1-in-4 roll, souls at three times the
                        // threshold, and a float under 0.0015+min(level×0.0055, 0.019). For
                        // example, level 2 gives 0.0125 and level 4 is capped at 0.0205. It
                        // applies only to AbstractIllager mobs that are not IAnimatable.
                        if (ModList.get().isLoaded("goety") && player.m_217043_().m_188503_(4) == 0 && SEHelper.getSoulsAmount(player, MobsConfig.IllagerAssaultSEThreshold.get() * 3) && player.m_217043_().m_188501_() <= 0.0015 + Math.min((double)player.m_21124_(MobEffects.f_19594_).m_19564_() * 0.0055, 0.019) && !(mob instanceof IAnimatable) && mob instanceof AbstractIllager) {
                            Raider ravager = (Raider) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "armored_ravager")).m_20615_(player.f_19853_);
                            if (ravager != null) {
                                ravager.m_6034_((double) blockPos.m_123341_() + 0.5D, (double) (blockPos.m_123342_() + 1), (double) blockPos.m_123343_() + 0.5D);
                                ravager.m_6518_((ServerLevelAccessor) player.f_19853_, player.f_19853_.m_6436_(blockPos), MobSpawnType.EVENT, (SpawnGroupData)null, (CompoundTag)null);
                                ravager.m_6710_(player);
                                ravager.m_6853_(true);
                                ravager.m_21530_();
                                ravager.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2, 4));
                                player.f_19853_.m_7967_(ravager);
                                // The ravager goes into raiders, so it is also moved, tagged and
                                // set on the player in the final pass.
                                mob.m_20329_(ravager);
                                raiders.add(ravager);
                            }
                        }

                        // This roll is separate from the Goety one. Its chance is
                        // 0.0055+min(level×0.015, 0.05), which is 0.0355 at level 2 and is capped
                        // at 0.0555 from level 4 up.
                        if (player.m_217043_().m_188501_() <= 0.0055 + Math.min((double)player.m_21124_(MobEffects.f_19594_).m_19564_() * 0.015, 0.05) && !(mob instanceof IAnimatable) && mob instanceof AbstractIllager) {
                            Ravager ravager = EntityType.f_20518_.m_20615_(player.f_19853_);
                            if (ravager != null) {
                                ravager.m_6034_((double)blockPos.m_123341_() + 0.5D, (double)(blockPos.m_123342_() + 1), (double)blockPos.m_123343_() + 0.5D);
                                ravager.m_6518_((ServerLevelAccessor) player.f_19853_, player.f_19853_.m_6436_(blockPos), MobSpawnType.EVENT, (SpawnGroupData)null, (CompoundTag)null);
                                ravager.m_6853_(true);
                                ravager.m_6710_(player);
                                ravager.m_21530_();
                                ravager.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2, 4));
                                player.f_19853_.m_7967_(ravager);
                                mob.m_20329_(ravager);
                                raiders.add(ravager);
                            }
                        }
                        raiders.add(mob);
                    }
                    // count still holds the roster size from the previous pass, 0 on the first.
                    // The chance is min(1/(limit×0.7/1000 − souls/1000 + 1), 0.35). For example,
                    // limit 10000 with 0 souls gives 1/8 = 0.125, and limit 2000 with 1000 souls
                    // gives 0.714, capped to 0.35. This runs even when no mob spawned.
                    if (ModList.get().isLoaded("goety")) {
                        int souls = SEHelper.getSESouls(player);
                        if (count <= 18 && player.m_217043_().m_188501_() <= Math.min(1.0 / (MobsConfig.IllagerAssaultSELimit.get() * 0.7 / 1000.0 - souls / 1000.0F + 1.0), 0.35F)) {
                            i--;
                        }
                    }
                    // From level 3 up, an extra slot is granted on a 1-in-max(1, 6−level) roll
                    // while count is at most 8+1.2×min(level−3, 10). Level 3 gives 1-in-3 with a
                    // cap of 8. From level 5 the roll always succeeds, and level 5 raises the cap
                    // to 10.4.
                    if (player.m_21124_(MobEffects.f_19594_).m_19564_() >= 3 && player.m_217043_().m_188503_(Math.max(1, 6 - player.m_21124_(MobEffects.f_19594_).m_19564_())) == 0 && (double)count <= 8.0 + Math.max(1.2 * Math.min(player.m_21124_(MobEffects.f_19594_).m_19564_() - 3, 10), 0.0)) {
                        i--;
                    }
                    count = raiders.size();
                    // Setting i to 128 puts it past the bound, which is at most 11, so the loop
                    // ends once the roster passes 28.
                    if (count > 28) {
                        i = 128;
                    }
                }
            }

            // The wave counts as sent even when nothing new spawned, as long as idle raiders were
            // gathered.
            if (!raiders.isEmpty()) {
                Iterator<Mob> iterator = raiders.iterator();

                while(iterator.hasNext()) {
                    Mob illager = iterator.next();
                    // Mobs whose m_21233_ is above 80 are skipped here. They stay where they are,
                    // untagged and without a new target.
                    if (!(illager.m_21233_() > 80F)) {
                        illager.m_20035_(blockPos, 0.0F, 0.0F);
                        // This tag is what tickAction's first query counts, which keeps later
                        // waves from exceeding 28 tagged chasers.
                        illager.getPersistentData().m_128379_("isChasingBadOmenPlayer", true);
                        illager.m_6710_(player);
                        illager.m_5634_(100.0F);
                        illager.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 8, 1, false, false, true));
                        illager.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 8, 5, false, false, true));
                    }
                }

                if (ModList.get().isLoaded("goety")) {

                    // With Goety loaded, a player without the ALARMING_CHARM curio gets no effect
                    // on the raiders and no sound, though the wave was still sent.
                    if (!CuriosFinder.hasCurio(player, ModItems.ALARMING_CHARM.get())) {
                        return 1;
                    }

                    // This effect goes to every mob in raiders, including those over 80 that the
                    // loop above skipped.
                    raiders.forEach((raider) -> raider.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 50, 0)));
                }

                Vec3 playerPos = player.m_20182_();
                Vec3 blockCenter = Vec3.m_82512_(blockPos);
                // Only the horizontal distance is used. With offsets of 41 to 46 on each axis it
                // is roughly 58 to 66 blocks.
                double distance = Math.sqrt((blockCenter.f_82479_ - playerPos.f_82479_) * (blockCenter.f_82479_ - playerPos.f_82479_) + (blockCenter.f_82481_ - playerPos.f_82481_) * (blockCenter.f_82481_ - playerPos.f_82481_));
                // Places the sound 13 blocks from the player toward the spawn spot. For example,
                // the player at 0,0 and a block centre at 44.5,−41.5 give a distance of about
                // 60.85 and a sound at about 9.51,−8.87.
                double soundX = playerPos.f_82479_ + 13.0D / distance * (blockCenter.f_82479_ - playerPos.f_82479_);
                double soundZ = playerPos.f_82481_ + 13.0D / distance * (blockCenter.f_82481_ - playerPos.f_82481_);

                // Spawn spots near the far corner, such as offsets of 46 and 46 (about 65.4), pass
                // this cap and play no sound.
                if (distance <= 64.0D) {
                    // The packet goes only through this player's connection, at the player's own
                    // height.
                    player.f_8906_.m_9829_(new ClientboundSoundPacket(SoundEvents.f_12355_, SoundSource.NEUTRAL, soundX, player.m_20186_(), soundZ, 64.0F, 1.0F, player.m_217043_().m_188505_()));
                }
                return 1;
            }
        }
        return -1;
    }
}
