// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.behavior.DoNothing (only the members the mod uses).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public class DoNothing extends Behavior<LivingEntity> {
    public DoNothing(int minDuration, int maxDuration) { }
}
