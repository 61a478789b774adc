/*
 * Chooses a single looping clip for a replaced mob that is an IronGolem, through one GeckoLib
 * controller with a 3-tick blend. Attack modifiers on the attribute instance take priority, and
 * their clips play at a rate set by the golem's Crackiness. Otherwise limb swing picks either a
 * walk scaled by the velocity or a slowed idle. The predicate reaches the mob through getMob, so
 * setMob must run first.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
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

public class IronGolemAnimation implements IAnimatable, IGeoReplacedEntity {
    public Mob entity;
    @Override
    public Mob getMob() {
        return this.entity;
    }
    @Override
    public void setMob(Mob entity) {
        this.entity = entity;
    }
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller",
                3, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        AttributeInstance attributeinstance = this.getMob().m_21051_(Attributes.f_22279_);
        Vec3 velocity = this.getMob().m_20184_();
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        // Reset to 1 on every call; a mob that is not an IronGolem keeps that rate, and this
        // predicate sets no clip for it.
        event.getController().animationSpeed = 1;
        if (this.getMob() instanceof IronGolem ironGolem) {
            // MODIFIER_MELEE is checked before MODIFIER_MELEE2, so attack1 wins when both are
            // present.
            if (attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)) {
                // NONE plays at 1.4, LOW at 1.125 and any other Crackiness level at 0.875; attack2
                // below uses 1.4, 1.175 and 0.925 in the same order.
                event.getController().setAnimationSpeed(ironGolem.m_28873_() == IronGolem.Crackiness.NONE ? 1.4 :(ironGolem.m_28873_() == IronGolem.Crackiness.LOW ? 1.125 : 0.875));
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.iron_golem.attack1", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE2)) {
                event.getController().setAnimationSpeed(ironGolem.m_28873_() == IronGolem.Crackiness.NONE ? 1.4 :(ironGolem.m_28873_() == IronGolem.Crackiness.LOW ? 1.175 : 0.925));
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.iron_golem.attack2", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                if (!(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
                    // The rate is groundSpeed times 20, clamped to 0.15..2.1, where groundSpeed
                    // uses only the vector's f_82479_ and f_82481_ parts. For example, groundSpeed
                    // 0.05 gives 1.0, and anything from 0.105 up is capped at 2.1.
                    event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20F, 2.1), 0.15));
                    // When m_5912_ is true, the clip named walk replaces
                    // animation.iron_golem.walk, at the same rate.
                    event.getController().setAnimation(new AnimationBuilder().addAnimation(this.getMob().m_5912_() ? "walk" : "animation.iron_golem.walk", ILoopType.EDefaultLoopTypes.LOOP));
                } else {
                    // Idle plays slower than the rate of 1 set above, at 0.75.
                    event.getController().animationSpeed = 0.75D;
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.iron_golem.idle", ILoopType.EDefaultLoopTypes.LOOP));
                }
            }
        }
        return PlayState.CONTINUE;
    }
}
