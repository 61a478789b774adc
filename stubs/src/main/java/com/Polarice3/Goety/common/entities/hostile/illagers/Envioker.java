// Stand-in for Goety (1.19) com.Polarice3.Goety.common.entities.hostile.illagers.Envioker: an evoker of Goety's.
package com.Polarice3.Goety.common.entities.hostile.illagers;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Envioker extends HuntingIllagerEntity {
    public Envioker(EntityType<? extends Envioker> type, Level level) { super(type, level); }
}
