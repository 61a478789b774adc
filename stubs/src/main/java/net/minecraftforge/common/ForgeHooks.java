// Stand-in for Forge 1.19.2 net.minecraftforge.common.ForgeHooks (only what the mod uses).
package net.minecraftforge.common;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.LevelAccessor;

public class ForgeHooks {
    /** -1 deny, 0 default, 1 allow. No check-spawn listeners exist in this game, so a present mob gets the default. */
    public static int canEntitySpawn(Mob entity, LevelAccessor level, double x, double y, double z, BaseSpawner spawner, MobSpawnType spawnReason) {
        return entity == null ? -1 : 0;
    }
}
