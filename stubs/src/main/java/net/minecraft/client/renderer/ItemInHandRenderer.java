// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.ItemInHandRenderer (a type the mod passes around).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
