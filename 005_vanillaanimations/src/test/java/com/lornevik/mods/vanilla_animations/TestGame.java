package com.lornevik.mods.vanilla_animations;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/** Loads the mod once per test JVM the way the start does, and builds small flat levels. */
public final class TestGame {
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
        Main.loadGame();
    }

    public static ServerLevel flatLevel() {
        start();
        ServerLevel level = new ServerLevel(7L);
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
        return level;
    }
}
