/*
 * Runs an idle goal holding the MOVE and LOOK flags for a fixed 88 ticks, but only when the mob
 * has no live target. m_8056_ zeroes timer and adds IS_LOOK_RANDOMLY to the Attributes.f_22279_
 * instance, m_8037_ counts ticks, and m_8041_ removes the modifier.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class ModLookRandomlyGoal extends Goal {
    protected final PathfinderMob mob;
    private int timer;

    public ModLookRandomlyGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        // The inner null test can never be true here, so this reduces to: a target exists and its
        // m_6084_ is true.
        if (this.mob.m_5448_() != null && (this.mob.m_5448_() == null || this.mob.m_5448_().m_6084_()))
            return false;
        // Three gates must all pass: m_188503_(30) returns 0, f_19797_ modulo 200 lies in 180 to
        // 199 (20 of every 200 ticks), and m_26571_ is true.
        return this.mob.m_217043_().m_188503_(30) == 0 && this.mob.f_19797_ % 200 >= 180 && this.mob.m_21573_().m_26571_();
    }

    public boolean m_6767_() {
        // Stops early when a live target appears, or once timer exceeds 87.
        return this.mob.m_5448_() != null && (this.mob.m_5448_() == null || this.mob.m_5448_().m_6084_()) || this.timer > 87;
    }

    public boolean m_8045_() {
        // timer runs 0 to 87, so m_8037_ is called 88 times before the goal ends.
        return this.timer <= 87;
    }

    public void m_8056_() {
        this.timer = 0;
        AttributeInstance attributeInstance = this.mob.m_21051_(Attributes.f_22279_);
        if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY)) {
            attributeInstance.m_22118_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY);
        }
    }

    public void m_8041_() {
        AttributeInstance attributeInstance = this.mob.m_21051_(Attributes.f_22279_);
        attributeInstance.m_22130_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY);
    }

    public void m_8037_() {
        this.timer++;
    }
}
