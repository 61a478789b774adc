// Stand-in for Goety (1.19) com.Polarice3.Goety.common.entities.hostile.illagers.Tormentor: a vex-like summoned illager.
package com.Polarice3.Goety.common.entities.hostile.illagers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.level.Level;

public class Tormentor extends AbstractIllager {
    private Mob owner;
    private BlockPos boundOrigin;
    private int limitedLife = -1;

    public Tormentor(EntityType<? extends Tormentor> type, Level level) { super(type, level); }

    public void setOwner(Mob owner) { this.owner = owner; }
    public Mob getTrueOwner() { return owner; }
    public void setBoundOrigin(BlockPos origin) { boundOrigin = origin; }
    public void setLimitedLife(int ticks) { limitedLife = ticks; }
    @Override public void m_8119_() { super.m_8119_(); if (limitedLife > 0 && --limitedLife == 0) m_146870_(); }
}
