/*
 * Adjusts Witch in three ways. Its aiStep is cut short while a shooting speed modifier is present.
 * A config flag can give it MobType f_21643_. Its ally check depends on the raider's m_21223_ and
 * on teams.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Witch.class)
public abstract class WitchMixin extends Raider {

    @Shadow public abstract boolean m_34161_();

    protected WitchMixin(EntityType<? extends Raider> entityType, Level level) {
        super(entityType, level);
    }


    @Inject(at = @At("HEAD"), method = "aiStep", cancellable = true)
    public void weaponGoal(CallbackInfo ci) {
        // While m_34161_ is true, m_26573_ is called on m_21573_ on every tick, on both sides.
        if (this.m_34161_()) {
            this.m_21573_().m_26573_();
        }
        if (!this.f_19853_.f_46443_) {
            // When MODIFIER_SHOOT is on the Attributes.f_22279_ instance, Raider's m_8107_ runs in
            // place of the Witch body, which is cancelled for that tick.
            if (this.m_21051_(Attributes.f_22279_).m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)) {
                super.m_8107_();
                ci.cancel();
            }
        }
    }

    @Override
    public MobType m_6336_() {
        // With enable_witch_not_be_hit_by_illager on, the type is always f_21643_; otherwise the
        // inherited type is returned.
        if(VAConfig.COMMON.enable_witch_not_be_hit_by_illager.get()){
            return MobType.f_21643_;
        }
        return super.m_6336_();
    }

    // Raiders only count as allies while nearly at full health
    @Override
    public boolean m_7307_(Entity entity) {
        // A raider passes only when m_21223_ exceeds m_21233_ minus 2 (22.5 of 24 passes, 22
        // fails), and only when both m_5647_ values are null or super agrees. Non-raiders pass
        // through super, or as living entities of MobType f_21643_ when neither side has an
        // m_5647_ value.
        if (entity instanceof Raider raider) return raider.m_21223_() > raider.m_21233_() - 2.0F && (raider.m_5647_() == null && this.m_5647_() == null || super.m_7307_(raider));
        else if (super.m_7307_(entity)) return true;
        else if (entity instanceof LivingEntity livingEntity) return livingEntity.m_6336_() == MobType.f_21643_ && this.m_5647_() == null && entity.m_5647_() == null;
        else return false;
    }
}
