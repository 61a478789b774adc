// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.raid.Raider (only the members the mod uses).
package net.minecraft.world.entity.raid;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;

/**
 * Adds none of the raid goals that the game's raider registers, such as taking up a leader banner.
 */
public abstract class Raider extends PatrollingMonster {
    protected Raid f_37839_;
    private int wave;

    protected Raider(EntityType<? extends Raider> type, Level level) { super(type, level); }

    public abstract void m_7895_(int wave, boolean unused);
    public abstract SoundEvent m_7930_();
    public Raid m_37885_() { return f_37839_; }
    public void m_37851_(Raid raid) { f_37839_ = raid; }
    public boolean m_37886_() { return f_37839_ != null && f_37839_.m_37782_(); }
    public int m_37887_() { return wave; }
    public void m_37842_(int wave) { this.wave = wave; }
}
