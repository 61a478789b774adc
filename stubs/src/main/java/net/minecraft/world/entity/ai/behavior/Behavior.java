// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.behavior.Behavior (only the members the mod uses).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public abstract class Behavior<E extends LivingEntity> {
}
