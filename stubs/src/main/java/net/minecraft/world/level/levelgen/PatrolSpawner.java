// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.levelgen.PatrolSpawner (only the members the mod uses): when its countdown ends, a patrol of pillagers
// spawns some 24-48 blocks from a player, leader first; a member that fails to spawn ends the patrol.
package net.minecraft.world.level.levelgen;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.CustomSpawner;

public class PatrolSpawner implements CustomSpawner {
    private int f_64562_;

    public int m_7995_(ServerLevel level, boolean spawnEnemies, boolean spawnFriendlies) {
        // Minecraft also needs the doPatrolSpawning rule, day five or later, daylight, a
        // one-in-five roll and no nearby village; this stub checks none of these.
        if (!spawnEnemies || --f_64562_ > 0) return 0;
        RandomSource random = level.f_46441_;
        f_64562_ += 12000 + random.m_188503_(1200);
        List<? extends Player> players = level.m_6907_();
        if (players.isEmpty()) return 0;
        Player player = players.get(random.m_188503_(players.size()));
        int x = (24 + random.m_188503_(24)) * (random.m_188499_() ? -1 : 1), z = (24 + random.m_188503_(24)) * (random.m_188499_() ? -1 : 1);
        int size = (int) Math.ceil(level.m_6436_(player.m_20183_()).m_19056_()) + 1;
        int spawned = 0;
        for (int i = 0; i < size; i++) {
            int px = player.m_20183_().m_123341_() + x + random.m_188503_(5) - random.m_188503_(5);
            int pz = player.m_20183_().m_123343_() + z + random.m_188503_(5) - random.m_188503_(5);
            BlockPos pos = new BlockPos(px, level.surfaceY(px, player.m_20183_().m_123342_() + 16, pz), pz);
            // In Minecraft only a failed leader ends the patrol; here any failed member does.
            if (!m_224532_(level, pos, random, i == 0)) break;
            ++spawned;
        }
        return spawned;
    }

    private boolean m_224532_(ServerLevel level, BlockPos pos, RandomSource random, boolean leader) {
        PatrollingMonster member = EntityType.f_20513_.m_20615_(level);
        if (member == null) return false;
        if (leader) { member.m_33075_(true); member.m_33068_(); }
        member.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        member.m_6518_(level, level.m_6436_(pos), MobSpawnType.PATROL, null, null);
        level.m_47205_(member);
        return true;
    }
}
