// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.alchemy.Potions (only the members the mod uses; effects are game facts).
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Potion f_43599_ = new Potion("empty");
    /**
     * Minecraft's healing and harming potions carry instant health or damage effects; these four
     * stub potions carry none.
     */
    public static final Potion f_43623_ = new Potion("healing");
    public static final Potion f_43581_ = new Potion("strong_healing");
    public static final Potion f_43582_ = new Potion("harming");
    public static final Potion f_43583_ = new Potion("strong_harming");
    public static final Potion f_43584_ = new Potion("poison", new MobEffectInstance(MobEffects.f_19614_, 900, 0));
    public static final Potion f_43586_ = new Potion("strong_poison", new MobEffectInstance(MobEffects.f_19614_, 432, 1));
    public static final Potion f_43587_ = new Potion("regeneration", new MobEffectInstance(MobEffects.f_19605_, 900, 0));
    public static final Potion f_43589_ = new Potion("strong_regeneration", new MobEffectInstance(MobEffects.f_19605_, 450, 1));
    public static final Potion f_43590_ = new Potion("strength", new MobEffectInstance(MobEffects.f_19600_, 3600, 0));
    public static final Potion f_43593_ = new Potion("weakness", new MobEffectInstance(MobEffects.f_19613_, 1800, 0));
    public static final Potion f_43594_ = new Potion("long_weakness", new MobEffectInstance(MobEffects.f_19613_, 4800, 0));
    public static final Potion f_43610_ = new Potion("fire_resistance", new MobEffectInstance(MobEffects.f_19607_, 3600, 0));
    public static final Potion f_43614_ = new Potion("strong_swiftness", new MobEffectInstance(MobEffects.f_19596_, 1800, 1));
    public static final Potion f_43615_ = new Potion("slowness", new MobEffectInstance(MobEffects.f_19597_, 1800, 0));
    public static final Potion f_43617_ = new Potion("strong_slowness", new MobEffectInstance(MobEffects.f_19597_, 400, 3));
}
