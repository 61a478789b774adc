// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.projectile.Arrow (the plain arrow).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
}
