// Stand-in for Minecraft 1.19.2 net.minecraft.server.level.ServerLevel (only the members the mod uses).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Stand-in state: village centres (for isCloseToVillage) and raids in progress. */
    public final List<BlockPos> villages = new ArrayList<>();
    public final List<Raid> raids = new ArrayList<>();

    /** Stand-in state: the custom spawners (patrols) the level runs each tick. */
    public final List<net.minecraft.world.level.CustomSpawner> customSpawners = new ArrayList<>();

    public ServerLevel(long seed) { super(false, seed); }

    @Override public void tick() {
        super.tick();
        for (var spawner : customSpawners) spawner.m_7995_(this, difficulty != net.minecraft.world.Difficulty.PEACEFUL, true);
    }

    /** Within the given number of sections (16 blocks each) of a village. */
    public boolean m_8736_(BlockPos pos, int sections) {
        double r = sections * 16.0 + 16.0;
        return villages.stream().anyMatch(v -> v.m_123331_(pos) <= r * r);
    }
    @Override public List<ServerPlayer> m_6907_() { return m_6443_(ServerPlayer.class, new net.minecraft.world.phys.AABB(-3.0E7, -1.0E4, -3.0E7, 3.0E7, 1.0E4, 3.0E7), p -> true); }
    public Entity m_8791_(UUID id) { return getAllEntities().stream().filter(e -> e.m_20148_().equals(id)).findFirst().orElse(null); }
    public Raid m_8832_(BlockPos pos) {
        Raid best = null;
        double bestDist = 9216.0;
        for (Raid r : raids) {
            double d = r.m_37780_().m_123331_(pos);
            if (r.m_37782_() && d < bestDist) { best = r; bestDist = d; }
        }
        return best;
    }
}
