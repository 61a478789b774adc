// Stand-in for Minecraft 1.19.2 net.minecraft.network.protocol.Packet (only the members the mod uses).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
