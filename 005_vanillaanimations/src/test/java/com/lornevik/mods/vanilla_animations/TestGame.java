package com.lornevik.mods.vanilla_animations;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Loads the mod once per test JVM the way the start does, and builds small flat levels. */
public final class TestGame {
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
        ModLoader.loadMods(Dist.CLIENT);
        ModLoader.postLifecycle(Dist.CLIENT);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.setResourceManager(ResourceManager.CLASSPATH);
        minecraft.f_91073_ = new ClientLevel(1L);
        minecraft.m_91290_().m_6213_(ResourceManager.CLASSPATH);
        for (PreparableReloadListener listener : ModLoader.postReloadListeners()) listener.reload(ResourceManager.CLASSPATH);
    }

    public static ServerLevel flatLevel() {
        start();
        ServerLevel level = new ServerLevel(7L);
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
        return level;
    }
}
