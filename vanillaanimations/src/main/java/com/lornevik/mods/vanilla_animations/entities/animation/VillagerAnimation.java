/*
 * Drives two GeckoLib controllers for a replaced villager model. One chooses the body clip and its
 * speed, and the other picks between the baby and new clips from m_6162_. The body predicate sets
 * nothing unless the mob set through setMob is a Villager. It checks sleeping first, then standing
 * still, then moving. Standing splits on m_35303_, fear and trading, while moving speeds up and
 * switches to fear clips when a raid or SPEED_MODIFIER_RUN applies. A static helper builds a
 * weighted look-or-wait behaviour pair.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.DoNothing;
import net.minecraft.world.entity.ai.behavior.RunOne;
import net.minecraft.world.entity.ai.behavior.SetEntityLookTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class VillagerAnimation implements IAnimatable, IGeoReplacedEntity {
	public Mob entity;
	@Override
	public Mob getMob() {
		return entity;
	}
	@Override
	public void setMob(Mob mob) {
		entity = mob;
	}
	
	AnimationFactory factory = GeckoLibUtil.createFactory(this);

	@Override
	public void registerControllers(AnimationData data) {
		data.addAnimationController(new AnimationController(this, "controller", 3, this::predicate));
		// The baby controller has a zero-tick transition, so its baby/new choice switches at once
		// and runs alongside the main controller.
		data.addAnimationController(new AnimationController(this, "baby", 0, this::baby));
	}

	@Override
	public AnimationFactory getFactory() {
		return factory;
	}
	private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event){
		// For a mob that is not a Villager the method falls through to CONTINUE without setting
		// any clip.
		if (getMob() instanceof Villager villager) {
			AttributeInstance instance = getMob().m_21051_(Attributes.f_22279_);
			Vec3 velocity = getMob().m_20184_();
	        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
	        float mult = 0.75f;
	        boolean trading = villager.m_35306_();
			boolean fear = false; //Raid status
			// The ServerLevel cast and raid lookup are only attempted when f_46443_ on the
			// villager's f_19853_ is false; otherwise fear stays false at this point.
			if (!villager.f_19853_.f_46443_) {
	           Raid raid = ((ServerLevel) villager.f_19853_).m_8832_(villager.m_20183_());
	           // Raid fear needs a raid found at m_20183_ with m_37782_ true and both m_37767_ and
	           // m_37768_ false.
	           fear = raid != null && raid.m_37782_() && !raid.m_37767_() && !raid.m_37768_();
			}
	           // SPEED_MODIFIER_RUN alone is also enough to set fear, whatever the raid check
	           // gave.
	           fear = fear || instance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
	           // Sleeping takes precedence over every other state, including fear and movement.
	           if (villager.m_5803_()) {
	        	   event.getController().animationSpeed = 1.0d;
	        	   event.getController().setAnimation(new AnimationBuilder().addAnimation("sleep", ILoopType.EDefaultLoopTypes.LOOP));
	           }else {
			if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
				// A positive m_35303_ makes a standing villager play rot, ahead of both fear and
				// trading.
				if (villager.m_35303_() > 0) {
					event.getController().animationSpeed = 1.0d;
					event.getController().setAnimation(new AnimationBuilder().addAnimation("rot", ILoopType.EDefaultLoopTypes.LOOP));
				}else {
					event.getController().animationSpeed = 1.0d;
					// Fear is tested before trading, so a trading villager during a raid shows
					// idle_fear.
					event.getController().setAnimation(new AnimationBuilder().addAnimation(fear ? "idle_fear" :
						trading ? "trade" :
						"idle", ILoopType.EDefaultLoopTypes.LOOP));
				}
			}else {
				// Same clamp as walking, then times 1.5 under fear: groundSpeed 0.05 gives 1.0, or
				// 1.5 when afraid. The largest possible value is 2.1 * 1.5 = 3.15.
				event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20f, 2.1), 0.15) * (fear ? 1.5d : 1));
				// The clip name is assembled from parts, e.g. a frightened baby plays
				// walk_fear_baby. The standing clips get no baby suffix.
				event.getController().setAnimation(new AnimationBuilder().addAnimation((fear ? "walk_fear" : "walk") + (villager.m_6162_() ? "_baby" : ""), ILoopType.EDefaultLoopTypes.LOOP));
			}}
		}
		return PlayState.CONTINUE;
	}
	private <P extends IAnimatable> PlayState baby(AnimationEvent<P> event){
		if (getMob().m_6162_()) {
			event.getController().setAnimation(new AnimationBuilder().addAnimation("baby", ILoopType.EDefaultLoopTypes.LOOP));
		}else {
			event.getController().setAnimation(new AnimationBuilder().addAnimation("new", ILoopType.EDefaultLoopTypes.LOOP));
		}
		return PlayState.CONTINUE;
	}
	
	/**
	 * Returns weight 5 paired with a RunOne that picks one option by weight on each run. Each
	 * SetEntityLookTarget (range 8) has 2 of 12, and DoNothing for 30 to 60 ticks has 8 of 12.
	 */
	private static Pair<Integer, Behavior<LivingEntity>> getMinimalLookBehavior() {
    	
      return Pair.of(5, new RunOne<>(ImmutableList.of(
              Pair.of(new SetEntityLookTarget(EntityType.f_20492_, 8f), 2),
              Pair.of(new SetEntityLookTarget(EntityType.f_20532_, 8f), 2),
              Pair.of(new DoNothing(30, 60), 8))
      	));
	}

	
}
