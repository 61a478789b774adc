// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.WitherSkeleton (only the members the mod uses).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends AbstractSkeleton {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) { super(type, level); }
}
