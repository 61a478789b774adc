// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.sensing.VillagerHostilesSensor (only the members the mod uses):
// the distances at which villagers fear each hostile type (game facts).
package net.minecraft.world.entity.ai.sensing;

import com.google.common.collect.ImmutableMap;
import net.minecraft.world.entity.EntityType;

public class VillagerHostilesSensor {
    public static ImmutableMap<EntityType<?>, Float> f_26842_ = ImmutableMap.<EntityType<?>, Float>builder()
            .put(EntityType.f_20530_, 8.0F).put(EntityType.f_20568_, 12.0F).put(EntityType.f_20458_, 8.0F)
            .put(EntityType.f_20459_, 12.0F).put(EntityType.f_20513_, 15.0F).put(EntityType.f_20518_, 12.0F)
            .put(EntityType.f_20491_, 8.0F).put(EntityType.f_20493_, 10.0F).put(EntityType.f_20501_, 8.0F).build();
}
