// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.block.BlockRenderDispatcher (a type the mod passes around).
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}
