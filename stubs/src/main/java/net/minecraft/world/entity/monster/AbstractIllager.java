// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.AbstractIllager (only the members the mod uses).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) { super(type, level); }

    @Override public MobType m_6336_() { return MobType.f_21643_; }
    public AbstractIllager.IllagerArmPose m_6768_() { return IllagerArmPose.CROSSED; }
    /**
     * Every illager gets these empty raid buffs and this fixed celebration sound here; in the
     * game, each subclass has to supply its own.
     */
    @Override public void m_7895_(int wave, boolean unused) { }
    @Override public SoundEvent m_7930_() { return SoundEvents.f_12355_; }
    /** Illagers are allies of every illager-type mob while neither is on a team. */
    @Override public boolean m_7307_(Entity other) {
        if (super.m_7307_(other)) return true;
        return other instanceof LivingEntity l && l.m_6336_() == MobType.f_21643_ && m_5647_() == null && other.m_5647_() == null;
    }

    public enum IllagerArmPose { CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL }
}
