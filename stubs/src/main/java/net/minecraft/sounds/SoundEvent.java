// Stand-in for Minecraft 1.19.2 net.minecraft.sounds.SoundEvent (only the members the mod uses).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }

    public ResourceLocation m_11660_() { return location; }
    @Override public String toString() { return location.toString(); }
}
