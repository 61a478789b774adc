/*
 * Registers one sound event whose registry name and sound location are both
 * "vanilla_animations:entity.iron_golem.idle", and it exists only after SOUNDS is attached to the
 * mod bus and fires.
 */
package com.lornevik.mods.vanilla_animations.mod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VASounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "vanilla_animations");

    public static final RegistryObject<SoundEvent> IRON_GOLEM_IDLE = SOUNDS.register("entity.iron_golem.idle", () -> {
        return new SoundEvent(new ResourceLocation("vanilla_animations", "entity.iron_golem.idle"));
    });
}
