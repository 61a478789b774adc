// Stand-in for Minecraft 1.19.2 net.minecraft.server.network.ServerGamePacketListenerImpl: records the packets sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl implements ServerPlayerConnection {
    public final List<Packet<?>> sent = new ArrayList<>();

    /**
     * Records packets rather than sending them.
     */
    @Override public void m_9829_(Packet<?> packet) { sent.add(packet); }
}
