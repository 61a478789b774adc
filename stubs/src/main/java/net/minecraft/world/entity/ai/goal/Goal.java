// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.Goal (only the members the mod uses).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.util.Mth;

public abstract class Goal {
    private final EnumSet<Goal.Flag> flags = EnumSet.noneOf(Goal.Flag.class);

    public abstract boolean m_8036_();
    public boolean m_8045_() { return m_8036_(); }
    public boolean m_6767_() { return true; }
    public void m_8056_() { }
    public void m_8041_() { }
    public boolean m_183429_() { return false; }
    public void m_8037_() { }
    public void m_7021_(EnumSet<Goal.Flag> flags) { this.flags.clear(); this.flags.addAll(flags); }
    public EnumSet<Goal.Flag> m_7684_() { return flags; }
    protected int m_183277_(int ticks) { return m_183429_() ? ticks : m_186073_(ticks); }
    protected static int m_186073_(int ticks) { return Mth.m_184652_(ticks, 2); }
    @Override public String toString() { return getClass().isAnonymousClass() ? getClass().getSuperclass().getSimpleName() : getClass().getSimpleName(); }

    /** Stand-in helper: a goal of the game's own that this stand-in does not play; it keeps its place and flags but never starts. */
    public static Goal unplayed(String name, Flag... flags) {
        Goal goal = new Goal() {
            public boolean m_8036_() { return false; }
            @Override public String toString() { return name; }
        };
        if (flags.length > 0) goal.m_7021_(EnumSet.of(flags[0], flags)); 
        return goal;
    }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
