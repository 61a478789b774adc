/*
 * Drives a ranged-attacking mob against its target: it keeps the target while it passes m_6084_,
 * backs off, stops or closes in depending on distance and how long the target has been seen, and
 * fires through a 12-step windup. The timer field counts down the windup and fires the shot at 3.
 * attackTime schedules when the next windup may start, and delayCounter spaces out navigation
 * commands. While the windup runs, MODIFIER_SHOOT sits on the attribute instance for
 * Attributes.f_22279_, and it is removed when the windup ends or the goal stops.
 */
package com.lornevik.mods.vanilla_animations.goals.mod.Geoty;

import com.Polarice3.Goety.common.entities.hostile.cultists.Crone;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GeoModWitchRangedAttackGoal extends Goal {
	private final Mob mob;
	private final RangedAttackMob rangedAttackMob;
	@Nullable
	private LivingEntity target;
	/**
	 * A value of -1 means nothing is scheduled; the last branch of m_8037_ refills it once it
	 * drops below 0.1, and a decrement that lands exactly on 0 tries to start a windup.
	 */
	private int attackTime = -1;
	private final double speedModifier;
	private int seeTime;
    private int timer;
    /**
     * Decremented on every m_8037_ call; navigation commands are only issued once it has run out,
     * and it is then reset to 38 or 8.
     */
    private int delayCounter;
	private final int attackIntervalMin;
	private final int attackIntervalMax;
	private final float attackRadius;
	/**
	 * Squared so it can be compared directly with squared distances; a radius of 10 gives 100.
	 */
	private final float attackRadiusSqr;

	/**
	 * Passes the same value as both minimum and maximum interval, so the scheduled delay does not
	 * depend on distance.
	 */
	public GeoModWitchRangedAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackIntervalSeconds, float pAttackRadius) {
		this(pRangedAttackMob, pSpeedModifier, pAttackIntervalSeconds, pAttackIntervalSeconds, pAttackRadius);
	}

    public GeoModWitchRangedAttackGoal(RangedAttackMob pRangedAttackMob, double pSpeedModifier, int pAttackIntervalMin, int pAttackIntervalMax, float pAttackRadius) {
        // Non-living arguments are rejected before the cast to Mob below.
        if (!(pRangedAttackMob instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        } else {
            this.rangedAttackMob = pRangedAttackMob;
            this.mob = (Mob) pRangedAttackMob;
            this.speedModifier = pSpeedModifier;
            this.attackIntervalMin = pAttackIntervalMin;
            this.attackIntervalMax = pAttackIntervalMax;
            this.attackRadius = pAttackRadius;
            this.attackRadiusSqr = pAttackRadius * pAttackRadius;
            // Claims the MOVE and LOOK flags, so other goals that need those flags cannot run
            // alongside this one.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }
    }

    /**
     * Succeeds only when m_5448_ gives a target that passes m_6084_, and caches that target for
     * the other methods.
     */
    public boolean m_8036_() {
        LivingEntity livingentity = this.mob.m_5448_();
        if (livingentity != null && livingentity.m_6084_()) {
            this.target = livingentity;
            return true;
        } else {
            return false;
        }
	}

    public boolean m_8045_() {
        // Keeps running while a fresh target is available, or otherwise while the cached target
        // passes m_6084_ and m_26571_ on the navigation reports false.
        return (this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_());
    }

    /**
     * Resets the cached target and the sight and attack counters so a restart begins from scratch,
     * and strips MODIFIER_SHOOT in case the goal stopped mid-windup.
     */
    public void m_8041_() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
        AttributeInstance attributeInstance = this.mob.m_21051_(Attributes.f_22279_);
        if (attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)) {
            attributeInstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
        }
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        AttributeInstance attributeInstance = this.mob.m_21051_(Attributes.f_22279_);
        // Once the windup counter has run out, the shooting modifier is dropped on the next call.
        if (this.timer <= 0 && attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)) {
            attributeInstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
        }
        // Squared distance to the target, reused for the range checks and the shot power.
        double d0 = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
        boolean flag = this.mob.m_21574_().m_148306_(this.target);
        if (flag) {
            ++this.seeTime;
        } else {
            this.seeTime = 0;
        }
        delayCounter--;
        // In range and seen for at least 5 consecutive calls, the mob either backs off or stops;
        // otherwise it chases.
        if (d0 <= (double) this.attackRadiusSqr && this.seeTime >= 5 ) {
            // Backing off needs a margin of 16 in squared distance (radius 10: under 84, about 9.2
            // blocks), an expired delayCounter, and a target that is either not a Raider or a
            // Raider whose m_5647_ is non-null and for which m_7307_ fails against this mob.
            if (this.attackRadiusSqr - 16 > d0 && delayCounter <= 0
                    && (!(this.target instanceof Raider raider) || raider.m_5647_() != null && !raider.m_7307_(this.mob))) {
                // Blocks any further repositioning for 38 calls.
                delayCounter = 38;
                this.mob.m_21573_().m_26536_(findPathToChargeCrossbow(target), speedModifier*0.85);
            } else if (delayCounter <= 16) {
                delayCounter = 0;
                this.mob.m_21573_().m_26573_();
            }
        } else {
            if (delayCounter <= 0) {
                // While chasing, the path is renewed at most every 8 calls.
                delayCounter = 8;
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            }
        }
        this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
        // During the windup the mob halts and faces the target, and delayCounter is held at 0 so
        // movement resumes right after.
        if (timer > 0) {
            delayCounter = 0;
            this.mob.m_5810_();
            this.mob.m_21573_().m_26573_();
            this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, this.target.m_20182_());
            if(!attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)){
                attributeInstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
            }
            // The shot fires at 3, the tenth of the values 12 down to 3. Its power is distance
            // divided by radius, clamped to 0.1..1; distance 5 with radius 10 gives 0.5.
            if (timer==3){
                float f1 = (float)Math.sqrt(d0) / this.attackRadius;
                float f = Mth.m_14036_(f1, 0.1F, 1.0F);
                this.rangedAttackMob.m_6504_(this.target, f);
            }
            timer--;
        } else if (--this.attackTime == 0) {

            // An unseen target leaves attackTime at 0, and the refill branch takes over on a later
            // call.
            if (!flag) {

                return;
            }

            float f1 = (float)Math.sqrt(d0) / this.attackRadius;
            // A fallback of 1 makes the next call's decrement hit 0 again, so the attempt repeats
            // while the Crone is drinking.
            this.attackTime = 1;
            if (this.rangedAttackMob instanceof Crone && ((Crone)this.rangedAttackMob).isDrinkingPotion()) {
            } else {
                // Out of range, the method returns with attackTime still 1, so it retries on the
                // next call.
                if (mob.m_20280_(target)>=attackRadiusSqr){
                    return;
                }
                timer=12;
                // The delay scales linearly with the distance ratio between the bounds; with
                // bounds 20..60 and a ratio of 0.5, floor(0.5*40+20) is 40.
                this.attackTime = Mth.m_14143_(f1 * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);

            }
        } else if (this.attackTime < 0.1F) {
            // The distance ratio is clamped to the interval bounds, floored, and scaled by 0.6
            // while m_21223_ exceeds 0.6 times m_21233_, otherwise by 0.8. With bounds 20..60 any
            // ratio up to 20 clamps to 20, giving 12 or 16.
            float f2 = ((0.6F*mob.m_21233_()) < mob.m_21223_()?0.6F:0.8F) * (float)Mth.m_14107_(Mth.m_14139_(Math.sqrt(d0) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax));
            this.attackTime = (int)(f2);
        }

    }

    /**
     * Returns null whenever an entity is passed. With no entity and the custom witch goal option
     * off, it paths to the mob's own position.
     */
    public Path findPathToChargeCrossbow(LivingEntity pEntity) {
        PathNavigation pathnavigation = this.mob.m_21573_();
        if(pEntity !=null) {
            //just doesn't do anything if a target exists.
            return null;
        }else {
            if (!VAConfig.COMMON.enable_custom_witch_goal.get()){
                return pathnavigation.m_26524_(this.mob.m_20182_().f_82479_, this.mob.m_20182_().f_82480_, this.mob.m_20182_().f_82481_, 0);
            }
            Path path=null;
            for (int i = 0; i < 30; i++) {
                // Try a random position away from the entity; skip it if it is closer to the entity than to the mob.
                Vec3 possibleTargetPos = DefaultRandomPos.m_148407_((PathfinderMob) this.mob, 24, 11, pEntity.m_20182_());
                if (possibleTargetPos == null || pEntity.m_20275_(possibleTargetPos.f_82479_, possibleTargetPos.f_82480_, possibleTargetPos.f_82481_) < this.mob.m_20275_(possibleTargetPos.f_82479_, possibleTargetPos.f_82480_, possibleTargetPos.f_82481_)) {
                    continue;
                }
                if (hasLineOfSight(possibleTargetPos) && this.mob.m_9236_() == pEntity.m_9236_()) {
                    path = pathnavigation.m_26524_(possibleTargetPos.f_82479_, possibleTargetPos.f_82480_, possibleTargetPos.f_82481_, 0);
                    break;
                } else{
                    path = pathnavigation.m_26524_(possibleTargetPos.f_82479_, possibleTargetPos.f_82480_, possibleTargetPos.f_82481_, 0);
                    break;
                }
            }
            return path;
        }
    }

    /**
     * True when a ClipContext ray from the mob at m_20188_ height to the point misses every block
     * collider, with fluids ignored; points where m_82554_ exceeds 128 count as blocked.
     */
    public boolean hasLineOfSight(Vec3 pos){
        Vec3 start = new Vec3(this.mob.m_20185_(), this.mob.m_20188_(),this.mob.m_20189_());
        Vec3 end= new Vec3(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        if (end.m_82554_(start)>128){
            return false;
        }
        BlockHitResult hit = this.mob.f_19853_.m_45547_(new ClipContext(start,end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,this.mob));
        return hit.m_6662_() == HitResult.Type.MISS;
    }
}
