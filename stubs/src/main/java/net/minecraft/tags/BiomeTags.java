// Stand-in for Minecraft 1.19.2 net.minecraft.tags.BiomeTags (only the members the mod uses).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    public static final TagKey<Biome> f_207606_ = TagKey.m_203882_("worldgen/biome", new ResourceLocation("is_mountain"));
    public static final TagKey<Biome> f_215806_ = TagKey.m_203882_("worldgen/biome", new ResourceLocation("without_patrol_spawns"));
}
