/*
 * Registers the mod's entity types with Forge through a deferred register under the
 * vanilla_animations namespace. Entries exist only once this register has been hooked to the mod
 * event bus, so EVOKER_FANGS cannot be resolved before registration runs.
 */
package com.lornevik.mods.vanilla_animations.mod;

import com.lornevik.mods.vanilla_animations.entities.VAEvokerFangs;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VAEntityTypes {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "vanilla_animations");

    /**
     * The builder runs lazily at registration time, and the registry name "evoker_fang" matches
     * the ResourceLocation path handed to the builder, giving vanilla_animations:evoker_fang in
     * both places.
     */
    public static final RegistryObject<EntityType<VAEvokerFangs>> EVOKER_FANGS = ENTITY_TYPES.register("evoker_fang",
            () -> EntityType.Builder.<VAEvokerFangs>m_20704_(VAEvokerFangs::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.85f).m_20712_(new ResourceLocation("vanilla_animations", "evoker_fang").toString()));

}
