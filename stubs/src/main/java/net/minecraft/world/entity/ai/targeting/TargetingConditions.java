// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.targeting.TargetingConditions (only the members the mod uses).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    private final boolean combat;
    private double range = -1.0;
    private boolean checkLineOfSight = true, testInvisible = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) { this.combat = combat; }

    public static TargetingConditions m_148352_() { return new TargetingConditions(true); }
    public static TargetingConditions m_148353_() { return new TargetingConditions(false); }
    public TargetingConditions m_26883_(double range) { this.range = range; return this; }
    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) { this.selector = selector; return this; }
    public TargetingConditions m_26893_() { testInvisible = false; return this; }
    public TargetingConditions m_148355_() { checkLineOfSight = false; return this; }

    public boolean m_26885_(LivingEntity looker, LivingEntity target) {
        if (looker == target || !target.m_6084_()) return false;
        if (target instanceof Player p && (p.m_5833_() || combat && p.m_7500_())) return false;
        if (selector != null && !selector.test(target)) return false;
        if (looker == null) return true;
        if (combat && (!looker.m_6779_(target) || looker.m_7307_(target))) return false;
        // Range is used as given. The game's test scales it by the target's visibility unless
        // m_26893_ was called, with a two-block floor, so testInvisible has no effect here.
        if (range > 0 && looker.m_20280_(target) > range * range) return false;
        return !(checkLineOfSight && looker instanceof Mob mob && !mob.m_21574_().m_148306_(target));
    }
}
