// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.GameRenderer (only what the mod uses).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    /** getMainCamera */
    public Camera m_109153_() { return mainCamera; }
}
