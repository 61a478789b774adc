// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.goal.target.TargetGoal (only the members the mod uses).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    protected LivingEntity f_26137_;
    private int unseenMemoryTicks = 60, unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) { this.f_26135_ = mob; this.f_26136_ = mustSee; }

    @Override public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_() != null ? f_26135_.m_5448_() : f_26137_;
        if (target == null || !target.m_6084_() || !f_26135_.m_6779_(target)) return false;
        if (f_26135_.m_5647_() != null && f_26135_.m_5647_() == target.m_5647_()) return false;
        if (f_26135_.m_20280_(target) > m_7623_() * m_7623_()) return false;
        if (f_26136_) {
            if (f_26135_.m_21574_().m_148306_(target)) unseenTicks = 0;
            else if (++unseenTicks > m_183277_(unseenMemoryTicks)) return false;
        }
        // Unlike the game's goal, a player with invulnerable abilities is kept as the target here.
        f_26135_.m_6710_(target);
        return true;
    }
    @Override public void m_8056_() { unseenTicks = 0; }
    @Override public void m_8041_() { f_26135_.m_6710_(null); f_26137_ = null; }
    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }
    public TargetGoal m_26146_(int ticks) { unseenMemoryTicks = ticks; return this; }
}
