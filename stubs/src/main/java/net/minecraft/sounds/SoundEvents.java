// Stand-in for Minecraft 1.19.2 net.minecraft.sounds.SoundEvents (only the members the mod uses); each is registered under its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class SoundEvents {
    public static final SoundEvent f_11847_ = register("item.crossbow.shoot");
    public static final SoundEvent f_11865_ = register("entity.evoker_fangs.attack");
    public static final SoundEvent f_11867_ = register("entity.evoker.prepare_attack");
    public static final SoundEvent f_11868_ = register("entity.evoker.prepare_summon");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_12009_ = register("entity.iron_golem.repair");
    public static final SoundEvent f_12057_ = register("entity.iron_golem.attack");
    public static final SoundEvent f_12313_ = register("entity.player.attack.crit");
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    public static final SoundEvent f_12346_ = register("item.shield.block");
    public static final SoundEvent f_12347_ = register("item.shield.break");
    public static final SoundEvent f_12355_ = register("event.raid.horn");
    public static final SoundEvent f_12363_ = register("entity.ravager.roar");
    public static final SoundEvent f_12553_ = register("entity.witch.throw");

    /**
     * Registers when the class loads, and only the sounds above exist here, unlike the game's full
     * list.
     */
    private static SoundEvent register(String id) {
        SoundEvent sound = new SoundEvent(new ResourceLocation(id));
        ((ForgeRegistry<SoundEvent>) ForgeRegistries.SOUND_EVENTS).register(sound.m_11660_(), sound);
        return sound;
    }
}
