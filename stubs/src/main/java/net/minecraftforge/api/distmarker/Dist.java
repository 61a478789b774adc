// Stand-in for Forge 1.19.2 net.minecraftforge.api.distmarker.Dist (only what the mod uses).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
