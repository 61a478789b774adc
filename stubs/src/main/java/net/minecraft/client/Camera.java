// Stand-in for Minecraft 1.19.2 net.minecraft.client.Camera (only what the mod uses; position settable).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    /** getPosition */
    public Vec3 m_90583_() { return position; }

    /** Stand-in only. */
    public void setPosition(Vec3 position) { this.position = position; }
}
