// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.RestrictSunGoal (only the members the mod uses).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RestrictSunGoal extends Goal {
    private final PathfinderMob mob;

    public RestrictSunGoal(PathfinderMob mob) { this.mob = mob; }

    /** Keeps the mob out of the sun: in this flat world there is no shade to keep to, so it only reports daytime. */
    @Override public boolean m_8036_() { return !mob.f_19853_.m_46462_(); }
}
