/*
 * Runs a crossbow attack for a mob as a state machine held in crossbowState: UNCHARGED, then
 * CHARGING, CHARGED, READY_TO_SHOOT, READY_TO_ATTACK, SHOOTING, and back to UNCHARGED. m_8056_
 * sets the first state from the held crossbow, and m_8037_ moves the state forward on each call.
 * Between shots the mob walks to a loading spot from findPathToChargeCrossbow, or to a firing spot
 * from findPathToShootCrossbow. The fields timer, seeTime and updatePathDelay carry counts from
 * one m_8037_ call to the next. Each state adds its own modifiers to the movement-speed attribute,
 * and m_8041_ strips all five of them when the goal ends.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VACombatEvents;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * T must be a pathfinding, ranged and crossbow mob at once, because m_8037_ calls methods from all
 * three types on the same object.
 */
public class GeoPillagerCrossbowAttackGoal<T extends PathfinderMob & RangedAttackMob & CrossbowAttackMob> extends Goal{
	
	/**
	 * Sampled after each path request to refill updatePathDelay, so paths are recomputed only
	 * every few calls instead of on every one.
	 */
	public static final UniformInt PATHFINDING_DELAY_RANGE = TimeUtil.m_145020_(1, 2);
    protected final T mob;
    /**
     * Overwritten by m_8056_, so a mob that starts the goal holding a loaded crossbow skips
     * charging.
     */
    private CrossbowState crossbowState = CrossbowState.UNCHARGED;
    private final double speedModifier;
    /**
     * Kept squared and turned back into a distance with Math.sqrt in m_8037_; an attackRadius of
     * 15 gives 225.
     */
    private final float attackRadiusSqr;
    /**
     * Positive while the target stays visible and negative while it stays hidden; it is set back
     * to zero whenever visibility flips.
     */
    private int seeTime;
    /**
     * Counts calls spent in SHOOTING or READY_TO_SHOOT, and is zeroed on each call that reaches
     * the general branch of m_8037_.
     */
    private int timer;
    /**
     * Counts down only on calls that want a new path, and a path is requested only once it reaches
     * zero or less.
     */
    private int updatePathDelay;

