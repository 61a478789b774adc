// Stand-in for Minecraft 1.19.2 net.minecraft.core.Direction (only the members the mod uses).
package net.minecraft.core;

import java.util.function.Predicate;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public enum Axis implements Predicate<Direction> {
        X, Y, Z;
        @Override public boolean test(Direction d) { return d != null && (this == Y ? d.ordinal() < 2 : this == Z ? d == NORTH || d == SOUTH : d == WEST || d == EAST); }
    }
}
