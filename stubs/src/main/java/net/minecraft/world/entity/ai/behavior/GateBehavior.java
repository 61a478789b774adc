// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.behavior.GateBehavior (supertype of RunOne).
package net.minecraft.world.entity.ai.behavior;

import com.mojang.datafixers.util.Pair;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;

public class GateBehavior<E extends LivingEntity> extends Behavior<E> {
    protected final List<Pair<Behavior<? super E>, Integer>> behaviors;

    /**
     * The game's constructor also takes memory and order and run policy arguments.
     */
    public GateBehavior(List<Pair<Behavior<? super E>, Integer>> behaviors) { this.behaviors = behaviors; }
}
