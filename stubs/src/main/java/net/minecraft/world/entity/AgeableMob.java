// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.AgeableMob (supertype of villagers and animals).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
}
