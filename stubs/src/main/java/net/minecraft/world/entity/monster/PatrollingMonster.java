// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.PatrollingMonster (only the members the mod uses).
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public abstract class PatrollingMonster extends Monster {
    private BlockPos patrolTarget;
    private boolean patrolLeader, patrolling;

    protected PatrollingMonster(EntityType<? extends PatrollingMonster> type, Level level) { super(type, level); }

    public boolean m_7490_() { return true; }
    public boolean m_33066_() { return patrolTarget != null; }
    public boolean m_33067_() { return patrolLeader; }
    public void m_33075_(boolean leader) { patrolLeader = leader; patrolling = true; }
    public boolean m_33065_() { return patrolling; }
    public void m_33076_(boolean patrolling) { this.patrolling = patrolling; }
    public BlockPos m_33064_() { return patrolTarget; }
    public void m_33070_(BlockPos pos) { patrolTarget = pos; patrolling = true; }
    public void m_33068_() { m_33070_(m_20183_().m_7918_(-500 + f_19796_.m_188503_(1000), 0, -500 + f_19796_.m_188503_(1000))); }
    /**
     * The patrol target is neither saved nor loaded here, so a reloaded mob has none; the game
     * stores it as PatrolTarget.
     */
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("PatrolLeader", patrolLeader); tag.m_128379_("Patrolling", patrolling); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); patrolLeader = tag.m_128471_("PatrolLeader"); patrolling = tag.m_128471_("Patrolling"); }
    /**
     * There is no block-light or difficulty check here, unlike the game.
     */
    public static boolean m_219025_(EntityType<? extends PatrollingMonster> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return Mob.m_217057_(type, level, reason, pos, random);
    }
}
