// Stand-in for Minecraft 1.19.2 net.minecraft.client.multiplayer.ClientLevel: a client-side (isClientSide true) Level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(long seed) {
        super(true, seed);
    }

    /** getEntityCount */
    public int m_104813_() {
        return getAllEntities().size();
    }
}
