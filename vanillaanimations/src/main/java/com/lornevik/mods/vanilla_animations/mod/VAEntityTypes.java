/*
 * Declares three entity types under the "vanilla_animations" namespace through a deferred
 * register, so each type is built by its supplier only when ENTITY_TYPES fires, not when the class
 * loads. The register has to be attached to the mod event bus for these entries to exist, and
 * calling get() on a RegistryObject before that fails.
 */
package com.lornevik.mods.vanilla_animations.mod;

import com.lornevik.mods.vanilla_animations.entities.AttackEffects;
import com.lornevik.mods.vanilla_animations.entities.VAEvokerFangs;
import com.lornevik.mods.vanilla_animations.entities.VATool;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VAEntityTypes {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "vanilla_animations");

    /**
     * Each builder is given the full "vanilla_animations:evoker_fang"-style string, matching its
     * registry name, as its id.
     */
    public static final RegistryObject<EntityType<VAEvokerFangs>> EVOKER_FANGS = ENTITY_TYPES.register("evoker_fang",
            () -> EntityType.Builder.<VAEvokerFangs>m_20704_(VAEvokerFangs::new, MobCategory.MISC).m_20699_(0.675F, 1.15F).m_20712_(new ResourceLocation("vanilla_animations", "evoker_fang").toString()));

    public static final RegistryObject<EntityType<VATool>> TOOL = ENTITY_TYPES.register("tool",
            () -> EntityType.Builder.<VATool>m_20704_(VATool::new, MobCategory.MISC).m_20699_(0.675F, 1.85F).m_20698_().m_20712_(new ResourceLocation("vanilla_animations", "tool").toString()));

    /**
     * This type chains three more builder calls than the others and passes Integer.MAX_VALUE to
     * m_20702_.
     */
    public static final RegistryObject<EntityType<AttackEffects>> ATTACK_EFFECTS = ENTITY_TYPES.register("attack_effect",
            () -> EntityType.Builder.<AttackEffects>m_20704_(AttackEffects::new, MobCategory.MISC).m_20699_(1, 1).m_20698_().m_20716_().m_20719_().m_20702_(Integer.MAX_VALUE).m_20712_(new ResourceLocation("vanilla_animations", "attack_effect").toString()));
}
