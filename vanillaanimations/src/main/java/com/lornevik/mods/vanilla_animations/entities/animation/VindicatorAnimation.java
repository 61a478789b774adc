/*
 * Drives GeckoLib animations for a Mob attached through setMob, using three controllers that
 * GeckoLib polls with an AnimationEvent. The body controller picks casting, running, looking
 * around, idle, shield blocking or walking from the mob's state and its f_22279_ attribute
 * modifiers. The ride layer toggles a riding pose, and the attack layer toggles an attack clip.
 * The body choice first splits on a flat flag, set by two loaded mods or by two foreign entity
 * types, which uses a smaller clip set and a different check order. Movement clips scale their
 * speed with d, which is derived from two components of the mob's motion vector.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class VindicatorAnimation implements IAnimatable, IGeoReplacedEntity {
    /**
     * Every predicate reads the mob from this field. It is null until setMob runs, so setMob must
     * be called before any controller fires.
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

    /**
     * Created per instance and handed back by getFactory, so GeckoLib keeps controller state for
     * this animatable.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    @Override
    public void registerControllers(AnimationData data) {
        // The float is the transition length in ticks: body clips blend over 5 ticks, while the
        // ride and attack layers blend over 3.
        data.addAnimationController(new AnimationController(this, "controller", 5f, this::predicate));
        data.addAnimationController(new AnimationController(this, "ride", 3f, this::ride));
        data.addAnimationController(new AnimationController(this, "attack", 3f, this::attack));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        AttributeInstance attributeInstance=getMob().m_21051_(Attributes.f_22279_);
        Vec3 vec3=getMob().m_20184_();
        float f=Mth.m_14116_((float) (vec3.f_82479_ * vec3.f_82479_ + vec3.f_82481_ * vec3.f_82481_));
        // d clamps f*20 into [0.15, 2.1]. For example, f = 0.05 gives 1.0, f = 0.2 gives 4.0,
        // which is capped to 2.1, and a motionless mob gives 0.15, so clips scaled by d never play
        // at zero speed.
        double d=Math.max(Math.min(f*20, 2.1),0.15);
        // The two isLoaded flags depend only on whether those mod ids are present, not on this
        // mob's type. With either mod installed, every mob handled here takes the flat branch.
        boolean isIntentInquillager=ModList.get().isLoaded("dungeons_mobs");
        boolean isPyrologer=ModList.get().isLoaded("pyrologernfriends");
        // These two compare the mob's type against registry entries, looked up by id on every
        // call.
        boolean isGoetyInquillager=getMob().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "inquillager"));
        boolean isTakesAPillageMod=getMob().m_6095_() == ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "skirmisher"));
        boolean flat=isPyrologer||isGoetyInquillager||isTakesAPillageMod||isIntentInquillager;
        // In flat mode the casting checks come before the run modifiers, whereas outside it the
        // run modifiers are checked first and win over casting.
        if(flat){
            if(getMob() instanceof SpellcasterIllager&&((SpellcasterIllager)getMob()).m_33736_()){
                event.getController().animationSpeed = 1.56;
                event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_summon_spell", ILoopType.EDefaultLoopTypes.LOOP));
            }else if(getMob().m_21124_(MobEffects.f_19597_)!=null&&getMob().m_21124_(MobEffects.f_19597_).m_19564_()>=8){
                event.getController().animationSpeed = 1.56;
                event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_summon_spell", ILoopType.EDefaultLoopTypes.LOOP));
            }else  if(attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)||attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)){
                // run_to_target plays at twice d, so anywhere from 0.3 to 4.2 times normal speed.
                event.getController().setAnimationSpeed(d*2.0f);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("run_to_target", ILoopType.EDefaultLoopTypes.LOOP));
            }else if(attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY)){
                event.getController().animationSpeed = 1.2;
                event.getController().setAnimation(new AnimationBuilder().addAnimation(attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)?"look_random":"look_random2", ILoopType.EDefaultLoopTypes.LOOP));
            }else if(event.getLimbSwingAmount()>-0.15f&&event.getLimbSwingAmount()<0.15f){
                // When m_6117_ holds and the used item's m_41780_ is UseAnim.BLOCK, the shield
                // pose is set and the method returns early, skipping the idle_run fallback below.
                if (getMob().m_6117_()) {
                    UseAnim useAnim=getMob().m_21211_().m_41780_();
                    if (useAnim==UseAnim.BLOCK) {//掩护
                        event.getController().animationSpeed = 1.0;
                        event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_with_shield_block", ILoopType.EDefaultLoopTypes.LOOP));
                        return PlayState.CONTINUE;
                    }
                }
                event.getController().animationSpeed = 1.0;
                // Flat mode has no plain idle clip, so a standing mob that is not blocking gets
                // idle_run.
                event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_run", ILoopType.EDefaultLoopTypes.LOOP));
            }else{
                if (getMob().m_6117_()) {
                    UseAnim useAnim=getMob().m_21211_().m_41780_();
                    if (useAnim==UseAnim.BLOCK) {//掩护
                        event.getController().setAnimationSpeed(d);
                        event.getController().setAnimation(new AnimationBuilder().addAnimation("walk_block", ILoopType.EDefaultLoopTypes.LOOP));
                        return PlayState.CONTINUE;
                    }
                }
                // The mob counts as chasing when it is aggressive, or when it is a Raider whose
                // m_37885_ is non-null. A chasing mob plays run_to_target at 2d; otherwise it
                // plays run at 1.2d.
                if(isAggressive()||((getMob() instanceof Raider)&&((Raider)getMob()).m_37885_()!=null)){
                    event.getController().setAnimationSpeed(d*2.0f);
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("run_to_target", ILoopType.EDefaultLoopTypes.LOOP));
                }else{
                    event.getController().setAnimationSpeed(d*1.2);
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("run", ILoopType.EDefaultLoopTypes.LOOP));
                }
            }
        }else if(attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)||attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN3)){
            event.getController().setAnimationSpeed(d*2.0f);
            event.getController().setAnimation(new AnimationBuilder().addAnimation("run_to_target", ILoopType.EDefaultLoopTypes.LOOP));
        }else if(getMob() instanceof SpellcasterIllager&&((SpellcasterIllager)getMob()).m_33736_()){
            event.getController().animationSpeed = 1.56;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_summon_spell", ILoopType.EDefaultLoopTypes.LOOP));
        }else if(attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_LOOK_RANDOMLY)){
            event.getController().animationSpeed = 1.2;
            event.getController().setAnimation(new AnimationBuilder().addAnimation(attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)?"look_random":"look_random2", ILoopType.EDefaultLoopTypes.LOOP));
        }else if(event.getLimbSwingAmount()>-0.15f&&event.getLimbSwingAmount()<0.15f){
            if (getMob().m_6117_()) {
                UseAnim useAnim=getMob().m_21211_().m_41780_();
                if (useAnim==UseAnim.BLOCK) {//掩护
                    event.getController().animationSpeed = 1.0;
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("idle_with_shield_block", ILoopType.EDefaultLoopTypes.LOOP));
                    return PlayState.CONTINUE;
                }
            }
            event.getController().animationSpeed = 1.0;
            // SPEED_MODIFIER_RUN2 outranks IS_CLOSED_ARMS here: the mob gets idle_run if RUN2 is
            // present, else idle2, else idle.
            event.getController().setAnimation(new AnimationBuilder().addAnimation(attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)?"idle_run":(attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)?"idle2":"idle"), ILoopType.EDefaultLoopTypes.LOOP));
        }else{
            // This sets the base speed to d because the final walk branch sets no speed of its
            // own; the other branches overwrite it.
            event.getController().setAnimationSpeed(d);
            if (getMob().m_6117_()) {
                UseAnim useAnim=getMob().m_21211_().m_41780_();
                if (useAnim==UseAnim.BLOCK) {//掩护
                    event.getController().setAnimationSpeed(d);
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("walk_block", ILoopType.EDefaultLoopTypes.LOOP));
                    return PlayState.CONTINUE;
                }
            }
            if(isAggressive()||((getMob() instanceof Raider)&&((Raider)getMob()).m_37885_()!=null)){
                event.getController().setAnimationSpeed(d*2.0f);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("run_to_target", ILoopType.EDefaultLoopTypes.LOOP));
            }else if(attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)){
                event.getController().setAnimationSpeed(d*1.2);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("run", ILoopType.EDefaultLoopTypes.LOOP));
            }else{
                // Plays walk2 for closed arms and walk otherwise, at the speed d set above.
                event.getController().setAnimation(new AnimationBuilder().addAnimation(attributeInstance.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)?"walk2":"walk", ILoopType.EDefaultLoopTypes.LOOP));
            }
        }
        // Every path returns CONTINUE, so the body layer is never stopped by this predicate.
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState ride(AnimationEvent<P> event) {
        // While m_20159_ holds, ride loops. Otherwise the layer switches to facialexpression.null
        // instead of stopping, so it always has an animation set.
        if(getMob().m_20159_()){
            event.getController().animationSpeed = 1D;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("ride", ILoopType.EDefaultLoopTypes.LOOP));
        }else{
            event.getController().animationSpeed = 1D;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("facialexpression.null", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState attack(AnimationEvent<P> event) {
        AttributeInstance attributeInstance=getMob().m_21051_(Attributes.f_22279_);
        // Only SPEED_MODIFIER_RUN triggers the attack clip. RUN3, which the body controller still
        // treats as running, leaves this layer on facialexpression.null.
        if(attributeInstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)){
            event.getController().animationSpeed = 1.0;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("attack", ILoopType.EDefaultLoopTypes.LOOP));
        }else{
            event.getController().animationSpeed = 1D;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("facialexpression.null", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    public boolean isAggressive() {
        // Also feeds the chasing test that chooses run_to_target over run.
        return getMob().m_5912_();
    }
}
