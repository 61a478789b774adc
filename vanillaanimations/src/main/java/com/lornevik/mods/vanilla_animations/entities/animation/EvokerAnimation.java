/*
 * Chooses clips for a replaced mob through three GeckoLib controllers: one for movement and
 * spellcasting, one for riding and one for attacks. The main predicate first compares the mob's
 * type by identity with registry entries looked up by name for necromancer, abyssal_master and
 * envioker, giving each its own branch. Otherwise it falls back to a generic choice driven by
 * attribute modifiers and by a byte read from the mob's synced data under
 * SpellcasterIllager.f_33720_. Every predicate reaches the mob through getMob, so setMob must run
 * before the controllers tick.
 */
package com.lornevik.mods.vanilla_animations.entities.animation;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.phys.Vec3;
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

public class EvokerAnimation implements IAnimatable, IGeoReplacedEntity {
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
        // Movement and spell clips blend over 5 ticks, while ride and attack switch over 3.
        data.addAnimationController(new AnimationController(this, "controller",
                5, this::predicate));

        data.addAnimationController(new AnimationController(this, "ride",
                3, this::ride));

        data.addAnimationController(new AnimationController(this, "attack",
                3, this::attack));

    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends IAnimatable> PlayState ride(AnimationEvent<P> event) {
        if (this.getMob().m_20159_()) {
            event.getController().animationSpeed = 1.0D;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("ride", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().animationSpeed = 1.0D;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("facialexpression.null", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState attack(AnimationEvent<P> event) {
        AttributeInstance attributeinstance = this.getMob().m_21051_(Attributes.f_22279_);
        // Only SPEED_MODIFIER_RUN on the attribute instance decides between attack and
        // facialexpression.null; nothing else about the mob is checked.
        if (attributeinstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)) {
            event.getController().animationSpeed = 1.0D;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("attack", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().animationSpeed = 1.0D;
            event.getController().setAnimation(new AnimationBuilder().addAnimation("facialexpression.null", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    public <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        AttributeInstance attributeinstance = this.getMob().m_21051_(Attributes.f_22279_);
        // Reset to 1.0 first, so branches that set no rate, such as the idle clips, play at normal
        // speed.
        event.getController().animationSpeed = 1.0D;
        Vec3 velocity = this.getMob().m_20184_();
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        // The walk rate is groundSpeed times 20 times 1.23, clamped to 0.15..2.1. For example,
        // groundSpeed 0.05 gives about 1.23, while 0.1 gives 2.46, which is capped at 2.1.
        double speed = Math.max(Math.min(groundSpeed * 20F * 1.23, 2.1), 0.15);
        // The registry entry is looked up again on every call and compared with ==, so the match
        // relies on it being the same EntityType instance that m_6095_() reports.
        if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("raided", "necromancer")) == this.getMob().m_6095_()) {
            if (this.getMob() instanceof AbstractIllager illager && illager.m_6768_() == AbstractIllager.IllagerArmPose.SPELLCASTING) {
                event.getController().setAnimationSpeed(1.8D);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_summon_spell", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_idel", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                event.getController().setAnimationSpeed(speed);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
            }
            return PlayState.CONTINUE;
        }else if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("cataclysmicillagers", "abyssal_master")) == this.getMob().m_6095_()){
            if (this.getMob() instanceof AbstractIllager illager && illager.m_6768_() == AbstractIllager.IllagerArmPose.SPELLCASTING) {
                // In the SPELLCASTING pose, IS_CLOSED_ARMS picks the summon clip at 1.8; without
                // it, the attack spell clip plays faster, at 2.15.
                if (attributeinstance.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
                    event.getController().setAnimationSpeed(1.8D);
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_summon_spell", ILoopType.EDefaultLoopTypes.LOOP));
                } else {
                    event.getController().setAnimationSpeed(2.15D);
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_attack_spell", ILoopType.EDefaultLoopTypes.LOOP));
                }
            } else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_idel", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                event.getController().setAnimationSpeed(speed);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
            }
            return PlayState.CONTINUE;
        }else if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "envioker")) == this.getMob().m_6095_()
                && (((AbstractIllager) this.getMob()).m_6768_() == AbstractIllager.IllagerArmPose.ATTACKING || attributeinstance.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN))) {
            // Reached only by the envioker in the ATTACKING pose or with SPEED_MODIFIER_RUN;
            // otherwise it falls through to the generic branches. The rate drops the 1.23 factor
            // and is then doubled, so groundSpeed 0.05 gives 1.0 and plays at 2.0, and the range
            // becomes 0.3..4.2.
            speed = Math.max(Math.min(groundSpeed * 20F, 2.1), 0.15);
            event.getController().setAnimationSpeed(speed * 2D);
            event.getController().setAnimation(new AnimationBuilder().addAnimation("run_to_target", ILoopType.EDefaultLoopTypes.LOOP));
        } else if (!attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SPELL) && !(this.getMob() instanceof SpellcasterIllager spellcasterIllager && spellcasterIllager.m_33736_() && spellcasterIllager.m_20088_().m_135370_(SpellcasterIllager.f_33720_).byteValue() != 1)) {
            // Here, a mob with MODIFIER_SUMMON, or a SpellcasterIllager with m_33736_ true and
            // byte 1, gets a summon clip. Every other mob walks or idles, using the same 0.15
            // limb-swing band as the other types.
            if (!attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SUMMON) && !(this.getMob() instanceof SpellcasterIllager spellcasterIllager && spellcasterIllager.m_33736_() && spellcasterIllager.m_20088_().m_135370_(SpellcasterIllager.f_33720_).byteValue() == 1)) {
                if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_idel", ILoopType.EDefaultLoopTypes.LOOP));
                } else {
                    event.getController().setAnimationSpeed(speed);
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
                }
            } else {
                event.getController().animationSpeed = 1.25D;
                // Without MODIFIER_SUMMON, this branch was reached through byte 1 and plays
                // evoker_casting_summon_spell; with the modifier, evoker_casting_comber_spell
                // plays instead. Both play at 1.25.
                event.getController().setAnimation(new AnimationBuilder().addAnimation((!attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SUMMON)) ? "evoker_casting_summon_spell" : "evoker_casting_comber_spell", ILoopType.EDefaultLoopTypes.LOOP));
            }
        } else {
            // The rate is 1 with MODIFIER_SPELL. Otherwise the mob reached here as a
            // SpellcasterIllager with m_33736_ true, so a byte other than 3 gives 1.25 and byte 3
            // gives 2.5.
            event.getController().setAnimationSpeed(attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SPELL) ? 1D : (this.getMob() instanceof SpellcasterIllager spellcasterIllager && spellcasterIllager.m_33736_() && spellcasterIllager.m_20088_().m_135370_(SpellcasterIllager.f_33720_).byteValue() != 3) ? 1.25D: 2.5D);
            // Byte 3 without MODIFIER_SPELL is the only case that plays
            // evoker_casting_attack_spell2; whenever MODIFIER_SPELL is present,
            // evoker_casting_attack_spell plays.
            if (!attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SPELL) && this.getMob().m_20088_().m_135370_(SpellcasterIllager.f_33720_).byteValue() == 3) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_attack_spell2", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_attack_spell", ILoopType.EDefaultLoopTypes.LOOP));
            }
        }
        return PlayState.CONTINUE;
    }
}
