// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.mod.ModEntityTypes: its royal guard type.
package com.infamous.dungeons_mobs.mod;

import com.infamous.dungeons_mobs.entities.illagers.RoyalGuardEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dungeons_mobs");
    public static final RegistryObject<EntityType<RoyalGuardEntity>> ROYAL_GUARD = ENTITY_TYPES.register("royal_guard",
            () -> EntityType.Builder.<RoyalGuardEntity>m_20704_(RoyalGuardEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("dungeons_mobs:royal_guard"));
}
