/*
 * Replaces the body of PatrolSpawner.spawnPatrolMember through a head injection that sets a return
 * value on every path. After the usual spawn-position and spawn-rule checks, it builds one member
 * of type f_20513_ and, with makeLeader, possibly a companion of type f_20518_. Players holding
 * effect f_19594_ can change the member's type, force the companion and lower the shadowed
 * f_64562_ counter. Members spawned while such a player exists are tagged in persistent data with
 * keys that IllagerMixin reads.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.PatrolSpawner;
import net.minecraftforge.common.ForgeHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PatrolSpawner.class)
public abstract class PatrolSpawnerMixin implements CustomSpawner {

    /**
     * Shadowed counter from PatrolSpawner. It is lowered below by the effect's m_19564_() times
     * 200.
     */
    @Shadow private int f_64562_;

    /**
     * Every branch sets a return value on this cancellable callback, which cancels the call, so
     * the original method body never runs.
     */
    @Inject(at = @At("HEAD"), method = "spawnPatrolMember", cancellable = true)
    private void spawnPatroller(ServerLevel worldIn, BlockPos blockPos, RandomSource rand, boolean makeLeader, CallbackInfoReturnable<Boolean> cir) {
            BlockState blockstate = worldIn.m_8055_(blockPos);
            if (!NaturalSpawner.m_47056_(worldIn, blockPos, blockstate, blockstate.m_60819_(), EntityType.f_20513_)) {
                cir.setReturnValue(false);
            } else if (!PatrollingMonster.m_219025_(EntityType.f_20513_, worldIn, MobSpawnType.PATROL, blockPos, rand)) {
                cir.setReturnValue(false);
            } else {
                PatrollingMonster patrollingmonster = EntityType.f_20513_.m_20615_(worldIn);
                // Without the effect, a companion appears only for a leader, and only on a 1 in 18
                // roll of the level's random source.
                PatrollingMonster patrollingmonster2 = worldIn.m_213780_().m_188503_(18) == 0 && makeLeader ? EntityType.f_20518_.m_20615_(worldIn) : null;
                // Only players with Bad Omen influence the patrol
                List<ServerPlayer> players = new ArrayList<>(worldIn.m_6907_());
                // Drops every player for whom m_21124_ returns null, which leaves only the players
                // with f_19594_.
                players.removeIf(serverPlayer -> serverPlayer.m_21124_(MobEffects.f_19594_) == null);
                if (!players.isEmpty()) {
                    // One of those players is picked at random with rand, and its effect instance
                    // drives every change in this block.
                    MobEffectInstance effectInstance = players.get(rand.m_188503_(players.size())).m_21124_(MobEffects.f_19594_);
                    if (effectInstance != null) {
                        patrollingmonster = worldIn.m_213780_().m_188503_(3) == 0 ? EntityType.f_20493_.m_20615_(worldIn) : patrollingmonster;
                        // Leaders become f_20568_ when m_19564_() is above 1. This runs after the
                        // 1 in 3 roll, so it overrides an f_20493_ result.
                        patrollingmonster = makeLeader && effectInstance.m_19564_() > 1 ? EntityType.f_20568_.m_20615_(worldIn) : patrollingmonster;
                        // With the effect, every leader gets a companion, bypassing the 1 in 18
                        // roll.
                        patrollingmonster2 = makeLeader ? EntityType.f_20518_.m_20615_(worldIn) : null;
                        // Example: an m_19564_() of 2 subtracts 400 from f_64562_.
                        this.f_64562_ -= (effectInstance.m_19564_()) * 200;
                    }
                }

                // If m_20615_ gives null, nothing spawns and the method returns false.
                if (patrollingmonster != null) {
                    if (makeLeader) {
                        patrollingmonster.m_33075_(true);
                        patrollingmonster.m_33068_();
                    }
                    // This is a second random pick from the filtered list. Every remaining player
                    // had the effect, so tagging depends on whether the list is non-empty.
                    MobEffectInstance effectInstance = players.isEmpty() ? null : players.get(rand.m_188503_(players.size())).m_21124_(MobEffects.f_19594_);

                    if (effectInstance != null) {
                        CompoundTag nbt1 = new CompoundTag();
                        patrollingmonster.m_21530_();
                        nbt1.m_128379_("shouldAttackBadOmenPlayer", true);
                        nbt1.m_128379_("isPatrolMember", true);
                        patrollingmonster.getPersistentData().m_128391_(nbt1);
                    }

                    // Both members are placed on the block's integer coordinates, passed as
                    // doubles.
                    patrollingmonster.m_6034_((double)blockPos.m_123341_(), (double)blockPos.m_123342_(), (double)blockPos.m_123343_());
                    // If Forge's spawn check returns -1, the method stops with false before this
                    // member is added to the level.
                    if (net.minecraftforge.common.ForgeHooks.canEntitySpawn(patrollingmonster, worldIn, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), null, MobSpawnType.PATROL) == -1) { cir.setReturnValue(false); return; }
                    // Spawn finalization uses the local difficulty at blockPos. The tag is written
                    // above first, so IllagerMixin's m_6518_ finds the key present and keeps its
                    // value.
                    patrollingmonster.m_6518_(worldIn, worldIn.m_6436_(blockPos), MobSpawnType.PATROL, (SpawnGroupData)null, null);
                    worldIn.m_47205_(patrollingmonster);

                    if (patrollingmonster2 != null) {
                        if (effectInstance != null) {
                            CompoundTag nbt = new CompoundTag();
                            patrollingmonster2.m_21530_();
                            nbt.m_128379_("shouldAttackBadOmenPlayer", true);
                            nbt.m_128379_("isPatrolMember", true);
                            patrollingmonster2.getPersistentData().m_128391_(nbt);
                        }
                        patrollingmonster2.m_6034_((double) blockPos.m_123341_(), (double) blockPos.m_123342_(), (double) blockPos.m_123343_());
                        if (net.minecraftforge.common.ForgeHooks.canEntitySpawn(patrollingmonster2, worldIn, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), null, MobSpawnType.PATROL) == -1) { cir.setReturnValue(false); return; }
                        patrollingmonster2.m_6518_(worldIn, worldIn.m_6436_(blockPos), MobSpawnType.PATROL, null, null);
                        worldIn.m_47205_(patrollingmonster2);
                        // m_20329_ links the first member to the companion, and it is called only
                        // once both are in the level.
                        patrollingmonster.m_20329_(patrollingmonster2);
                    }

                    cir.setReturnValue(true);
                } else cir.setReturnValue(false);
            }
    }

}
