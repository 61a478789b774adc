/*
 * Animates a Mob attached through setMob with two GeckoLib controllers. The body controller picks
 * an attack, idle or walk clip from an attribute modifier and the limb swing. The baby layer sets
 * its clip only while m_6162_ holds. The same m_6162_ test also selects the walk variant and
 * raises the walk speed by half.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

public class ZombieAnimation implements IAnimatable, IGeoReplacedEntity {
    /**
     * Read by both predicates and null until setMob runs, so it must be set before the controllers
     * fire.
     */
    public Mob entity;

    @Override
    public Mob getMob() {
        return entity;
    }

    @Override
    public void setMob(Mob entity) {
        this.entity = entity;
    }

    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    @Override
    public void registerControllers(AnimationData data) {
        // Body clips blend over 3 ticks, and the baby layer switches at once with a transition
        // length of 0.
        data.addAnimationController(new AnimationController(this, "controller", 3f, this::predicate));
        data.addAnimationController(new AnimationController(this, "baby", 0f, this::baby));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        AttributeInstance attributeInstance=getMob().m_21051_(Attributes.f_22279_);
        Vec3 vec3=getMob().m_20184_();
        float f=Mth.m_14116_((float) (vec3.f_82479_ * vec3.f_82479_ + vec3.f_82481_ * vec3.f_82481_));
        // MODIFIER_MELEE takes priority over movement, and its clip plays at triple speed.
        if(attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_MELEE)){
            event.getController().animationSpeed = 3.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.zombie.attack", ILoopType.EDefaultLoopTypes.LOOP));
        }else if(event.getLimbSwingAmount()>-0.15f&&event.getLimbSwingAmount()<0.15f){
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle2", ILoopType.EDefaultLoopTypes.LOOP));
        }else{
            // The speed is clamp(f*20, 0.15, 2.1), times 1.5 when m_6162_ holds. For example, f =
            // 0.1 gives 2.0, which becomes 3.0; f = 0.2 caps at 2.1, which becomes 3.15.
            event.getController().setAnimationSpeed(Math.max(Math.min(f*20, 2.1),0.15)*(getMob().m_6162_()?1.5:1.0));
            // Reads the entity field directly, which is the same Mob that getMob returns; walk2 is
            // used when m_6162_ holds and walk3 otherwise.
            event.getController().setAnimation(new AnimationBuilder().addAnimation(entity.m_6162_()?"walk2":"walk3", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState baby(AnimationEvent<P> event) {
        // When m_6162_ is false this layer is left unchanged, but the method still returns
        // CONTINUE.
        if(getMob().m_6162_()){
            event.getController().animationSpeed = 1D;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("baby", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }
}
