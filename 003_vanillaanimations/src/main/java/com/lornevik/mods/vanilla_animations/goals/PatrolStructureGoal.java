/*
 * Sends a mob toward randomly chosen entities of targetType while m_5448_ returns null. Each
 * m_8037_ call first redirects it, faster, to a random entity within 30 blocks horizontally whose
 * f_20916_ is above zero. Otherwise it picks any entity of targetType within 100 once delayCounter
 * is spent or timer passes 200. The destination is that entity's position at pick time, and
 * delayCounter only counts down while the mob lingers near it; IS_CLOSED_ARMS and
 * SPEED_MODIFIER_RUN2 on the Attributes.f_22279_ instance are toggled along the way.
 */
package com.lornevik.mods.vanilla_animations.goals;

import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.IS_CLOSED_ARMS;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.phys.Vec3;

public class PatrolStructureGoal<T extends LivingEntity> extends Goal {
    protected final Class<T> targetType;
    private final boolean shouldUse;
    public PathfinderMob mob;
    private final double moveSpeed;
    /**
     * Lingering ticks left before a new pick: 50 after a wide pick, 80 after a pick from the
     * 30-block search.
     */
    private int delayCounter;
    /**
     * Travel ticks toward the destination; above 200 forces a new pick, and above 68 allows an
     * early stop.
     */
    private int timer;
    private double speed;
    private Vec3 path;
    private boolean canBreakBlock;

    public PatrolStructureGoal(PathfinderMob entity, double pSpeedModifier, Class<T> pTargetType, boolean pShouldUse) {
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        this.mob = entity;
        this.moveSpeed = pSpeedModifier;
        this.targetType = pTargetType;
        this.shouldUse = pShouldUse;
    }

    public boolean m_8036_() {
        if(this.mob instanceof AbstractIllager) {
            AbstractIllager illager = (AbstractIllager) this.mob;
            // Illagers also need m_37885_ to be null; every mob needs a 1-in-80 roll and either
            // m_21532_ or shouldUse.
            return this.mob.m_5448_() == null && this.mob.m_217043_().m_188503_(80) == 0 && illager.m_37885_() == null && (this.mob.m_21532_() || this.shouldUse == true);
        } else {
            return this.mob.m_5448_() == null && this.mob.m_217043_().m_188503_(80) == 0 && (this.mob.m_21532_() || this.shouldUse == true);
        }
    }

    public boolean m_8045_() {
        return this.mob.m_5448_() == null;
    }

    public void m_8056_() {
        super.m_8056_();
        this.timer = 0;
        this.speed = 1.0D;
        this.delayCounter = 0;
        this.canBreakBlock = false;
        AttributeInstance armsAttribute = this.mob.m_21051_(Attributes.f_22279_);
        if (armsAttribute.m_22109_(IS_CLOSED_ARMS) == false) {
            armsAttribute.m_22118_(IS_CLOSED_ARMS);
        }
    }

    public void m_8041_() {
        super.m_8041_();
        AttributeInstance armsAttribute = this.mob.m_21051_(Attributes.f_22279_);
        // Only the speed flag is removed here; IS_CLOSED_ARMS stays as m_8037_ left it.
        armsAttribute.m_22130_(SPEED_MODIFIER_RUN2);
    }

    public void m_8037_() {
        super.m_8037_();
        AttributeInstance armsAttribute = this.mob.m_21051_(Attributes.f_22279_);
        if (this.mob.m_21206_().m_41720_() instanceof ShieldItem) {
            this.mob.m_6672_(InteractionHand.OFF_HAND);
        }
        if(this.canBreakBlock) {
            this.BreakBlock();
        }
        // Nearby entities that are currently hurt get run to
        List<T> nearby = this.mob.f_19853_.m_45976_(this.targetType, this.mob.m_20191_().m_82377_(30.0D, 3.0D, 30.0D));
        // Since this runs every call, the destination is re-rolled among such entities on each
        // tick while any remain.
        nearby.removeIf(p -> p.f_20916_ <= 0);
        if (!nearby.isEmpty()) {
            T creature = nearby.get(this.mob.f_19853_.f_46441_.m_188503_(nearby.size()));
            this.path = creature.m_20182_();
            this.timer = 0;
            // 1.3 × moveSpeed plus up to 0.1: moveSpeed 1.0 gives 1.3 to 1.4.
            this.speed = moveSpeed * 1.3D + new Random().nextDouble() / 10.0;
            this.mob.m_21573_().m_5624_(creature, this.speed);
            this.delayCounter = 80;
            this.canBreakBlock = false;
            if (armsAttribute.m_22109_(SPEED_MODIFIER_RUN2) == false) {
                armsAttribute.m_22118_(SPEED_MODIFIER_RUN2);
            }
        }
        if (delayCounter <= 0 || timer > 200) {
            List<T> candidates = this.mob.f_19853_.m_45976_(this.targetType, this.mob.m_20191_().m_82377_(100.0, 3.0, 100.0));
            if (!candidates.isEmpty()) {
                T creature = candidates.get(this.mob.f_19853_.f_46441_.m_188503_(candidates.size()));
                timer = 0;
                this.path = creature.m_20182_();
                this.speed = moveSpeed + new Random().nextDouble() / 15.0;
                this.mob.m_21573_().m_5624_(creature, this.speed);
                this.delayCounter = 50;
                if (armsAttribute.m_22109_(IS_CLOSED_ARMS) == false) {
                    armsAttribute.m_22118_(IS_CLOSED_ARMS);
                }
            }
        }
        if (this.path != null) {
            // Counts as arrived within squared distance 12 (about 3.46 blocks), or after 68 travel
            // ticks on a 1-in-30 roll when navigation reports m_26577_ or m_26571_.
            if (this.mob.m_20238_(this.path) <= 12.0D || ((this.mob.m_21573_().m_26577_() || this.mob.m_21573_().m_26571_()) && this.mob.m_217043_().m_188503_(30) == 0 && this.timer > 68)) {
                this.delayCounter--;
                this.canBreakBlock = false;
                // Once arrived, IS_CLOSED_ARMS has a 1-in-80 chance per tick to drop while
                // m_26571_ holds, and the speed flag is cleared.
                if (this.mob.m_217043_().m_188503_(80) == 0 && this.mob.m_21573_().m_26571_()) {
                    armsAttribute.m_22130_(IS_CLOSED_ARMS);
                }
                armsAttribute.m_22130_(SPEED_MODIFIER_RUN2);
            } else {
                this.timer++;
                this.mob.m_21573_().m_26519_(this.path.f_82479_, this.path.f_82480_, this.path.f_82481_, this.speed);
            }
        }
        // A Vindicator gets SPEED_MODIFIER_RUN2 back at the end of every call, undoing the removal
        // above.
        if(this.mob instanceof Vindicator && armsAttribute.m_22109_(SPEED_MODIFIER_RUN2) == false) {
            armsAttribute.m_22118_(SPEED_MODIFIER_RUN2);
        }
    }

    private void BreakBlock() {
    }
}
