// Stand-in for Goety (1.19) com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity: a spellcasting illager.
package com.Polarice3.Goety.common.entities.hostile.illagers;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.level.Level;

public abstract class HuntingIllagerEntity extends SpellcasterIllager {
    protected HuntingIllagerEntity(EntityType<? extends HuntingIllagerEntity> type, Level level) { super(type, level); }
}
