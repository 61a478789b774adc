// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.EntityGetter (only the members the mod uses).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
    List<? extends Player> m_6907_();

    /**
     * Minecraft leaves spectators out here; this stub returns every entity of the class in the
     * box.
     */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    default <T extends LivingEntity> List<T> m_45971_(Class<T> type, TargetingConditions conditions, LivingEntity looker, AABB box) {
        return m_6443_(type, box, e -> conditions.m_26885_(looker, e));
    }
    default <T extends LivingEntity> T m_45982_(List<? extends T> list, TargetingConditions conditions, LivingEntity looker, double x, double y, double z) {
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (T e : list) {
            double d = e.m_20275_(x, y, z);
            if (conditions.m_26885_(looker, e) && d < bestDist) { bestDist = d; best = e; }
        }
        return best;
    }
    default Player m_45930_(Entity from, double range) {
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            double d = p.m_20280_(from);
            // Minecraft skips spectators here, not dead players.
            if ((range < 0 || d < range * range) && d < bestDist && p.m_6084_()) { bestDist = d; best = p; }
        }
        return best;
    }
}
