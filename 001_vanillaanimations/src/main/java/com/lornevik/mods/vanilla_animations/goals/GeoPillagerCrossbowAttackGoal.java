/*
 * Drives a crossbow-holding monster through a cycle of CrossbowState values, one step per m_8037_
 * call: charge, wait to see the m_5448_ entity (the target here), aim, fire, then a 20-tick
 * shooting phase. Each state is mirrored by adding or removing modifiers from
 * VanillaAnimationsAttributes on the mob's f_22279_ attribute instance, and m_8041_ removes four
 * of them when the goal ends. When charging in place is not allowed, the mob first retreats along
 * a path from findPathToChargeCrossbow. That method probes nearby air blocks with a hidden VATool
 * entity, which stays in shouldDeleteEntity until the following tick. The counters timer, seeTime,
 * walkTimer and updatePathDelay carry progress between ticks.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.entities.VATool;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GeoPillagerCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    public static final UniformInt PATHFINDING_DELAY_RANGE = TimeUtil.m_145020_(1, 2);
    private final T mob;
    /**
     * Holds helpers spawned by findPathToChargeCrossbow; each is discarded at the start of the
     * next m_8037_ call.
     */
    private List<Entity> shouldDeleteEntity = new ArrayList<>();
    private CrossbowState crossbowState = CrossbowState.UNCHARGED;
    private final double speedModifier;
    /**
     * Stored squared so it compares directly with the squared m_20280_ distance; a radius of 15
     * gives 225.
     */
    private final float attackRadiusSqr;
    /**
     * The retreat path chosen by findPathToChargeCrossbow; it is kept while the mob walks it and
     * set to null on arrival, after 100 ticks, or in m_8041_.
     */
    private Path path;
    /**
     * Positive values count consecutive ticks the target was seen, negative values consecutive
     * ticks it was not.
     */
    private int seeTime;
    /**
     * Counts ticks spent in SHOOTING or READY_TO_SHOOT and is set to 0 in every other state.
     */
    private int timer;
    private int walkTimer;
    private int attackDelay;
    private float dodgeYaw;
    /**
     * One countdown shared by the approach repath and the retreat search; each is redone only once
     * it reaches 0 or below.
     */
    private int updatePathDelay;

    public GeoPillagerCrossbowAttackGoal(T mob, double speedModifier, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Needs a target passing m_6084_ and a CrossbowItem matched by m_21093_.
        return this.isValidTarget() && this.isHoldingCrossbow();
    }

    private boolean isHoldingCrossbow() {
        return this.mob.m_21093_(is -> is.m_41720_() instanceof CrossbowItem);
    }

    @Override
    public boolean m_8045_() {
        return this.isValidTarget() && (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && this.isHoldingCrossbow();
    }

    private boolean isValidTarget() {
        return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.mob.m_21561_(false);
        this.mob.m_6710_((LivingEntity)null);
        this.seeTime = 0;
        // If m_6117_ holds, the mob gets m_5810_, its m_6136_ flag is cleared and m_40884_(false)
        // is applied to m_21211_; all four state modifiers are then removed so none lingers after
        // the goal.
        if (this.mob.m_6117_()) {
            this.mob.m_5810_();
            this.mob.m_6136_(false);
            CrossbowItem.m_40884_(this.mob.m_21211_(), false);
        }

        AttributeInstance ai = mob.m_21051_(Attributes.f_22279_);
        ai.m_22130_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
        ai.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
        ai.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
        ai.m_22130_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
        this.path = null;
    }

    public boolean m_183429_() {
        return true;
    }


    @Override
    public void m_8037_() {
        LivingEntity livingEntity = this.mob.m_5448_();

        // discard the helper entities spawned by the previous path search
        for(Entity e : this.shouldDeleteEntity) {
            e.m_146870_();
        }
        this.shouldDeleteEntity.removeIf(e -> true);

        if (livingEntity != null) {
            // canSee comes from m_21574_ and gates the CHARGED and READY_TO_ATTACK steps; the
            // other visibility checks use m_142582_.
            boolean canSee = this.mob.m_21574_().m_148306_(livingEntity);
            AttributeInstance ai = mob.m_21051_(Attributes.f_22279_);
            // SHOOTING keeps the mob in place for 20 ticks after a shot, then returns to UNCHARGED
            // and drops the shoot modifier.
            if (this.crossbowState == CrossbowState.SHOOTING) {
                ++this.timer;
                this.mob.m_21573_().m_26573_();

                if (this.timer >= 20) {
                    crossbowState = CrossbowState.UNCHARGED;
                    if(ai.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT))
                        ai.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
                } else
                    this.dodgeYaw = (float) Math.toRadians((this.mob.f_20883_ % 360) + 90 + (this.mob.m_217043_().m_188501_() * 150) - 75);

                if (this.timer == 20) {
                    if (this.mob.m_20270_(livingEntity) < 3.5) {
                    }
                }
            } else if (this.crossbowState == CrossbowState.READY_TO_SHOOT) {
                // READY_TO_SHOOT is an aiming pause: the mob stands still, faces the target's
                // position, and waits a random span.
                dodgeYaw = (float) Math.toRadians((this.mob.f_20883_ % 360) + 90 + (this.mob.m_217043_().m_188501_() * 150) - 75);
                ++this.timer;

                this.mob.m_21573_().m_26573_();
                this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, livingEntity.m_20182_());
                // Each tick without m_142582_ has a random chance of falling back to CHARGED,
                // which waits to see the target again.
                if (!this.mob.m_142582_(livingEntity)) {
                    if (this.mob.m_217043_().m_188499_()) {
                        crossbowState = CrossbowState.CHARGED;
                        if(ai.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT))
                            ai.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
                    }
                }

                // The threshold is redrawn every tick as 20 plus m_188503_(30); at timer 30, a
                // draw of 10 moves on to READY_TO_ATTACK.
                if (this.timer >= 20 + this.mob.m_217043_().m_188503_(30)) {
                    crossbowState = CrossbowState.READY_TO_ATTACK;
                    if(ai.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT))
                        ai.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
                }
            } else {
                // The states UNCHARGED, CHARGING, CHARGED and READY_TO_ATTACK share this branch,
                // which also handles movement.
                --this.attackDelay;
                this.timer = 0;
                boolean couldSee = this.seeTime > 0;
                // seeTime restarts at 0 when visibility flips: after 3 seen ticks it is 3, and one
                // unseen tick makes it -1.
                if (canSee != couldSee) {
                    this.seeTime = 0;
                }

                if (canSee) {
                    ++this.seeTime;
                } else {
                    --this.seeTime;
                }

                double distanceSqr = this.mob.m_20280_(livingEntity);
                boolean shouldMove = (distanceSqr > (double)this.attackRadiusSqr || this.seeTime < 5) && this.attackDelay == 0 && this.mob.m_217043_().m_188499_();
                // True when the target is an AbstractVillager; or when it is farther than 8 plus
                // its m_20205_, or more than 3.5 below the mob, while being no RangedAttackMob and
                // holding no bow or crossbow; or when it has no m_142582_ to the mob; or when the
                // mob's f_20916_ is above 0.
                boolean canChargingCrossbow = this.mob.m_5448_() instanceof AbstractVillager || (this.mob.m_20270_(livingEntity) > 8.0F + livingEntity.m_20205_() || this.mob.m_20186_() > livingEntity.m_20186_() + 3.5)
                                                                                           && !(livingEntity instanceof RangedAttackMob)
                                                                                           && !livingEntity.m_21093_(itemStack -> itemStack.m_41720_() instanceof BowItem || itemStack.m_41720_() instanceof CrossbowItem)
                                                                  || !livingEntity.m_142582_(this.mob) || mob.f_20916_ > 0;

                // While charging is allowed, the mob keeps closing in with m_5624_ whenever
                // updatePathDelay runs out, at full speed plus the run modifier only when
                // UNCHARGED and at 0.6 times the speed otherwise.
                if (!shouldMove && canChargingCrossbow) {
                    this.updatePathDelay -= 1;
                    if (this.updatePathDelay <= 0) {
                        this.mob.m_21573_().m_5624_(livingEntity, this.canRun() ? this.speedModifier : this.speedModifier * 0.6D);
                        this.updatePathDelay = PATHFINDING_DELAY_RANGE.m_214085_(this.mob.m_217043_());
                    }
                    if (canRun()) {
                        if (!ai.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)) ai.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
                    } else {
                        ai.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
                    }
                } else if (canChargingCrossbow) {
                    // Setting the delay to zero makes the next approach tick repath at once.
                    this.updatePathDelay = 0;
                    this.mob.m_21573_().m_26573_();
                }

                // When charging is not allowed and the state is UNCHARGED, the mob retreats and
                // returns before the state steps below, so no charge can start here.
                if (!canChargingCrossbow && this.crossbowState == CrossbowState.UNCHARGED) {
                    this.updatePathDelay -= 1;
                    ItemStack itemstack = this.mob.m_21120_(ProjectileUtil.getWeaponHoldingHand(this.mob, item -> item instanceof CrossbowItem));
                    // After m_21253_, the state follows m_40932_: true ends as CHARGED, because
                    // the READY_TO_SHOOT value is overwritten by the later check, and false stays
                    // UNCHARGED.
                    mob.m_21253_();

                    if (!CrossbowItem.m_40932_(itemstack)) {
                        this.crossbowState = CrossbowState.UNCHARGED;
                    } else {
                        this.crossbowState = CrossbowState.READY_TO_SHOOT;
                    }
                    this.mob.m_6136_(false);
                    ai.m_22130_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
                    if (CrossbowItem.m_40932_(itemstack)) {
                        crossbowState = CrossbowState.CHARGED;
                    }
                    if (updatePathDelay <= 0) {
                        // Each call may spawn a helper and draws a fresh random fallback, so up to
                        // 113 attempts run within this one tick until one returns a path.
                        Path path = null;
                        int i = 0;
                        do {
                            path = this.findPathToChargeCrossbow(livingEntity);
                            i++;
                        } while (path == null && i < 113);
                        if (path != null) {
                            // A path found here delays the next search by a
                            // PATHFINDING_DELAY_RANGE draw plus 60 ticks and is kept so later
                            // ticks can go on walking it.
                            this.updatePathDelay = PATHFINDING_DELAY_RANGE.m_214085_(this.mob.m_217043_()) + 60;
                            this.path = path;
                            this.mob.m_21573_().m_26536_(path, this.canRun() ? this.speedModifier : this.speedModifier * 0.6D);
                        }
                    } else {
                        mob.m_21573_().m_26536_(mob.m_21573_().m_26570_(), speedModifier);
                    }
                    if (!ai.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2))
                        ai.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
                    return;
                } else {
                    // The stored path is still followed while its m_77406_ point is at least
                    // squared distance 12 away (about 3.5 blocks); the tick returns early until
                    // m_77392_ holds, the point is reached, or walkTimer hits 100.
                    if (path != null && this.mob.m_20275_(path.m_77406_().m_123341_(), path.m_77406_().m_123342_(), path.m_77406_().m_123343_()) >= 12) {
                        this.mob.m_21573_().m_26536_(path, this.canRun() ? this.speedModifier : this.speedModifier * 0.6D);
                        walkTimer++;
                        if (!path.m_77392_() && !(this.mob.m_20275_(path.m_77406_().m_123341_(), path.m_77406_().m_123342_(), path.m_77406_().m_123343_()) <= 12) && walkTimer < 100) {
                            return;
                        }else {
                            path = null;
                            this.mob.m_21573_().m_26573_();
                        }
                    }
                }
                // If the target has no m_142582_ to the mob, the aiming pause is skipped: a
                // crossbow passing m_40932_ goes straight to READY_TO_ATTACK and one that fails
                // goes to UNCHARGED, unless a charge is in progress.
                if(!livingEntity.m_142582_(this.mob) && crossbowState != CrossbowState.CHARGING) {
                    ItemStack itemstack = this.mob.m_21120_(ProjectileUtil.getWeaponHoldingHand(this.mob, item -> item instanceof CrossbowItem));
                    if (!CrossbowItem.m_40932_(itemstack)) {
                        this.crossbowState = CrossbowState.UNCHARGED;
                    } else {
                        this.crossbowState = CrossbowState.READY_TO_ATTACK;
                        if(!ai.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT))
                            ai.m_22118_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
                    }
                }
                this.walkTimer = 0;
                this.mob.m_21563_().m_24960_(livingEntity, 30.0F, 30.0F);
                // UNCHARGED calls m_6672_ on the crossbow hand, so the following ticks land in the
                // CHARGING case.
                if (this.crossbowState == CrossbowState.UNCHARGED) {
                    this.mob.m_6672_(ProjectileUtil.getWeaponHoldingHand(this.mob, item -> item instanceof CrossbowItem));
                    this.crossbowState = CrossbowState.CHARGING;
                    this.mob.m_6136_(true);
                    if(!ai.m_22109_(VanillaAnimationsAttributes.MODIFIER_CHARGE))
                        ai.m_22118_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
                } else if (this.crossbowState == CrossbowState.CHARGING) {
                    // When m_6117_ no longer holds the state returns to UNCHARGED, yet the
                    // completion check below still runs this tick.
                    if (!this.mob.m_6117_()) {
                        this.crossbowState = CrossbowState.UNCHARGED;
                    }
                    this.dodgeYaw = (float) Math.toRadians((this.mob.f_20883_ % 360) + 90 + (this.mob.m_217043_().m_188501_() * 150) - 75);
                    if (this.attackDelay <= 0) {
                    }
                    int i = this.mob.m_21252_();
                    ItemStack itemstack1 = this.mob.m_21211_();
                    // The charge completes once m_21252_ reaches the crossbow's m_40939_ value;
                    // the mob then gets m_21253_ and the state becomes CHARGED.
                    if (i >= CrossbowItem.m_40939_(itemstack1)) {
                        this.mob.m_21253_();
                        this.crossbowState = CrossbowState.CHARGED;
                        this.mob.m_6136_(false);
                        ai.m_22130_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
                    }
                } else if (this.crossbowState == CrossbowState.CHARGED) {
                    if (canSee) {
                        this.crossbowState = CrossbowState.READY_TO_SHOOT;
                        if(!ai.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT))
                            ai.m_22118_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
                        if(!ai.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT))
                            ai.m_22118_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
                    }
                } else if (this.crossbowState == CrossbowState.READY_TO_ATTACK && canSee) {
                    // Fires with m_6504_, applies m_40884_(false) to the crossbow and enters
                    // SHOOTING, swapping the ready-flag modifier for the shoot modifier.
                    this.mob.m_6504_(livingEntity, 1.0F);
                    ItemStack itemstack = this.mob.m_21120_(ProjectileUtil.getWeaponHoldingHand(this.mob, item -> item instanceof CrossbowItem));
                    CrossbowItem.m_40884_(itemstack, false);
                    this.crossbowState = CrossbowState.SHOOTING;
                    if(!ai.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT))
                        ai.m_22118_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
                    ai.m_22130_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
                }

            }
        }

        // These run even when there is no target, so the mob is held in place during aiming and
        // charging.
        if (this.crossbowState == CrossbowState.READY_TO_SHOOT) this.mob.m_21573_().m_26573_();
        if (this.crossbowState == CrossbowState.CHARGING) this.mob.m_21573_().m_26573_();
    }

    // Probes nearby air blocks with a hidden helper entity to find a spot the target cannot see;
    // otherwise falls back to a random position away from the target.
    public Path findPathToChargeCrossbow(LivingEntity fleeFromEntity) {
        // The helper is added to the level and recorded before probing, so it is discarded on the
        // next tick even when its spot is returned.
        VATool tool = VAEntityTypes.TOOL.get().m_20615_(this.mob.f_19853_);
        if (tool != null) {
            this.mob.f_19853_.m_7967_(tool);
            tool.m_20219_(this.mob.m_20182_());
            tool.m_6842_(true);
            shouldDeleteEntity.add(tool);
            // Scans the mob's box grown by 6, 2.2 and 6; a block counts only if m_60795_ holds and
            // it lies within squared distance 25, that is 5 blocks, of the mob.
            for (BlockPos blockpos : BlockPos.m_121921_(this.mob.m_20191_().m_82377_(6.0, 2.2, 6.0)).map(BlockPos::m_7949_).toList()) {
                if (this.mob.f_19853_.m_8055_(blockpos).m_60795_()
                        && (this.mob.m_20275_(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_()) <= 25)) {
                    tool.m_20035_(blockpos, 0.0f, 0.0f);
                    this.mob.f_19853_.m_7967_(tool);
                    // A spot qualifies when the target cannot see the helper but the mob can, the
                    // target is at least 5 blocks away, and the spot lies outside the target's box
                    // grown by 5 times its f_22279_ value over 0.3 sideways and 3 vertically; a
                    // value of 0.45 gives 7.5 blocks.
                    if (!fleeFromEntity.m_142582_(tool)
                        && this.mob.m_142582_(tool)
                        && fleeFromEntity.m_20275_(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_()) >= 25
                        && !fleeFromEntity.m_20191_().m_82377_((5.0 * (fleeFromEntity.m_21133_(Attributes.f_22279_)) / 0.3), 3, (5.0 * (fleeFromEntity.m_21133_(Attributes.f_22279_)) / 0.3)).m_82381_(new AABB(blockpos, blockpos))) {
                        return this.mob.m_21573_().m_26524_(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_(), 0);
                    }
                }
            }
            tool.m_146870_();
        }

        if (fleeFromEntity == null) {
            return null;
        }

        // Random fallback from DefaultRandomPos with ranges 24 and 7 around the target; it is
        // rejected if it is closer to the target than the mob is.
        Vec3 vector3d = DefaultRandomPos.m_148407_(this.mob, 24, 7, fleeFromEntity.m_20182_());
        if (vector3d == null) {
            return null;
        }

        if (fleeFromEntity.m_20275_(vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_) < fleeFromEntity.m_20280_(this.mob)) {
            return null;
        }

        return this.mob.m_21573_().m_26524_(vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, 0);
    }

    /**
     * Callers use full speed when this is true and 0.6 times the speed otherwise; the approach
     * branch also adds the run modifier only in this state.
     */
    private boolean canRun() {
        return this.crossbowState == CrossbowState.UNCHARGED;
    }

    /**
     * The cycle runs UNCHARGED, CHARGING, CHARGED, READY_TO_SHOOT, READY_TO_ATTACK, SHOOTING and
     * back to UNCHARGED, which is not the declaration order.
     */
    static enum CrossbowState {
        UNCHARGED,
        CHARGING,
        READY_TO_SHOOT,
        SHOOTING,
        CHARGED,
        READY_TO_ATTACK;
    }
}
