// Stand-in for Goety (1.19) com.Polarice3.Goety.common.entities.hostile.cultists.Crone: a potion-throwing cultist.
package com.Polarice3.Goety.common.entities.hostile.cultists;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.level.Level;

public class Crone extends Witch {
    public Crone(EntityType<? extends Crone> type, Level level) { super(type, level); }

    public boolean isDrinkingPotion() { return m_34161_(); }
}
