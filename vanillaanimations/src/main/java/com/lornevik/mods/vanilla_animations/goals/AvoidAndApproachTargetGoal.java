/*
 * Keeps a mob at a middle distance from its current target, the entity from m_5448_, using the
 * AvoidEntityGoal base class for its radius field f_25017_. Each tick m_8037_ compares the mob's
 * m_20275_ distance to the target with the square of f_25017_. Beyond it, the mob paths to the
 * target at the sprint modifier. Well inside it, the mob walks to a spot from
 * findPathToChargeCrossbow. In the band between, navigation stops. The delayCounter field spaces
 * these requests, and m_8036_ and m_8045_ apply the same target checks.
 */
package com.lornevik.mods.vanilla_animations.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AvoidAndApproachTargetGoal<T extends LivingEntity> extends AvoidEntityGoal<T> {
	private final PathfinderMob mob;
	private final double walkSpeedModifier;
	private final double sprintSpeedModifier;
	private final boolean followingTargetEvenIfNotSeen;
	private final TargetingConditions avoidEntityTargeting;
	/**
	 * Ticks until the next movement decision; m_8037_ lowers it every tick, so it can go negative
	 * until a branch resets it to 38, 0 or 8.
	 */
	private int delayCounter;
	private int attackTimer;
	private boolean avoidingTarget;

	public AvoidAndApproachTargetGoal(PathfinderMob mobIn, Class<T> entityClassToAvoidIn, float avoidDistanceIn, double farSpeedIn, double nearSpeedIn, boolean followingTargetEvenIfNotSeen) {
		super(mobIn, entityClassToAvoidIn, avoidDistanceIn, farSpeedIn, nearSpeedIn);
		this.mob = mobIn;
		this.walkSpeedModifier = farSpeedIn;
		this.sprintSpeedModifier = nearSpeedIn;
		this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
		this.avoidEntityTargeting = TargetingConditions.m_148352_().m_26883_((double)avoidDistanceIn).m_26888_(LivingEntity::m_6084_);
		m_7021_(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
	}

	/**
	 * Needs a target that passes m_6084_. Without followingTargetEvenIfNotSeen, the answer is only
	 * whether navigation's m_26571_ is false. Otherwise the target's block position must pass
	 * m_21444_, and a Player target must fail both m_5833_ and m_7500_; other targets pass.
	 */
	@Override
	public boolean m_8036_() {
		LivingEntity livingEntity = this.mob.m_5448_();
		if (livingEntity == null) return false;
		if (!livingEntity.m_6084_()) return false;
		if (!this.followingTargetEvenIfNotSeen) return !this.mob.m_21573_().m_26571_();
		if (!this.mob.m_21444_(livingEntity.m_20183_())) return false;
		return !(livingEntity instanceof Player) || !((Player)livingEntity).m_5833_() && !((Player)livingEntity).m_7500_();
	}

	/**
	 * Same checks as m_8036_, so the goal runs exactly as long as it could start.
	 */
	@Override
	public boolean m_8045_() {
		LivingEntity livingEntity = this.mob.m_5448_();
		if (livingEntity == null) return false;
		if (!livingEntity.m_6084_()) return false;
		if (!this.followingTargetEvenIfNotSeen) return !this.mob.m_21573_().m_26571_();
		if (!this.mob.m_21444_(livingEntity.m_20183_())) return false;
		return !(livingEntity instanceof Player) || !((Player)livingEntity).m_5833_() && !((Player)livingEntity).m_7500_();
	}

	@Override
	public void m_8056_() {	
	}

	/**
	 * Clears the inherited f_25016_ reference so no entity from this run stays stored in the
	 * parent.
	 */
	@Override
	public void m_8041_() {
		this.f_25016_ = null;
	}

	@Override
	public void m_8037_() {
		LivingEntity livingEntity = this.mob.m_5448_();
		if (livingEntity == null) return;
		// With f_25017_ = 10 the square is 100: the mob retreats when d0 is below 84 and the
		// counter has run out, stops when the counter is at 16 or below but not out, and
		// approaches when d0 is above 100.
		double d0 = this.mob.m_20275_(livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_());
		--this.delayCounter;
		if (!(d0 > (double)this.f_25017_ * this.f_25017_)) {
			if (this.f_25017_ * this.f_25017_ - 16.0f > d0 && this.delayCounter <= 0) {
				// After a retreat starts, 22 ticks pass before the counter falls to 16 and the
				// stop branch can fire.
				this.delayCounter = 38;
				this.mob.m_21573_().m_26536_(findPathToChargeCrossbow(livingEntity), this.walkSpeedModifier);
			} else if (this.delayCounter <= 16) {
				// Zeroing the counter lets the next tick choose a new action at once.
				this.delayCounter = 0;
				this.mob.m_21573_().m_26573_();
			}
		} else if (this.delayCounter <= 0) {
			this.delayCounter = 8;
			// Re-issued every 8 ticks so the path keeps up with a moving target.
			this.mob.m_21573_().m_5624_(livingEntity, this.sprintSpeedModifier);
		}
		this.mob.m_21563_().m_24960_(livingEntity, 30.0f, 30.0f);
	}

	/**
	 * Draws up to 30 positions from DefaultRandomPos.m_148407_ with 24 and 11, relative to the
	 * target's m_20182_ position. Candidates that are null, or nearer the target than the mob, are
	 * skipped. Returns null if all 30 tries fail.
	 */
	public Path findPathToChargeCrossbow(LivingEntity toAvoid) {
		PathNavigation pathNav = this.mob.m_21573_();
		Path path = null;
		for (int i = 0; i < 30; ++i) {
			Vec3 chargePosition = DefaultRandomPos.m_148407_(this.mob, 24, 11, toAvoid.m_20182_());
			if (chargePosition == null) continue;
			if (toAvoid.m_20275_(chargePosition.f_82479_, chargePosition.f_82480_, chargePosition.f_82481_) < this.mob.m_20275_(chargePosition.f_82479_, chargePosition.f_82480_, chargePosition.f_82481_)) continue;
			// Both branches build the path to the same candidate and stop, so the first candidate
			// to pass the distance test is used, whatever hasLineOfSight and the level comparison
			// return.
			if (!this.hasLineOfSight(chargePosition) || this.mob.m_9236_() != toAvoid.m_9236_()) {
				path = pathNav.m_26524_(chargePosition.f_82479_, chargePosition.f_82480_, chargePosition.f_82481_, 0);
				break;
			}
			path = pathNav.m_26524_(chargePosition.f_82479_, chargePosition.f_82480_, chargePosition.f_82481_, 0);
			break;
		}
		return path;
	}

	/**
	 * Casts a ray against block colliders, ignoring fluids, from the mob's m_20188_ height to pos.
	 * Points more than 128 apart by m_82554_ count as not visible without a ray.
	 */
	public boolean hasLineOfSight(Vec3 pos) {
		Vec3 mobEye = new Vec3(this.mob.m_20185_(), this.mob.m_20188_(), this.mob.m_20189_());
		Vec3 targetPos = new Vec3(pos.f_82479_, pos.f_82480_, pos.f_82481_);
		if (targetPos.m_82554_(mobEye) > 128.0) return false;
		return this.mob.f_19853_.m_45547_(
				new ClipContext(mobEye, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.mob)).m_6662_() == HitResult.Type.MISS;
	}

}
