// Stand-in for Minecraft 1.19.2 net.minecraft.commands.arguments.EntityAnchorArgument (only the members the mod uses).
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor { FEET, EYES }
}
