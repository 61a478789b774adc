// Stand-in for Forge 1.19.2 net.minecraftforge.common.ToolActions (only what the mod uses).
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction SHIELD_BLOCK = ToolAction.get("shield_block");
}
