// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.animal.IronGolem (only the members the mod uses); its goals are the game's (village goals not played here).
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem implements NeutralMob {
    private UUID angerTarget;
    /** Stand-in state: built by a player. */
    public boolean playerCreated;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    @Override protected void m_8099_() {
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        f_21345_.m_25352_(2, Goal.unplayed("MoveTowardsTargetGoal", Goal.Flag.MOVE));
        // The game's golem has no plain stroll here; it walks back to and strolls in its village
        // at priorities 2 and 4.
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.6));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
        // The game's golem also defends its village, targets players it is angry at and resets
        // universal anger; those target goals are absent here.
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false, e -> e instanceof Enemy && !(e instanceof Creeper)));
    }
    public IronGolem.Crackiness m_28873_() { return Crackiness.m_28901_(m_21223_() / m_21233_()); }
    public boolean m_28876_() { return playerCreated; }
    @Override public void m_6925_(UUID target) { angerTarget = target; }
    @Override public UUID m_6120_() { return angerTarget; }

    public enum Crackiness {
        NONE(1.0F), LOW(0.75F), MEDIUM(0.5F), HIGH(0.25F);
        private final float fraction;
        Crackiness(float fraction) { this.fraction = fraction; }
        public static Crackiness m_28901_(float healthFraction) {
            for (Crackiness c : new Crackiness[]{HIGH, MEDIUM, LOW}) if (healthFraction < c.fraction) return c;
            return NONE;
        }
    }
}
