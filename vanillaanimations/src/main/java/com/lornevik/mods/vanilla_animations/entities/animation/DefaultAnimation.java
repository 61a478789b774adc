/*
 * Gives a replaced mob a GeckoLib animation set with three controllers, named controller, baby and
 * ride, whose predicates each return CONTINUE without choosing any clip. The mob is held in a
 * public field set through setMob. The factory is created once, when the object is built, and
 * getFactory hands it back.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.world.entity.Mob;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class DefaultAnimation implements IAnimatable, IGeoReplacedEntity {
    public Mob entity;

    @Override
    public Mob getMob() {
        return this.entity;
    }

    @Override
    public void setMob(Mob entity) {
        this.entity = entity;
    }

    /**
     * Built in the field initializer from this instance, so every getFactory call returns the same
     * factory.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    @Override
    public void registerControllers(AnimationData data) {
        // The number passed with each controller is its GeckoLib transition length in ticks: 3
        // here, while baby and ride switch with 0.
        data.addAnimationController(new AnimationController(this, "controller",
                3, this::predicate));


        data.addAnimationController(new AnimationController(this, "baby",
                0, this::baby));

        data.addAnimationController(new AnimationController(this, "ride",
                0, this::ride));

    }

    public <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState baby(AnimationEvent<P> event) {


        return PlayState.CONTINUE;

    }

    private <P extends IAnimatable> PlayState ride(AnimationEvent<P> event) {


        return PlayState.CONTINUE;

    }
    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
