// Stand-in for Minecraft 1.19.2 net.minecraft.network.protocol.game.ClientboundSoundPacket (only the members the mod uses).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ClientboundSoundPacket implements Packet<Object> {
    public final SoundEvent sound;
    public final double x, y, z;

    /**
     * Source, volume, pitch and seed are dropped; the game's packet keeps them.
     */
    public ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch, long seed) {
        this.sound = sound; this.x = x; this.y = y; this.z = z;
    }

    public SoundEvent m_132121_() { return sound; }
}
