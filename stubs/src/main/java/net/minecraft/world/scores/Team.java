// Stand-in for Minecraft 1.19.2 net.minecraft.world.scores.Team (only the members the mod uses): a named team.
package net.minecraft.world.scores;

public class Team {
    private final String name;

    public Team(String name) { this.name = name; }

    public String m_5758_() { return name; }
    @Override public String toString() { return name; }
}
