// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.SpellcasterIllager (only the members the mod uses).
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    public static final EntityDataAccessor<Byte> f_33720_ = SynchedEntityData.m_135353_(SpellcasterIllager.class, EntityDataSerializers.f_135027_);
    protected int f_33721_;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }

    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(f_33720_, (byte) 0); }
    /**
     * Only the synced byte is read, on either side; the game's server side checks the spell tick
     * count instead.
     */
    public boolean m_33736_() { return f_19804_.m_135370_(f_33720_) > 0; }
    /** Stand-in helper: the vanilla spell being cast (0 none, 1 summon vex, 2 fangs, 3 wololo, ...). */
    public void setCastingSpell(int spell) { f_19804_.m_135381_(f_33720_, (byte) spell); }
    @Override public IllagerArmPose m_6768_() { return m_33736_() ? IllagerArmPose.SPELLCASTING : IllagerArmPose.CROSSED; }
}
