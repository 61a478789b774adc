/*
 * Leads a mob with no target toward other mobs of targetType, choosing one at random. Each tick
 * first looks for busy candidates within 60 by 2 by 60 and, if any exist, rushes at a higher speed
 * under SPEED_MODIFIER_RUN3. Otherwise, once delayCounter expires or timer passes 200, it picks
 * any candidate within 100 by 2.5 by 100 and walks under IS_CLOSED_ARMS. The stored path position
 * is then followed each tick until reached or dropped at random.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.phys.Vec3;

public class PatrolStructureGoal<T extends PathfinderMob> extends Goal {
    protected final Class<T> targetType;
    /**
     * Lets m_8036_ pass even when m_21532_ is false.
     */
    private final boolean shouldUse;
    public PathfinderMob mob;
    private final double moveSpeed;
    /**
     * Counts down only while path is null; 80 after a rushed pick and 60 after a calm one.
     */
    private int delayCounter;
    /**
     * Ticks spent on the current path, reset on each pick; above 200 it forces a new calm search,
     * above 68 it allows a random give-up.
     */
    private int timer;
    /**
     * With moveSpeed 1.0, a rushed pick gives 1.2 to 1.3 and a calm pick 1.0 to about 1.067.
     */
    private double speed;
    private Vec3 path;
    private boolean canBreakBlock;

    public PatrolStructureGoal(PathfinderMob entity, double moveSpeed, Class<T> moveToEntityType, boolean shouldUse) {
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        this.mob = entity;
        this.moveSpeed = moveSpeed;
        this.targetType = moveToEntityType;
        this.shouldUse = shouldUse;
    }

    @Override
    public boolean m_8036_() {
        return isPatrolMob(this.mob);
    }

    public boolean isPatrolMob(Mob mob) {
        // Illagers must also have a null m_37885_.
        if (mob instanceof AbstractIllager illager)
            return mob.m_5448_() == null && illager.m_37885_() == null && (mob.m_21532_() || this.shouldUse);
        return mob.m_5448_() == null && (mob.m_21532_() || this.shouldUse);
    }

    @Override
    public boolean m_8045_() {
        return this.mob.m_5448_() == null || !this.mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.timer = 0;
        this.speed = 1.0f;
        this.delayCounter = 0;
        this.canBreakBlock = false;
        AttributeInstance attributeInstance = this.mob.m_21051_(Attributes.f_22279_);
        if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
            attributeInstance.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        AttributeInstance attributeInstance = this.mob.m_21051_(Attributes.f_22279_);
        // Only RUN3 is removed; IS_CLOSED_ARMS remains on the mob.
        attributeInstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
    }


    public void m_8037_() {
        AttributeInstance attributeInstance = this.mob.m_21051_(Attributes.f_22279_);
        if (canBreakBlock) {
            BreakBlock();
        }
        List<T> list = this.mob.f_19853_.m_45976_(this.targetType, this.mob.m_20191_().m_82377_(60, 2.0, 60));
        // Keeps only candidates that are busy: f_20916_ above 0, or a target whose m_6084_ is
        // true.
        list.removeIf(candidate -> candidate.f_20916_ <= 0 && (candidate.m_5448_() == null || !candidate.m_5448_().m_6084_()));
        list.removeIf(candidate -> candidate.m_20270_(this.mob) < 6.5);
        // Candidates already rushing under RUN3 are skipped, except Vindicators.
        list.removeIf(candidate -> candidate.m_21051_(Attributes.f_22279_).m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3) && !(candidate instanceof Vindicator));
        if (!list.isEmpty()) {
            // Runs on every tick a busy candidate exists, so the path is renewed and delayCounter
            // held at 80 while any remains.
            T creature = list.get(this.mob.f_19853_.f_46441_.m_188503_(list.size()));
            this.path = creature.m_20182_();
            this.timer = 0;
            this.speed = this.moveSpeed * 1.2 + new Random().nextDouble() / 10;
            this.mob.m_21573_().m_5624_(creature, this.speed);
            delayCounter = 80;
            canBreakBlock = false;
            if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)) {
                attributeInstance.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
            }
        }
        // Also runs on the same tick as a rushed pick if timer was over 200, overriding it.
        if (delayCounter <= 0 || this.timer > 200) {
            list = this.mob.f_19853_.m_45976_(this.targetType, this.mob.m_20191_().m_82377_(100, 2.5, 100));
            list.removeIf(candidate -> candidate.m_20270_(this.mob) < 5.5);
            if (!list.isEmpty()) {
                T creature = list.get(this.mob.f_19853_.f_46441_.m_188503_(list.size()));
                timer = 0;
                this.path = creature.m_20182_();
                this.speed = this.moveSpeed + new Random().nextDouble() / 15;
                this.mob.m_21573_().m_5624_(creature, this.speed);
                delayCounter = 60;
                if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
                    attributeInstance.m_22118_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
                }
            }
        }
        if (this.path != null) {
            // The path is dropped when m_20238_ reports 18 or less, or after 68 ticks when
            // navigation has finished or stalled and m_188503_(30) returns 0.
            if (this.mob.m_20238_(path) <= 18 || ((this.mob.m_21573_().m_26577_() || mob.m_21573_().m_26571_()) && this.mob.m_217043_().m_188503_(30) == 0 && this.timer > 68)) {
                this.path = null;
                canBreakBlock = false;
                // IS_CLOSED_ARMS is removed only when m_188503_(80) returns 0 and m_26571_ is
                // true.
                if (this.mob.m_217043_().m_188503_(80) == 0 && this.mob.m_21573_().m_26571_()) {
                    attributeInstance.m_22130_(VanillaAnimationsAttributes.IS_CLOSED_ARMS);
                }
                attributeInstance.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
            } else {
                this.timer++;
                // Steers to the position captured when the candidate was picked, not its current
                // one.
                this.mob.m_21573_().m_26519_(path.f_82479_, path.f_82480_, path.f_82481_, speed);
            }
        } else {
            delayCounter--;
        }

        // Vindicators get RUN2 on every tick, and m_8041_ here does not remove it.
        if (this.mob instanceof Vindicator) {
            if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)) {
                attributeInstance.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
            }
        }
    }

    private void BreakBlock() {
    }

}
