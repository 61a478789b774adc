// Stand-in for Minecraft 1.19.2 net.minecraft.server.network.ServerPlayerConnection (only the members the mod uses).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public interface ServerPlayerConnection {
    void m_9829_(Packet<?> packet);
}
