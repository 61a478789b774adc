/*
 * Chooses GeckoLib clips for the mob stored by setMob, which is handled as a Piglin or, in every
 * other case, cast to PiglinBrute. Three controllers read that mob whenever GeckoLib evaluates
 * them. "controller" picks the body clip and its speed, while "baby" and "ride" each toggle one
 * overlay clip against facialexpression.null based on m_6162_ or m_20159_. The body predicate
 * branches on mob type first, then for a Piglin on arm pose, a held crossbow and the IPiglin
 * flags, and finally on limb swing to split idle clips from moving ones. The mob must implement
 * IPiglin, because those flags are read through casts.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;
import com.lornevik.mods.vanilla_animations.interfaces.IPiglin;

import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinArmPose;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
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

public class PiglinAnimation implements IAnimatable, IGeoReplacedEntity {
    /**
     * Fixed UUIDs give each modifier the same identity every time the class loads. Under ADDITION,
     * BLOCKING adds -0.1 and CHARGING adds -1 to the attribute value.
     */
    public static final UUID SPEED_MODIFIER_BLOCKING_UUID = UUID.fromString("05cd371b-0ff4-4ded-8630-b380232ed7b1");
    public static final AttributeModifier SPEED_MODIFIER_BLOCKING = new AttributeModifier(SPEED_MODIFIER_BLOCKING_UUID, "Blocking speed decrease", -0.1D, AttributeModifier.Operation.ADDITION);
    public static final UUID SPEED_MODIFIER_CHARGING_UUID = UUID.fromString("05aa373b-0ff1-4ded-8630-b380232ed7b1");
    public static final AttributeModifier SPEED_MODIFIER_CHARGING = new AttributeModifier(SPEED_MODIFIER_CHARGING_UUID, "Axzfd", -1D, AttributeModifier.Operation.ADDITION);

    /**
     * Null until setMob is called; every predicate goes through getMob(), so setMob must come
     * before the first evaluation.
     */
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
     * Created once per instance with this object as owner and returned by getFactory for GeckoLib
     * to keep this object's controller state.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    @Override
    public void registerControllers(AnimationData data) {
        // The body controller blends clip changes over 3 ticks, while the baby and ride overlays
        // use 0 and switch at once.
        data.addAnimationController(new AnimationController(this, "controller", 3, this::predicate));
        data.addAnimationController(new AnimationController(this, "baby", 0, this::baby));
        data.addAnimationController(new AnimationController(this, "ride", 0, this::ride));
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        getMob().m_21051_(Attributes.f_22279_);
        // Reset each evaluation because charging and the moving branches overwrite the speed, and
        // their value would otherwise persist into the idle branches.
        event.getController().animationSpeed = 1.0;
        Vec3 velocity = getMob().m_20184_();
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        // Shared base for moving clips: 20 times ground speed, clamped to [0.15, 2.8]. For
        // example, 0.1 gives 2.0 and 0.2 gives 4.0, which is cut to 2.8; each branch then scales
        // this base.
        double animationSpeed = Math.max(Math.min(groundSpeed * 20.0f, 2.8), 0.15);

        if (getMob() instanceof Piglin piglin) {
            // For a Piglin, the ADMIRING_ITEM pose takes priority over a held crossbow and over
            // the attack flag.
            if (piglin.m_6389_() == PiglinArmPose.ADMIRING_ITEM) {
                if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_see_item", ILoopType.EDefaultLoopTypes.LOOP));
                } 
                else {
                    // Example: a base of 2.0 times 1.3 gives 2.6. The product is not clamped
                    // again, so at the 2.8 cap this clip reaches 3.64.
                    event.getController().setAnimationSpeed(animationSpeed * 1.3f);

                    event.getController().setAnimation(new AnimationBuilder().addAnimation("walk_see_item", ILoopType.EDefaultLoopTypes.LOOP));
                }
            } 
            else {
                if (piglin.m_21205_().m_41720_() instanceof CrossbowItem) {
                    // The IPiglin flags are tested before the arm pose, so shooting beats
                    // readying, which beats CROSSBOW_CHARGE.
                    if (((IPiglin)piglin).isShooting()) {
                        event.getController().setAnimation(new AnimationBuilder().addAnimation("shot2", ILoopType.EDefaultLoopTypes.LOOP));
                    } 
                    else if (((IPiglin)piglin).isReadyingToShot()) {
                        event.getController().setAnimation(new AnimationBuilder().addAnimation("ready_to_shot2", ILoopType.EDefaultLoopTypes.LOOP));
                    } 
                    else if (piglin.m_6389_() == PiglinArmPose.CROSSBOW_CHARGE) {
                        int i = EnchantmentHelper.m_44843_(Enchantments.f_44960_, piglin.m_21205_());
                        // Written straight to the field as 1 + the level of Enchantments.f_44960_
                        // on the stack, so level 2 plays at 3.0.
                        event.getController().animationSpeed = 1.0F + (float) i;
                        event.getController().setAnimation(new AnimationBuilder().addAnimation("charging_crossbow", ILoopType.EDefaultLoopTypes.LOOP));
                    } 
                    else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                        event.getController().animationSpeed = 1.0;
                        event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_crossbow", ILoopType.EDefaultLoopTypes.LOOP));
                    } 
                    else {
                        // Crossbow walking scales the base by 1.4, reaching up to 3.92 at the cap.
                        event.getController().setAnimationSpeed(animationSpeed * 1.4f);
                        
                        event.getController().setAnimation(new AnimationBuilder().addAnimation("walk_crossbow", ILoopType.EDefaultLoopTypes.LOOP));
                    }
                }
                else {
                    // Without a crossbow, the attack flag beats both movement and shield, and the
                    // attack always plays at 1.0.
                    if (((IPiglin)piglin).isAttacking()) {
                        event.getController().setAnimationSpeed(1.0);
                        
                        event.getController().setAnimation(new AnimationBuilder().addAnimation("attack", ILoopType.EDefaultLoopTypes.LOOP));
                    } 
                    else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                        // Shield use only changes which idle clip plays; the speed stays at the
                        // 1.0 reset.
                        if (((IPiglin)piglin).isUsingShield()) {
                            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_with_shield_block2", ILoopType.EDefaultLoopTypes.LOOP));
                        }
                        else {
                            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
                        }
                    } 
                    else {
                        // Default moving multiplier is 1.6 when m_6162_ is true and 1.1 otherwise,
                        // so a base of 1.0 gives 1.6 or 1.1. The run branch below overrides it.
                        event.getController().setAnimationSpeed(animationSpeed * (getMob().m_6162_() ? 1.6 : 1.1));

                        if (((IPiglin)piglin).isUsingShield()) {
                            event.getController().setAnimation(new AnimationBuilder().addAnimation("walk_block2", ILoopType.EDefaultLoopTypes.LOOP));
                        }
                        else if (piglin.m_5912_() && !getMob().m_6162_()) {
                            event.getController().setAnimationSpeed(animationSpeed * 1.0);
                            
                            event.getController().setAnimation(new AnimationBuilder().addAnimation("run", ILoopType.EDefaultLoopTypes.LOOP));
                        } 
                        else if (piglin.m_21205_().m_41619_() || getMob().m_6162_()) {
                            if(getMob().m_6162_()) {
                                event.getController().setAnimation(new AnimationBuilder().addAnimation("walk5", ILoopType.EDefaultLoopTypes.LOOP));
                            }else {
                                event.getController().setAnimation(new AnimationBuilder().addAnimation("walk3", ILoopType.EDefaultLoopTypes.LOOP));
                            }
                        }
                        else {
                            event.getController().setAnimation(new AnimationBuilder().addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
                        }
                    }
                }
            }
        }
        else {
            // Any stored mob that is not a Piglin is cast here, so a mob that is neither a Piglin
            // nor a PiglinBrute throws ClassCastException.
            final var piglinBrute = (PiglinBrute) getMob();
            if (((IPiglin)piglinBrute).isAttacking()) {
                // Brute attacks play at 1.4, unlike the 1.0 used for Piglin attacks.
                event.getController().setAnimationSpeed(1.4);
                
                event.getController().setAnimation(new AnimationBuilder().addAnimation("attack", ILoopType.EDefaultLoopTypes.LOOP));
            } 
            else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                if (((IPiglin)piglinBrute).isUsingShield()) {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_with_shield_block2", ILoopType.EDefaultLoopTypes.LOOP));
                }
                else {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
                }
            } 
            else {
                // Brutes use the clamped base with no extra multiplier, so their moving clips top
                // out at 2.8.
                event.getController().setAnimationSpeed(animationSpeed);

                if (((IPiglin)piglinBrute).isUsingShield()) {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("walk_block2", ILoopType.EDefaultLoopTypes.LOOP));
                }
                else if (piglinBrute.m_5912_()) {
                    // Multiplying by 1.0 leaves the speed set just above unchanged; only the clip
                    // differs for the m_5912_ case.
                    event.getController().setAnimationSpeed(animationSpeed * 1.0);
                    
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("run", ILoopType.EDefaultLoopTypes.LOOP));
                }
                else {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
                }
            }
        }

        return PlayState.CONTINUE;
    }
    private <P extends IAnimatable> PlayState ride(AnimationEvent<P> event) {
        if(getMob().m_20159_()) {
            // Both branches set 1.0, so this overlay never inherits a speed from an earlier
            // evaluation.
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("ride", ILoopType.EDefaultLoopTypes.LOOP));
        }else {
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("facialexpression.null", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState baby(AnimationEvent<P> event) {
        // Only m_6162_ decides this overlay, and it plays at the same time as whatever the body
        // controller has chosen.
        if(getMob().m_6162_()) {
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("baby", ILoopType.EDefaultLoopTypes.LOOP));
        }else {
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("facialexpression.null", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }
}
