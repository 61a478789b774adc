// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.entities.illagers.RoyalGuardEntity: a shield-carrying illager.
package com.infamous.dungeons_mobs.entities.illagers;

import com.infamous.dungeons_mobs.goals.UseShieldGoal;
import com.infamous.dungeons_mobs.interfaces.IShieldUser;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.level.Level;

public class RoyalGuardEntity extends AbstractIllager implements IShieldUser {
    /** Stand-in state: an axe hit disables the shield. */
    public boolean shieldDisabled;

    public RoyalGuardEntity(EntityType<? extends RoyalGuardEntity> type, Level level) { super(type, level); }

    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new UseShieldGoal(this));
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
    }
    @Override public boolean isShieldDisabled() { return shieldDisabled; }
}
