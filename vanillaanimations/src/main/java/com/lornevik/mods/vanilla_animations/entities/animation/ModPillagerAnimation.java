/*
 * Drives GeckoLib animation for the mob stored by setMob. Two controllers read that mob each time
 * GeckoLib evaluates them. The "controller" channel walks an ordered chain of checks to pick one
 * looping body clip and its playback speed: first a loaded-crossbow test on the stack from
 * m_21205_, then the VanillaAnimationsAttributes modifiers on the attribute instance, then limb
 * swing. The "ride" channel runs alongside it and only switches between a "ride" clip and
 * facialexpression.null. setMob must run before any controller fires, because every predicate
 * dereferences getMob().
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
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

public class ModPillagerAnimation implements IAnimatable, IGeoReplacedEntity {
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
     * Created once per instance with this object as owner and returned by getFactory, which
     * GeckoLib uses to hold this object's controller state.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    @Override
    public void registerControllers(AnimationData data) {
        // The 3 is GeckoLib's transition length in ticks, so clip changes on both channels blend
        // over three ticks instead of snapping.
        data.addAnimationController(new AnimationController(this, "controller", 3, this::predicate));
        data.addAnimationController(new AnimationController(this, "ride", 3, this::ride));
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        // Reset on every evaluation so that a speed set by an earlier branch (2.0, 1 + level, or
        // the ground-speed value) does not carry into a branch that sets none.
        event.getController().setAnimationSpeed(1.0);
        AttributeInstance attribute = getMob().m_21051_(Attributes.f_22279_);
        Vec3 velocity = getMob().m_20184_();
        // Magnitude of only the f_82479_ and f_82481_ components of the vector from m_20184_; it
        // is used only to scale the moving clips in the last branch.
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));

        // Branch order is priority and the first true test wins. A crossbow passing m_40932_
        // therefore shows ready_to_shot at double speed, even if shoot or charge modifiers are
        // also present.
        if (getMob().m_21205_().m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_(getMob().m_21205_())) {
            event.getController().setAnimationSpeed(2.0);
            event.getController().setAnimation(new AnimationBuilder().addAnimation("ready_to_shot", ILoopType.EDefaultLoopTypes.LOOP));
        }
        else if (attribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("shot", ILoopType.EDefaultLoopTypes.LOOP));
        }
        else if (attribute.m_22109_(VanillaAnimationsAttributes.MODIFIER_CHARGE)) {
            // i is the level EnchantmentHelper.m_44843_ returns for Enchantments.f_44960_ on that
            // stack, and speed becomes 1 + i. For example, level 0 plays at 1.0 and level 3 plays
            // at 4.0.
            int i = EnchantmentHelper.m_44843_(Enchantments.f_44960_, getMob().m_21205_());

            event.getController().setAnimationSpeed(1F + i);
            event.getController().setAnimation(new AnimationBuilder().addAnimation("charging_crossbow", ILoopType.EDefaultLoopTypes.LOOP));
        }
        else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
            // IS_READY_TO_SHOT wins first. Otherwise a missing IS_CLOSED_ARMS gives idle_target,
            // and plain idle plays only when IS_CLOSED_ARMS is present.
            event.getController().setAnimation(new AnimationBuilder().addAnimation(
                attribute.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT) 
                ? "ready_to_shot_look_at_target" : !attribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS) ? "idle_target" : "idle", ILoopType.EDefaultLoopTypes.LOOP));
        }
        else {
            // Speed is 20 times ground speed, clamped to [0.15, 2.1]. Ground speed 0.05 gives 1.0,
            // 0.2 gives 4.0 which is cut to 2.1, and 0.001 gives 0.02 which is raised to 0.15.
            event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20.0f, 2.1), 0.15));
            // IS_READY_TO_SHOT, then SPEED_MODIFIER_RUN3, then IS_CLOSED_ARMS decide the moving
            // clip; if none of them holds, walk_crossbow_target plays.
            event.getController().setAnimation(new AnimationBuilder().addAnimation(
                attribute.m_22109_(VanillaAnimationsAttributes.IS_READY_TO_SHOT) ? "ready_to_shot_move_to_target" : 
                attribute.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3) ? "run_crossbow_standby" : attribute.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS) ? "walk_crossbow_standby" : "walk_crossbow_target", ILoopType.EDefaultLoopTypes.LOOP));
        }

        // CONTINUE keeps this controller active; the next evaluation may replace the clip.
        return PlayState.CONTINUE;
    }
    private <P extends IAnimatable> PlayState ride(AnimationEvent<P> event) {
        // Set before the branch so that both clips loop at double speed.
        event.getController().setAnimationSpeed(2.0);
        if(getMob().m_20159_()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("ride", ILoopType.EDefaultLoopTypes.LOOP));
        }else {
            // When m_20159_ is false, this channel loops facialexpression.null instead of
            // stopping.
            event.getController().setAnimation(new AnimationBuilder().addAnimation("facialexpression.null", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }
    public boolean isAggressive() {
        // Reads m_5912_ from the stored mob, so setMob must have run first.
        return getMob().m_5912_();
    }
}
