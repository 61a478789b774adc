// Stand-in for Minecraft 1.19.2 net.minecraft.network.protocol.game.ClientboundAddEntityPacket (only the members the mod uses).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<Object> {
    public final int id;

    public ClientboundAddEntityPacket(Entity entity) { this.id = entity.m_19879_(); }
}
