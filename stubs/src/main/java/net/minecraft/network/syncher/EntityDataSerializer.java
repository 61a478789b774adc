// Stand-in for Minecraft 1.19.2 net.minecraft.network.syncher.EntityDataSerializer (only the members the mod uses).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
