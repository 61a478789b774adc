// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.behavior.SetEntityLookTarget (only the members the mod uses).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class SetEntityLookTarget extends Behavior<LivingEntity> {
    public SetEntityLookTarget(EntityType<?> type, float distance) { }
}
