// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.goals.UseShieldGoal: a shield-raising goal of Dungeons Mobs.
package com.infamous.dungeons_mobs.goals;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class UseShieldGoal extends Goal {
    private final Mob mob;

    public UseShieldGoal(Mob mob) { this.mob = mob; }

    @Override public boolean m_8036_() { return mob.m_5448_() != null && mob.m_20280_(mob.m_5448_()) < 49.0; }
    @Override public void m_8056_() { mob.m_6672_(InteractionHand.OFF_HAND); }
    @Override public void m_8041_() { mob.m_5810_(); }
}
