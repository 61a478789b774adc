// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.GoalSelector (only the members the mod uses).
// Goals are kept in insertion order; a goal starts when it can be used and each of its flags is free or held by a
// goal it may interrupt (higher priority number, interruptable), as in the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() { public boolean m_8036_() { return false; } });
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void m_25363_(Goal goal) {
        availableGoals.stream().filter(w -> w.m_26015_() == goal && w.m_7620_()).forEach(WrappedGoal::m_8041_);
        availableGoals.removeIf(w -> w.m_26015_() == goal);
    }

    public Set<WrappedGoal> m_148105_() { return availableGoals; }

    /** Stand-in helper: the goals running now. */
    public Set<WrappedGoal> getRunningGoals() {
        Set<WrappedGoal> running = new LinkedHashSet<>();
        for (WrappedGoal w : availableGoals) if (w.m_7620_()) running.add(w);
        return running;
    }

    public void m_25373_() {
        for (WrappedGoal w : availableGoals) if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_() || !availableGoals.contains(e.getValue()));
        for (WrappedGoal w : availableGoals.toArray(new WrappedGoal[0])) {
            if (w.m_7620_() || !availableGoals.contains(w)) continue;
            boolean free = w.m_7684_().stream().allMatch(f -> lockedFlags.getOrDefault(f, NO_GOAL).m_26002_(w));
            if (free && w.m_8036_()) {
                for (Goal.Flag f : w.m_7684_()) {
                    WrappedGoal holder = lockedFlags.getOrDefault(f, NO_GOAL);
                    holder.m_8041_();
                    lockedFlags.put(f, w);
                }
                w.m_8056_();
            }
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean all) {
        for (WrappedGoal w : availableGoals.toArray(new WrappedGoal[0]))
            if (w.m_7620_() && (all || w.m_183429_())) w.m_8037_();
    }
}
