/*
 * Sets ground spawn placement rules for three raider entity types, which all share one predicate
 * that adds a height limit on top of the vanilla mob check. initSpawnPlacements carries no
 * listener annotation, so other code has to call it during setup.
 */
package com.lornevik.mods.vanilla_animations.mod;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class VASpawnPlacements {

    public static void initSpawnPlacements()
    {
        SpawnPlacements.m_21754_(EntityType.f_20493_, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, VASpawnPlacements::canIllagerSpawn);
        SpawnPlacements.m_21754_(EntityType.f_20568_, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, VASpawnPlacements::canIllagerSpawn);
        SpawnPlacements.m_21754_(EntityType.f_20518_, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, VASpawnPlacements::canIllagerSpawn);
    }

    // Natural spawns only above Y 60; spawner spawns are allowed anywhere
    public static boolean canIllagerSpawn(EntityType<? extends Raider> entityType, ServerLevelAccessor world, MobSpawnType spawnReason, BlockPos blockPos, RandomSource rand) {
        // m_217057_ is checked first and short-circuits, so a failure there rejects even spawner
        // spawns; otherwise m_123342_ must exceed 60, meaning 60 is rejected and 61 accepted.
        return Mob.m_217057_(entityType, world, spawnReason, blockPos, rand) && (spawnReason == MobSpawnType.SPAWNER || blockPos.m_123342_() > 60);
    }
}
