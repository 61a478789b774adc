/*
 * Mixin into Raid that hooks the end of joinRaid: a raider joining without extra gear gets a brief
 * effect, and once m_37773_() exceeds 2 its main-hand and armor stacks are rebuilt with boosted
 * enchantments and it may be seated on a newly spawned Ravager, or on goety's armored_ravager when
 * that mod is loaded. It also overrides the results of getMaxBadOmenLevel and getEnchantOdds. The
 * @Unique helpers are reached only from the joinRaid hook and share the shadowed level, random
 * source and getters.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import com.lornevik.mods.vanilla_animations.mod.VAItems;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib3.core.IAnimatable;

@Mixin(Raid.class)
public abstract class RaidMixin {

    /**
     * Shadowed raid getters; m_37773_() drives most of the thresholds below and m_37783_() feeds
     * the mount chance and the enchant factor.
     */
    @Shadow
    public abstract int m_37772_();

    @Shadow
    public abstract int m_37773_();

    @Shadow public abstract float m_37783_();

    @Shadow @Final private ServerLevel f_37675_;
    /**
     * The raid's own random source; it is also what the helpers receive as random, so every roll
     * in this class draws from it.
     */
    @Shadow @Final private RandomSource f_37685_;

    /**
     * TAIL means vanilla has already equipped the raider, so the helpers below rebuild whatever
     * gear vanilla gave it.
     */
    @Inject(method = "joinRaid", at = @At(value = "TAIL", ordinal = 0))
    private void extraEnchantments(final int wave, final Raider raider, final BlockPos blockPos, final boolean shouldAddExtraGear, final CallbackInfo ci)
    {
        if (!shouldAddExtraGear)
        {
            // MobEffectInstance takes duration then amplifier, so this is a 4-tick effect at
            // amplifier 5.
            raider.m_7292_(new MobEffectInstance(MobEffects.f_19606_,4,5));
            raider.m_21530_();
        }
        // Needs a position for local difficulty and spawning, and m_37773_() of at least 3.
        if (!shouldAddExtraGear && blockPos != null && this.m_37773_() > 2)
        {
            enchantWeapons(raider, this.f_37685_, this.f_37675_.m_6436_(blockPos));
            // Mount chance example: m_37783_() = 2 and m_37773_() = 5 give 0.011 + min(0.045,
            // 0.0255) = 0.0365. The second term stops growing at m_37773_() = 8.
            if (this.f_37685_.m_188501_() <= 0.0055 * m_37783_() + Math.min(0.045, (this.m_37773_() - 2)*0.0085) && raider.m_7490_() && !(raider instanceof IAnimatable) && raider instanceof AbstractIllager)
            {
                // Creation can yield null, so the mount is only used after the check.
                final Ravager ravager = EntityType.f_20518_.m_20615_(this.f_37675_);
                if (ravager != null)
                {
                    // Centred on the block and one block up, then finalized as an EVENT spawn with
                    // no group data or tag.
                    ravager.m_6034_((double)blockPos.m_123341_() + 0.5D, (double)blockPos.m_123342_() + 1.0D, (double)blockPos.m_123343_() + 0.5D);
                    ravager.m_6518_(this.f_37675_, this.f_37675_.m_6436_(blockPos), MobSpawnType.EVENT, (SpawnGroupData)null, (CompoundTag)null);
                    ravager.m_6853_(true);
                    ravager.m_21530_();
                    ravager.m_7292_(new MobEffectInstance(MobEffects.f_19606_,2,4));
                    // The mount is added to the level before the raider's m_20329_ call with it.
                    this.f_37675_.m_47205_(ravager);
                    raider.m_20329_(ravager);
                }
            }
            // The min term already hits its 0.009 cap at m_37773_() = 2, so inside this branch the
            // threshold is always 0.0105 and the combined chance with the 1-in-4 gate is about
            // 0.26%.
            if (ModList.get().isLoaded("goety") && this.f_37685_.m_188503_(4) == 0 && this.f_37685_.m_188501_() <= 0.0015 + Math.min(this.m_37773_() * 0.0055, 0.009) && raider.m_7490_() && !(raider instanceof IAnimatable) && raider instanceof AbstractIllager)
            {
                // Looked up by registry name and cast to Raider; the early return skips nothing
                // because this is the hook's last step.
                final Raider armoredRavager = (Raider) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety","armored_ravager")).m_20615_(this.f_37675_);
                if (armoredRavager == null) return;
                armoredRavager.m_6034_((double)blockPos.m_123341_() + 0.5D, (double)blockPos.m_123342_() + 1.0D, (double)blockPos.m_123343_() + 0.5D);
                armoredRavager.m_6518_(this.f_37675_, this.f_37675_.m_6436_(blockPos), MobSpawnType.EVENT, (SpawnGroupData)null, (CompoundTag)null);
                armoredRavager.m_6853_(true);
                armoredRavager.m_21530_();
                armoredRavager.m_7292_(new MobEffectInstance(MobEffects.f_19606_,2,4));
                this.f_37675_.m_7967_(armoredRavager);
                this.f_37675_.m_47205_(armoredRavager);
                raider.m_20329_(armoredRavager);
            }
        }
    }

    @Inject(method = "getMaxBadOmenLevel", at=@At("HEAD"), cancellable = true)
    protected void maxBadOmenLevel(CallbackInfoReturnable<Integer> cir)
    {
        // Cancelling at HEAD replaces vanilla's computation with a constant 18.
        cir.setReturnValue(18);
    }

    @Inject(method = "getEnchantOdds", at=@At("HEAD"), cancellable = true)
    protected void enchantOdds(CallbackInfoReturnable<Float> cir)
    {
        // m_37773_() of 1 gives 0, 2 gives 0.1, 3 gives 0.35, 5 gives 0.85, and from 6 on the
        // 0.895 cap applies.
        cir.setReturnValue(Math.min((this.m_37773_() > 1 ? 0.1F : 0.0F) + Math.max((this.m_37773_() - 2), 0) * 0.25F, 0.895F));
    }

    /**
     * Blends local difficulty with m_37783_(), for example 2 and 2 give (2 + 5) / 3.5 = 2, then
     * passes it to the main-hand step and to each ARMOR-type slot.
     */
    @Unique
    protected void enchantWeapons(final Raider livingEntity, final RandomSource random, final DifficultyInstance difficultyInstance)
    {
        if (livingEntity == null) return;

        float enchantFactor = (difficultyInstance.m_19057_() + m_37783_() * 2.5F) / 3.5F;
        enchantSpawnedWeapons(livingEntity, random, enchantFactor);
        for (EquipmentSlot equipmentslot : EquipmentSlot.values())
        {
            if (equipmentslot.m_20743_() == EquipmentSlot.Type.ARMOR)
            {
                enchantSpawnedArmors(livingEntity, random, enchantFactor, equipmentslot);
            }
        }
    }

    @Unique
    protected void enchantSpawnedWeapons(final Raider livingEntity, final RandomSource random, final float difficulty)
    {
        if (livingEntity == null) return;

        ItemStack stack = livingEntity.m_6844_(EquipmentSlot.MAINHAND);

        if (stack.m_41619_()) return;

        // The old enchantments are kept only in this map, because the new ItemStack is built from
        // stack.m_220173_() alone and starts without them.
        Map<Enchantment, Integer> enchantments = stack.getAllEnchantments();
        stack = new ItemStack(stack.m_220173_());

        if (stack.m_41619_()) return;

        // 0.45 at m_37773_() = 3; from 7 the threshold passes 1, so the boost always happens.
        if (this.f_37685_.m_188501_() <= 0.15 * m_37773_())
        {
            // Each old enchantment is re-applied at min(its m_6586_(), old + 1.5 + 0.5 *
            // m_37773_()) passed through Mth.m_14165_, for example level 1 at m_37773_() = 4 gives
            // 4.5 before rounding.
            for (Enchantment enchantment : enchantments.keySet())
                stack.m_41663_(enchantment, Mth.m_14165_(Math.min(enchantment.m_6586_(), enchantments.get(enchantment) + 1.5 + m_37773_() * 0.5F)));

            // Level example: difficulty 2, roll 10 and m_37773_() = 4 give 11 + 20 + 2 = 33,
            // truncated to int and capped at 71.
            livingEntity.m_8061_(EquipmentSlot.MAINHAND, EnchantmentHelper.m_220292_(random, stack, (int)Math.min(71.0F, 11.0F + difficulty * random.m_188503_(21) + m_37773_() - 2), true));
        } else {
            // On a failed roll the raider keeps the rebuilt stack, which no longer has its old
            // enchantments.
            livingEntity.m_8061_(EquipmentSlot.MAINHAND, stack);
        }
    }

    @Unique
    protected void enchantSpawnedArmors(final Raider livingEntity, final RandomSource random, final float difficulty, final EquipmentSlot armorSlot)
    {
        if (livingEntity == null) return;

        ItemStack stack = livingEntity.m_6844_(armorSlot);

        // Raid captains wearing the ominous banner get a captain helmet and stronger attributes
        if (ItemStack.m_41728_(stack, Raid.m_37779_()))
        {
            // Below 4 the banner stays as it is and nothing else happens for this slot.
            if (m_37773_() < 4) return;

            final boolean useDiamond = random.m_188503_(5) == 0;

            if (livingEntity instanceof Pillager) {
                stack = new ItemStack(useDiamond ? VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get() : VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get());
                // The base of f_22276_ is scaled from m_21233_(), so 24 becomes 50, before the
                // other attributes are set and m_5634_(300) runs.
                livingEntity.m_21051_(Attributes.f_22276_).m_22100_(livingEntity.m_21233_() * 2.083333333333333D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(10.0D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(3.0D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22278_).m_22100_(0.7D);
                livingEntity.m_5634_(300.0F);
            } else if (livingEntity instanceof Vindicator) {
                stack = new ItemStack(useDiamond ? VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get() : VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get());
                livingEntity.m_21051_(Attributes.f_22276_).m_22100_(livingEntity.m_21233_() * 2.083333333333333D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22284_).m_22100_(10.0D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22285_).m_22100_(3.0D);
                livingEntity.m_21204_().m_22146_(Attributes.f_22278_).m_22100_(0.7D);
                livingEntity.m_5634_(300.0F);
            } else return;
        }

        if (stack.m_41619_()) return;

        Map<Enchantment, Integer> enchantments = stack.getAllEnchantments();
        stack = new ItemStack(stack.m_220173_());

        if (stack.m_41619_()) return;

        // Lower odds than weapons: 0.3 at m_37773_() = 3, always from 10.
        if (this.f_37685_.m_188501_() <= 0.1 * m_37773_())
        {
            for (Enchantment enchantment : enchantments.keySet())
                stack.m_41663_(enchantment, Mth.m_14165_(Math.min(enchantment.m_6586_(), enchantments.get(enchantment) + 1.5 + m_37773_() * 0.5F)));

            // Same formula as the main hand, with a lower cap of 63.
            livingEntity.m_8061_(armorSlot, EnchantmentHelper.m_220292_(random, stack, (int)Math.min(63.0F, 11.0F + difficulty * random.m_188503_(21) + m_37773_() - 2), true));
        } else {
            livingEntity.m_8061_(armorSlot, stack);
        }
    }
}
