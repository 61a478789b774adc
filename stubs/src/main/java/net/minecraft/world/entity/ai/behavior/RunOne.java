// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.behavior.RunOne (only the members the mod uses).
package net.minecraft.world.entity.ai.behavior;

import com.mojang.datafixers.util.Pair;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;

public class RunOne<E extends LivingEntity> extends GateBehavior<E> {
    public RunOne(List<Pair<Behavior<? super E>, Integer>> behaviors) { super(behaviors); }
}
