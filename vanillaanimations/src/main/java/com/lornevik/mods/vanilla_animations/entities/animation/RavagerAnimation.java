/*
 * Chooses which looping GeckoLib animation a replaced ravager model plays each time its controller
 * is evaluated. The mob comes in through setMob and must be set before the controller first runs,
 * since the predicate reads it on every call. The predicate checks modifiers on the attribute
 * instance fetched with Attributes.f_22279_, then the event's limb swing. The first matching
 * branch sets both the clip and its playback speed.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class RavagerAnimation implements IAnimatable, IGeoReplacedEntity {
	public Mob entity;
	@Override
	public Mob getMob() {
		return entity;
	}
	@Override
	public void setMob(Mob mob) {
		entity = mob;
	}
	
	/**
	 * Built once per instance from this object and handed back by getFactory on every request.
	 */
	AnimationFactory factory = GeckoLibUtil.createFactory(this);

	@Override
	public void registerControllers(AnimationData data) {
		// One controller with a 3-tick transition, so a switch between the clips below is blended
		// over three ticks rather than cut.
		data.addAnimationController(new AnimationController(this, "controller", 3, this::predicate));
	}

	@Override
	public AnimationFactory getFactory() {
		return factory;
	}
	private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event){
		// Fetched again on each evaluation, so a modifier added or removed elsewhere changes the
		// chosen clip on the next evaluation.
		AttributeInstance instance = getMob().m_21051_(Attributes.f_22279_);
		//Basics
		if (instance.m_22109_(VanillaAnimationsAttributes.MODIFIER_ROAR)) {
			event.getController().animationSpeed = 2;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ravager_mcd.roar", ILoopType.EDefaultLoopTypes.LOOP));
		}
		else if (instance.m_22109_(VanillaAnimationsAttributes.MODIFIER_READY)) {
			event.getController().animationSpeed = 1.5;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ravager_mcd.roaring", ILoopType.EDefaultLoopTypes.LOOP));
		}
		else if (instance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)) {
			event.getController().animationSpeed = 1.5;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ravager_mcd.bite", ILoopType.EDefaultLoopTypes.LOOP));
		}
		else if (instance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE2)) {
			event.getController().animationSpeed = 1.5;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ravager_mcd.bite2", ILoopType.EDefaultLoopTypes.LOOP));
		}
		else if (instance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE3)) {
			event.getController().animationSpeed = 1;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ravager_mcd.run_bite", ILoopType.EDefaultLoopTypes.LOOP));
		}
		else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
			event.getController().animationSpeed = 0.95d;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_when_look_at", ILoopType.EDefaultLoopTypes.LOOP));
		}
		else if (instance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)) {
			event.getController().animationSpeed = 1.8;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.ravager_mcd.run", ILoopType.EDefaultLoopTypes.LOOP));
		}
		else {
			// Fallback movement clip: speed is 1.6 when f_20916_ is zero or below and 2.4
			// otherwise, e.g. f_20916_ = 5 gives 2.4.
			event.getController().animationSpeed = getMob().f_20916_ <= 0 ? 1.6d : 2.4d;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("new_move", ILoopType.EDefaultLoopTypes.LOOP));
		}
		// CONTINUE is returned on every path, so the controller keeps playing the clip last set.
		return PlayState.CONTINUE;
	}
}
