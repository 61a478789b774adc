// Stand-in for Minecraft 1.19.2 net.minecraft.world.effect.MobEffects (only the members the mod uses).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffects {
    public static final MobEffect f_19594_ = effect("bad_omen", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19596_ = effect("speed", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19597_ = effect("slowness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19600_ = effect("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19604_ = effect("nausea", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19606_ = effect("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19607_ = effect("fire_resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19609_ = effect("invisibility", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19610_ = effect("blindness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19613_ = effect("weakness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19619_ = effect("glowing", MobEffectCategory.NEUTRAL);
    /** Regeneration heals 1 every 50 >> amplifier ticks. */
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0) {
        @Override public boolean m_6584_(int duration, int amp) { int k = 50 >> amp; return k <= 0 || duration % k == 0; }
        @Override public void m_6742_(LivingEntity e, int amp) { if (e.m_21223_() < e.m_21233_()) e.m_5634_(1.0F); }
        @Override public String toString() { return "effect.minecraft.regeneration"; }
    };
    /** Poison hurts 1 every 25 >> amplifier ticks, never below 1 health. */
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0) {
        @Override public boolean m_6584_(int duration, int amp) { int k = 25 >> amp; return k <= 0 || duration % k == 0; }
        @Override public void m_6742_(LivingEntity e, int amp) { if (e.m_21223_() > 1.0F) e.m_6469_(net.minecraft.world.damagesource.DamageSource.f_19319_, 1.0F); }
        @Override public String toString() { return "effect.minecraft.poison"; }
    };

    /**
     * Effects made here carry no attribute modifiers, so speed, slowness, strength and weakness
     * change no attribute on their holder, unlike Minecraft, where each adds a modifier while
     * active.
     */
    private static MobEffect effect(String name, MobEffectCategory category) {
        return new MobEffect(category, 0) { @Override public String toString() { return "effect.minecraft." + name; } };
    }
}
