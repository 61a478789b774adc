// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.texture.OverlayTexture (only what the mod uses).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: pack(u=0, v=10) = u | v << 16 */
    public static final int f_118083_ = 10 << 16;
}
