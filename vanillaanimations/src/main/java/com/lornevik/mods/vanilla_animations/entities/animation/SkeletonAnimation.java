/*
 * Chooses the looping animation for a replaced skeleton model from its modifiers, its limb swing
 * and the item returned by m_21205_. The mob must be set through setMob before the controller
 * runs. Attack comes first, then standing still, then moving. The standing and moving clips are
 * split further by whether that item is a ProjectileWeaponItem and by m_5912_.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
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

public class SkeletonAnimation implements IAnimatable, IGeoReplacedEntity {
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
	}

	@Override
	public AnimationFactory getFactory() {
		return factory;
	}
	private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event){
		AttributeInstance instance = getMob().m_21051_(Attributes.f_22279_);
		Vec3 velocity = getMob().m_20184_();
        // Only two of the vector's components feed groundSpeed, so the third component has no
        // effect on walk speed.
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        ItemStack hand = getMob().m_21205_();
		//Basics
		if (instance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)) {
			event.getController().animationSpeed = 3;
			event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.zombie.attack", ILoopType.EDefaultLoopTypes.LOOP));
		}
		else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
			event.getController().animationSpeed = 1.0d;
			// idle3 needs a ProjectileWeaponItem in hand and m_5912_ true. idle2 needs only the
			// weapon. Any other item, including an empty stack, gives idle.
			event.getController().setAnimation(new AnimationBuilder().addAnimation(hand.m_41720_() instanceof ProjectileWeaponItem && getMob().m_5912_() ? "idle3":
				hand.m_41720_() instanceof ProjectileWeaponItem ? "idle2":
				"idle", ILoopType.EDefaultLoopTypes.LOOP));
		}
		//moving
		else
		{
			// Walk speed is groundSpeed times 20, clamped to 0.15 to 2.1: groundSpeed 0.05 gives
			// 1.0, 0.2 gives 4.0 and is cut to 2.1, and 0.005 gives 0.1 and is raised to 0.15.
			event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20f, 2.1), 0.15));
			// walk2 is reached only when m_5912_ is true and the item is not a
			// ProjectileWeaponItem, because both weapon cases are tested first.
			event.getController().setAnimation(new AnimationBuilder().addAnimation(hand.m_41720_() instanceof ProjectileWeaponItem && getMob().m_5912_() ? "walk_bow_target":
				hand.m_41720_() instanceof ProjectileWeaponItem ? "walk_bow":
					getMob().m_5912_() ? "walk2" :
				"walk", ILoopType.EDefaultLoopTypes.LOOP));
		}
		return PlayState.CONTINUE;
	}
	
}
