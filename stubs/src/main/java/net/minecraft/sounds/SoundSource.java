// Stand-in for Minecraft 1.19.2 net.minecraft.sounds.SoundSource (only the members the mod uses).
package net.minecraft.sounds;

public enum SoundSource { MASTER, HOSTILE, NEUTRAL, PLAYERS, BLOCKS }
