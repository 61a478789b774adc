/*
 * Picks looping clips for a replaced mob that is an EnderMan through two GeckoLib controllers. One
 * chooses a walk or idle clip from limb swing and the velocity; the other chooses an attack clip
 * from the modifiers on the attribute instance. Both predicates reach the mob through getMob, so
 * setMob must be called before the controllers run, or they throw NullPointerException. For a mob
 * that is not an EnderMan, they only set a rate and return CONTINUE.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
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

public class EndermanAnimation implements IAnimatable, IGeoReplacedEntity {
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
        // The movement controller blends over 3 ticks and the attack controller over 5, so a
        // change of clip is eased rather than cut.
        data.addAnimationController(new AnimationController(this, "controller",
                3, this::predicate));

        data.addAnimationController(new AnimationController(this, "attack",
                5, this::predicateAttack));

    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        AttributeInstance attributeinstance = this.getMob().m_21051_(Attributes.f_22279_);
        Vec3 velocity = this.getMob().m_20184_();
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        // Reset to 1 on each call, so the idle branch, which sets no rate of its own, never keeps
        // the rate left by a walk.
        event.getController().animationSpeed = 1;
        if (this.getMob() instanceof EnderMan enderman) {
            AnimationBuilder builder = new AnimationBuilder();
            // Limb swing strictly between -0.15 and 0.15 counts as standing still; a value at or
            // beyond either bound plays a walk clip.
            if(!(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F))
            {
                // groundSpeed comes from only the f_82479_ and f_82481_ parts of the vector. The
                // rate is groundSpeed times 20, clamped to 0.15..3.1, then raised by a quarter
                // when m_21660_ or m_5912_ is true. For example, groundSpeed 0.1 gives 2.0, or 2.5
                // with either flag, while 0.2 is capped at 3.1, or 3.875 with a flag.
                event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20F * 1, 3.1), 0.15) * (!enderman.m_21660_() && !enderman.m_5912_() ? 1 : 1.25));
                // walk_angry needs m_32531_ plus either flag, walk needs both flags false, and
                // walk_angry2 covers either flag without m_32531_.
                event.getController().setAnimation(builder.addAnimation((enderman.m_32531_() && ((enderman.m_21660_() || enderman.m_5912_()))) ? "walk_angry" : (!enderman.m_21660_() && !enderman.m_5912_()) ? "walk" : "walk_angry2", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                event.getController().setAnimation(builder.addAnimation(enderman.m_32531_() ? "idle2" : "idle", ILoopType.EDefaultLoopTypes.LOOP));
            }
        }
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState predicateAttack(AnimationEvent<P> event) {
        AttributeInstance attributeinstance = this.getMob().m_21051_(Attributes.f_22279_);
        Vec3 velocity = this.getMob().m_20184_();
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        event.getController().setAnimationSpeed(1.25);
        if (this.getMob() instanceof EnderMan enderman) {
            AnimationBuilder builder = new AnimationBuilder();
            // MODIFIER_MELEE is tested first, so attack2 plays when both melee modifiers are
            // present; with neither, the clip named new loops.
            if (attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)) {
                event.getController().setAnimation(builder.addAnimation("attack2", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE2)) {
                event.getController().setAnimation(builder.addAnimation("attack", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                event.getController().setAnimation(builder.addAnimation("new", ILoopType.EDefaultLoopTypes.LOOP));
            }
        }
        return PlayState.CONTINUE;
    }
}
