/*
 * Mixin into AbstractIllager that adds the spawn-finalizing method m_6518_. Before handing off to
 * the Raider version, it rolls once whether the illager gets the shouldAttackBadOmenPlayer flag
 * and stores the result in Forge persistent data. PatrolSpawnerMixin also writes that key.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(AbstractIllager.class)
public abstract class IllagerMixin extends Raider {

    protected IllagerMixin(EntityType<? extends Raider> entityType, Level level) {
        super(entityType, level);
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn, @Nullable CompoundTag dataTag) {
        // Decide once per illager (1 in 5) whether it targets players with Bad Omen
        if (!this.getPersistentData().m_128441_("shouldAttackBadOmenPlayer")) {
            if (this.m_217043_().m_188503_(5) == 0) {
                this.m_21530_();
                this.getPersistentData().m_128379_("shouldAttackBadOmenPlayer", true);
            } else this.getPersistentData().m_128379_("shouldAttackBadOmenPlayer", false);
        }
        // The parent logic runs in every case, after the flag has been settled.
        return super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
    }

}
