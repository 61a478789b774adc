// Stand-in for Minecraft 1.19.2 net.minecraft.client.gui.Font (a type the mod passes around).
package net.minecraft.client.gui;

public class Font {
}
