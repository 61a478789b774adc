// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.EnderMan (only the members the mod uses); its goals are the game's, the block goals not played here.
package net.minecraft.world.entity.monster;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster implements NeutralMob {
    private UUID angerTarget;
    /** Stand-in state: the creepy (stared-at) flag. */
    public boolean creepy;

    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); }

    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, Goal.unplayed("EndermanFreezeWhenLookedAt", Goal.Flag.JUMP, Goal.Flag.MOVE));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0, 0.0F));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        f_21345_.m_25352_(10, Goal.unplayed("EndermanLeaveBlockGoal"));
        f_21345_.m_25352_(11, Goal.unplayed("EndermanTakeBlockGoal"));
        // Only the hurt-by goal targets here; the game's enderman also targets players who stare
        // at it, attacks endermites and resets universal anger.
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }
    public boolean m_32531_() { return creepy; }
    @Override public void m_6925_(UUID target) { angerTarget = target; }
    @Override public UUID m_6120_() { return angerTarget; }
}
