// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.Brain (only the members the mod uses).
package net.minecraft.world.entity.ai;

import net.minecraft.world.entity.LivingEntity;

public class Brain<E extends LivingEntity> {
}