    /**
     * The goal claims the MOVE and LOOK flags.
     */
    public GeoPillagerCrossbowAttackGoal(T geoPillager, double speedModifier, float attackRadius) {
        this.mob = geoPillager;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

	@Override
	public boolean m_8036_() {
		return this.isValidTarget() && this.isHoldingCrossbow();
	}
	
	/**
	 * Checks a small box (0.85 on each side) around a point ahead of the mob at about half its eye
	 * height, and returns false if any other Raider is in it; the mob itself is excluded by the
	 * filter.
	 */
	public boolean canShoot(){
		final Vec3 eyes = VACombatEvents.getOffsetPos(mob, 0, (mob.m_20188_()-mob.m_20186_())/2, 1.5, mob.m_6080_());
		return mob.f_19853_.m_6443_(Raider.class, new AABB(eyes, eyes).m_82400_(0.85), (entity) -> entity != mob).isEmpty();
	}

	private boolean isHoldingCrossbow() {
		return this.mob.m_21093_((item) -> {
	         return item.m_41720_() instanceof CrossbowItem;
	    });
	}

	/**
	 * The goal keeps running while the target is valid and a crossbow is held, and either m_8036_
	 * passes or navigation's m_26571_ reports false.
	 */
	@Override
	public boolean m_8045_() {
		return this.isValidTarget() && (this.m_8036_() || !mob.m_21573_().m_26571_()) && this.isHoldingCrossbow();
	}

	private boolean isValidTarget() {
		return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
	}
	
	/**
	 * A loaded crossbow in the matching hand starts the goal at CHARGED; any other case starts it
	 * at UNCHARGED.
	 */
	@Override
	public void m_8056_() {
		this.mob.m_21561_(true);
		if(CrossbowItem.m_40932_(ProjectileWeaponItem.m_43010_(this.mob, (item) -> item.m_41720_() instanceof CrossbowItem))){
			crossbowState = CrossbowState.CHARGED;
		} else crossbowState = CrossbowState.UNCHARGED;
	}
	
	/**
	 * Ends any item use in progress and clears the charged flag on the item in use. It also drops
	 * the target and resets seeTime. Every speed modifier that m_8037_ can add is removed here, so
	 * none stays on the mob after the goal stops.
	 */
	@Override
	public void m_8041_() {
		super.m_8041_();
		this.mob.m_21561_(false);
		this.mob.m_6710_((LivingEntity)null);
		this.seeTime = 0;
		if (this.mob.m_6117_()) {
			this.mob.m_5810_();
			this.mob.m_6136_(false);
			CrossbowItem.m_40884_(this.mob.m_21211_(), false);
		}
		AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
		speed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
		speed.m_22130_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
		speed.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
		speed.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
		speed.m_22130_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
	}

	@Override
    public boolean m_183429_() {
        return true;
    }

	@Override
	public void m_8037_() {
		final LivingEntity target = this.mob.m_5448_();
		// With no target the call returns at once and the state stays as it was.
		if(target == null) return;
		final boolean canSee = mob.m_21574_().m_148306_(target);
		this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
		final AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
		// After a shot the mob stands still for 9 calls, then becomes UNCHARGED and loses the
		// shoot modifier.
		if(crossbowState == CrossbowState.SHOOTING){
			timer++;
			this.mob.m_21573_().m_26573_();
			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
			if(timer >= 9){
				crossbowState = CrossbowState.UNCHARGED;
				if(speed.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)){
					speed.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
				}
			}
			return;
		} else if(crossbowState == CrossbowState.READY_TO_SHOOT) {
			// The timer counts only while the target is seen, so an aim delay spent behind cover
			// does not count.
			if(canSee) timer++;
			this.mob.m_21573_().m_26573_();
			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
			// The shot needs a delay of 15 plus a random draw from m_188503_(30); a draw of 10
			// gives 25. The target must also be close enough, or the mob must be more than 2
			// blocks above it while it is not chasing a Bad Omen player. The distance passes the
			// mob's own Y, so height difference is ignored; an m_19028_() value of 3 raises the
			// limit from 14 to 20. Finally the line of fire must be free of other raiders, or
			// m_20159_() must be true.
			if((timer >= 15+this.mob.m_217043_().m_188503_(30)) && (Mth.m_14116_((float)this.mob.m_20275_(this.mob.m_5448_().m_20182_().f_82479_, this.mob.m_20186_(), this.mob.m_5448_().m_20182_().f_82481_)) 
			<= 14 + (this.mob.f_19853_.m_46791_().m_19028_()-1)*3 || 
			(this.mob.m_20186_() > target.m_20186_()+2 && (!this.mob.getPersistentData().m_128441_("isChasingBadOmenPlayer") || !this.mob.getPersistentData().m_128471_("isChasingBadOmenPlayer")))) && (this.canShoot() || this.mob.m_20159_())){
				crossbowState = CrossbowState.READY_TO_ATTACK;
				if(speed.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT)){
					speed.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
				}
			} else if(timer >= 40){
				if(speed.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT)){
					speed.m_22130_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
				}
				final double distance = Mth.m_14116_((float)this.mob.m_20275_(this.mob.m_5448_().m_20182_().f_82479_, this.mob.m_20186_(), this.mob.m_5448_().m_20182_().f_82481_));
				if(distance > 8.60D){
					this.mob.m_21573_().m_5624_(target, this.speedModifier * 0.65F);
				}
			}
			return;
		}
		// Zeroing here means that each entry into READY_TO_SHOOT counts its delay from 0.
		timer = 0;
		final boolean flag = this.seeTime > 0;
		if(canSee != flag){
			this.seeTime = 0;
		}
		if(canSee){
			seeTime++;
		} else {
			seeTime--;
		}
		final double distance = Mth.m_14116_((float)this.mob.m_20275_(this.mob.m_5448_().m_20182_().f_82479_, this.mob.m_20186_(), this.mob.m_5448_().m_20182_().f_82481_));
		// flag2 means the target is seen and in firing range. The range is the attack radius plus
		// 3 for each step of m_19028_() above 1, so radius 15 with a value of 3 gives 21. Being
		// more than 2 blocks above a target also counts as in range while the mob is not chasing a
		// Bad Omen player.
		boolean flag2 = (((distance <= Math.sqrt(this.attackRadiusSqr)+(this.mob.f_19853_.m_46791_().m_19028_()-1)*3) || (mob.m_20186_() > target.m_20186_()+2 
		&& (!this.mob.getPersistentData().m_128441_("isChasingBadOmenPlayer") || !this.mob.getPersistentData().m_128471_("isChasingBadOmenPlayer")))) && canSee);
		// flag3 means the mob should load where it stands. Since && binds tighter than ||, it
		// holds when the target is farther than sqrt(r²+16) (about 15.52 for r = 15), or the mob
		// is high above the target without the chase flag, or the target is hidden, or m_20159_()
		// is true.
		boolean flag3 = distance > Math.sqrt(this.attackRadiusSqr+16.0) || mob.m_20186_() > target.m_20186_()+2 && 
			(!this.mob.getPersistentData().m_128441_("isChasingBadOmenPlayer") || !this.mob.getPersistentData().m_128471_("isChasingBadOmenPlayer")) || 
			!canSee || this.mob.m_20159_();
		// With the custom goal switched off, any distance counts as firing range and loading
		// starts within 14 blocks.
		if(!VAConfig.COMMON.enable_custom_pillager_goal.get()){
			flag2 = true;
			flag3 = (distance <= 14);
		}
		// A patrolling mob whose m_33066_() is true loads once inside the plain radius, but only
		// when no PatrollingMonster within 24 blocks passes m_33067_.
		if(this.mob instanceof PatrollingMonster patrollingMonster){
			if((patrollingMonster.m_33066_() && 
				(patrollingMonster.f_19853_.m_6443_(PatrollingMonster.class, patrollingMonster.m_20191_().m_82400_(24.0), PatrollingMonster::m_33067_).isEmpty())))
			{
				flag3 = distance < Math.sqrt(this.attackRadiusSqr);
			}
		}
		// A loaded mob that is not yet in range walks toward a firing spot, at full speed when
		// canRun allows and 0.65 speed otherwise. The RUN3 modifier follows canRun on every call.
		// Once in range the mob stops, unless m_20159_() is true.
		if(crossbowState == CrossbowState.CHARGED){
			if(!flag2){
				--this.updatePathDelay;
				if (this.updatePathDelay <= 0) {
					this.mob.m_21573_().m_26536_(findPathToShootCrossbow(target), canRun() ? this.speedModifier : this.speedModifier * 0.65D );
					this.updatePathDelay = PATHFINDING_DELAY_RANGE.m_214085_(this.mob.m_217043_());
				}
				if(canRun()){
					if(!speed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)){
						speed.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
					}
				} else {
					if(speed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)){
						speed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
					}
				}
			} else {
				if(!this.mob.m_20159_()){
					this.updatePathDelay = 0;
					this.mob.m_21573_().m_26573_();
				}
			}
		}
		Path path = findPathToChargeCrossbow(target);
		if(!VAConfig.COMMON.enable_custom_pillager_goal.get()){
			path = findPathToShootCrossbow(target);
		}
		// With no loading path, the mob gets a 47.5% chance per call to load in place once the
		// path delay has run out or f_20916_ is above zero, so it does not wait forever for a
		// path.
		if(path == null){
			if(this.updatePathDelay <= 0 || this.mob.f_20916_ > 0){
				flag3 = flag3 || this.mob.m_217043_().m_188501_() <= 0.475f;
			}
		}
		// An unloaded mob that should not load yet retreats along the path, at 1.1 speed if canRun
		// allows and 0.6 speed otherwise.
		if(crossbowState == CrossbowState.UNCHARGED){
			if(!flag3){
				--this.updatePathDelay;
				if (this.updatePathDelay <= 0 && path != null) {
					this.mob.m_21573_().m_26536_(path, canRun() ? this.speedModifier * 1.1D : this.speedModifier * 0.60D );
					this.updatePathDelay = PATHFINDING_DELAY_RANGE.m_214085_(this.mob.m_217043_());
				}
				if(canRun()){
					if(!speed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)){
						speed.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
					}
				} else {
					if(speed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)){
						speed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3);
					}
				}
			} else {
				if(!this.mob.m_20159_()){
					this.updatePathDelay = 0;
					this.mob.m_21573_().m_26573_();
				}
			}
		}
		// When target.m_142582_(mob) is false, the state outside CHARGING is reset from the
		// crossbow itself. A READY_TO_ATTACK mob therefore falls back to CHARGED, since its
		// crossbow is still loaded.
		if(!target.m_142582_(this.mob) && this.crossbowState != CrossbowState.CHARGING){
			final ItemStack itemstack = this.mob.m_21120_(ProjectileUtil.getWeaponHoldingHand(this.mob, (item) -> item instanceof CrossbowItem));
			if(!CrossbowItem.m_40932_(itemstack)){
				this.crossbowState = CrossbowState.UNCHARGED;
			}
			else {
				this.crossbowState = CrossbowState.CHARGED;
			}
		}
		if(this.crossbowState != CrossbowState.CHARGING){
			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
		}
		// Starting to load uses the hand that holds the crossbow, sets the charging flag, and adds
		// the charge modifier once.
		if(this.crossbowState == CrossbowState.UNCHARGED && flag3){
			this.mob.m_6672_(ProjectileUtil.getWeaponHoldingHand(this.mob, (item) -> item instanceof CrossbowItem));
			this.crossbowState = CrossbowState.CHARGING;
			this.mob.m_6136_(true);
			if(!speed.m_22109_(VanillaAnimationsAttributes.MODIFIER_CHARGE)){
				speed.m_22118_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
			}
		} else if(this.crossbowState == CrossbowState.CHARGING){
			// If the item use has stopped, the state goes back to UNCHARGED, but the use-time
			// check below still runs on this call.
			if(!this.mob.m_6117_()){
				this.crossbowState = CrossbowState.UNCHARGED;
			}
			final int i = this.mob.m_21252_();
			final ItemStack itemstack1 = this.mob.m_21211_();
			// Loading ends once the use duration reaches the crossbow's required time from
			// CrossbowItem.m_40939_.
			if(i >= CrossbowItem.m_40939_(itemstack1)){
				this.mob.m_21253_();
				this.crossbowState = CrossbowState.CHARGED;
				this.mob.m_6136_(false);
				speed.m_22130_(VanillaAnimationsAttributes.MODIFIER_CHARGE);
			}
		} else if(this.crossbowState == CrossbowState.CHARGED && flag2){
			if(canSee){
				this.crossbowState = CrossbowState.READY_TO_SHOOT;
				if(!speed.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT)){
					speed.m_22118_(VanillaAnimationsAttributes.MODIFIER_READY_TO_SHOOT);
				}
				if(!speed.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT)){
					speed.m_22118_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
				}
			}
		} else if(this.crossbowState == CrossbowState.READY_TO_ATTACK && canSee){
			this.mob.m_6504_(target, 1.0F);
			final ItemStack itemstack2 = this.mob.m_21120_(ProjectileUtil.getWeaponHoldingHand(this.mob, (item) -> item instanceof CrossbowItem));
			CrossbowItem.m_40884_(itemstack2, false);
			this.crossbowState = CrossbowState.SHOOTING;
			if(!speed.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)){
				speed.m_22118_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
			}
			speed.m_22130_(VanillaAnimationsAttributes.IS_READY_TO_SHOT);
		}
		if(this.crossbowState == CrossbowState.READY_TO_SHOOT && !this.mob.m_20159_()){
			this.mob.m_21573_().m_26573_();
		}
		if(this.crossbowState == CrossbowState.CHARGING && !this.mob.m_20159_()){
			this.mob.m_21573_().m_26573_();
		}
		// While m_20159_() is true the mob keeps moving toward the target at 1.1 speed, which
		// overrides every stop made earlier in the call.
		if(this.mob.m_20159_()){
			this.mob.m_21573_().m_5624_(target, this.speedModifier * 1.1D);
		}
	}
	
	/**
	 * Makes up to 24 draws of a random position around the target. A draw is skipped when the
	 * target is closer to it than the mob is, and the first draw that passes gets a path. The
	 * method returns null if no draw passes.
	 */
	public Path findPathToChargeCrossbow(LivingEntity target){
		final PathNavigation pathnavigation = this.mob.m_21573_();
		Path path = null;
		for(int i = 0; i < 24; i++){
			final Vec3 vec3 = DefaultRandomPos.m_148407_(this.mob, 24, 11, target.m_20182_());
			if(vec3 != null){
				if(target.m_20275_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_) < 
					this.mob.m_20275_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_)){
				continue;
				}
				if(hasLineOfSight(vec3) && this.mob.m_9236_() == target.m_9236_()){
					path = pathnavigation.m_26524_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 0);
				} else {
					path = pathnavigation.m_26524_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 0);
				}
				break;
			}
		}
		return path;
	}
	
	/**
	 * When the target is at least 2 blocks lower, within 22 blocks, and not flagged as chased, the
	 * method looks for a spot near the mob from which the target has line of sight. A spot lower
	 * than the mob is refused unless m_33066_() or the chase flag holds. Otherwise it paths
	 * straight at the target.
	 */
	public Path findPathToShootCrossbow(LivingEntity target){
		final PathNavigation pathnavigation = this.mob.m_21573_();
		Path path = null;
		if((target.m_20186_()+2 <= this.mob.m_20186_()) && (target.m_20270_(this.mob) <= 22) && 
		(!this.mob.getPersistentData().m_128441_("isChasingBadOmenPlayer") || !this.mob.getPersistentData().m_128471_("isChasingBadOmenPlayer"))){
			for(int i = 0; i < 24; i++){
				final Vec3 vec3 = DefaultRandomPos.m_148407_(this.mob, 7, 1, this.mob.m_20182_());
				if(vec3 != null){
					if(!(vec3.m_7098_() < this.mob.m_20186_())||
					(((PatrollingMonster)this.mob).m_33066_() || 
					(this.mob.getPersistentData().m_128441_("isChasingBadOmenPlayer") && this.mob.getPersistentData().m_128471_("isChasingBadOmenPlayer"))))
					{
						if(hasLineOfSight(vec3, target) && this.mob.m_9236_() == target.m_9236_()){
							path = pathnavigation.m_26524_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 0);
						} else {
							continue;
						}
						break;
					}
				}
			}
			return path;
		}
		return pathnavigation.m_6570_(target, 0);
	}
	
	 /**
	  * Casts a ray from the mob's eye-height point to pos, against block colliders only and
	  * ignoring fluids. Points more than 128 blocks away count as not visible.
	  */
	 public boolean hasLineOfSight(Vec3 pos) {
	      final Vec3 vec3 = new Vec3(this.mob.m_20185_(), this.mob.m_20188_(), this.mob.m_20189_());
	      final Vec3 vec31 = new Vec3(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	      if (vec31.m_82554_(vec3) > (double)128.0F) {
	         return false;
	      } else {
	         return this.mob.f_19853_.m_45547_(new ClipContext(vec3, vec31, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.mob)).m_6662_() == HitResult.Type.MISS;
	      }
	 }

	/**
	 * Same ray test as the overload above, but cast from livingEntity's eye height, so it asks
	 * whether that entity can see pos.
	 */
	public boolean hasLineOfSight(Vec3 pos, LivingEntity livingEntity) {
		final Vec3 vec3 = new Vec3(livingEntity.m_20185_(), livingEntity.m_20188_(), livingEntity.m_20189_());
	    final Vec3 vec31 = new Vec3(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	    if (vec31.m_82554_(vec3) > (double)128.0F) {
	         return false;
	    } else {
	         return livingEntity.f_19853_.m_45547_(new ClipContext(vec3, vec31, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, livingEntity)).m_6662_() == HitResult.Type.MISS;
	    }
	 }
	 
 	/**
 	 * The constants are declared out of order; m_8037_ moves through them as UNCHARGED, CHARGING,
 	 * CHARGED, READY_TO_SHOOT, READY_TO_ATTACK, SHOOTING, and compares them only by identity.
 	 */
 	enum CrossbowState{
		UNCHARGED,
		CHARGING,
		READY_TO_SHOOT,
		SHOOTING,
		CHARGED,
		READY_TO_ATTACK
		;
	}

	/**
	 * Running is never allowed in READY_TO_ATTACK. Otherwise the mob may run when it is less than
	 * 2 blocks above its target, or when the chase flag is true. A mob at Y 70 with its target at
	 * Y 67 may not run (70 is not below 69) unless the flag is set.
	 */
	private boolean canRun() {
		return crossbowState != CrossbowState.READY_TO_ATTACK && ((this.mob.m_5448_() != null && mob.m_20186_() < this.mob.m_5448_().m_20186_()+2) ||
			(this.mob.getPersistentData().m_128441_("isChasingBadOmenPlayer") && 
			this.mob.getPersistentData().m_128471_("isChasingBadOmenPlayer")));
	}
	
	
}
