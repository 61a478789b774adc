/*
 * Casts an EvokerFangs spell for an Envioker. It starts after a cooldown when a target is within
 * 24 by m_20270_ and passes m_142582_, then keeps the caster still and facing the target. On the
 * 14th step it places rings of fangs when the target is within 5.5, or three lanes toward it
 * otherwise. The goal ends once SpellTicks passes 21 or the target is lost, and stopping sets a
 * cooldown of 128 minus a random m_188503_(35) draw. MODIFIER_SPELL stays on while casting;
 * SPELL_ADD_PARTICLES is added at step 7 and removed after the fangs spawn and again on stop.
 */
package com.lornevik.mods.vanilla_animations.goals.mod.Geoty;

import com.Polarice3.Goety.common.entities.hostile.illagers.Envioker;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ModSpellAttackGoal extends Goal {
    private final Envioker evoker;
    /**
     * Counts calls since the start; step 7 adds particles and step 14 releases the fangs.
     */
    private int SpellTicks;
    /**
     * Value of the evoker's f_19797_ before which the goal cannot start again; it is 0 until the
     * first stop.
     */
    private int nextAttackTickCount;

    public ModSpellAttackGoal(Envioker pEvoker) {
        this.evoker = pEvoker;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    /**
     * Steps down from pMaxY to one below floor(pMinY), looking for a block that passes m_60783_
     * for Direction.UP. The fangs sit on top of it, raised by the shape height from m_83297_ at
     * the position above; d0 stays 0 when that position is air or its shape is empty. If no such
     * block is found, nothing spawns.
     */
    private void createSpellEntity(double pX, double pZ, double pMinY, double pMaxY, float pYRot, int pWarmupDelay) {
        BlockPos blockpos = new BlockPos(pX, pMaxY, pZ);
        boolean flag = false;
        double d0 = 0.0D;

        do {
            BlockPos blockpos1 = blockpos.m_7495_();
            BlockState blockstate = this.evoker.f_19853_.m_8055_(blockpos1);
            if (blockstate.m_60783_(this.evoker.f_19853_, blockpos1, Direction.UP)) {
                if (!this.evoker.f_19853_.m_46859_(blockpos)) {
                    BlockState blockstate1 = this.evoker.f_19853_.m_8055_(blockpos);
                    VoxelShape voxelshape = blockstate1.m_60812_(this.evoker.f_19853_, blockpos);
                    if (!voxelshape.m_83281_()) {
                        d0 = voxelshape.m_83297_(Direction.Axis.Y);
                    }
                }

                flag = true;
                break;
            }

            blockpos = blockpos.m_7495_();
        } while (blockpos.m_123342_() >= Mth.m_14107_(pMinY) - 1);

        if (flag) {
            this.evoker.f_19853_.m_7967_(new EvokerFangs(this.evoker.f_19853_, pX, (double) blockpos.m_123342_() + d0, pZ, pYRot, pWarmupDelay, this.evoker));
        }

    }

    /**
     * Resets the step counter, applies MODIFIER_SPELL once, and clears SPELL_ADD_PARTICLES so it
     * only reappears at step 7.
     */
    public void m_8056_() {
        super.m_8056_();
        this.SpellTicks = 0;
        this.evoker.m_5496_(SoundEvents.f_11867_, 1.0F, 1.0F);
        AttributeInstance attributeInstance = evoker.m_21051_(Attributes.f_22279_);
        if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SPELL)) {
            attributeInstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_SPELL);
        }
        attributeInstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
    }

    public void m_8037_() {
        this.evoker.m_21563_().m_24960_(this.evoker.m_5448_(), this.evoker.m_8085_(), this.evoker.m_8132_());
        Envioker mob = this.evoker;
        AttributeInstance attributeInstance = evoker.m_21051_(Attributes.f_22279_);
        // Checked before the increment, so the particles start on the eighth call.
        if (!attributeInstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES) && SpellTicks==7) {
            attributeInstance.m_22118_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
        }
        // Navigation is stopped on every call, so the caster stays put while casting.
        mob.m_21573_().m_26573_();
        this.SpellTicks++;
        // Fires once, when the incremented counter reaches 14. The vertical search runs from the
        // lower m_20186_ value to one above the higher, and f is the angle toward the target.
        if(SpellTicks==14){
            LivingEntity initialTarget = this.evoker.m_5448_();
            double d0 = Math.min(initialTarget.m_20186_(), this.evoker.m_20186_());
            double d1 = Math.max(initialTarget.m_20186_(), this.evoker.m_20186_()) + 1.0D;
            float f = (float) Mth.m_14136_(initialTarget.m_20189_() - this.evoker.m_20189_(), initialTarget.m_20185_() - this.evoker.m_20185_());
            if (mob.m_5448_() != null) {
                if (evoker.m_20270_(initialTarget)<= 5.5) {
                    LivingEntity caster = evoker;
                    int i3;
                    // Inner ring of 8 fangs, 1.5 from the caster and 45 degrees apart, with warmup
                    // 3.
                    for (i3 = 0; i3 < 8; ++i3) {
                        float f17 = f + (float) i3 * (float) Math.PI * 0.25F;
                        this.createSpellEntity(caster.m_20185_() + (double) Mth.m_14089_(f17) * 1.5D, caster.m_20189_() + (double) Mth.m_14031_(f17) * 1.5D, d0, d1, f17, 3);
                    }
                    // Outer ring of 12 fangs, 2.5 away and 30 degrees apart, rotated by 1.2566371
                    // radians, with warmup 3.
                    for (i3 = 0; i3 < 12; ++i3) {
                        float f17 = f + (float) i3 * (float) Math.PI * 2.0F / 12.0F + 1.2566371F;
                        this.createSpellEntity(caster.m_20185_() + (double) Mth.m_14089_(f17) * 2.5D, caster.m_20189_() + (double) Mth.m_14031_(f17) * 2.5D, d0, d1, f17, 3);
                    }
                    // Third ring at the target's distance, with 15 + clamp(distance - 6, -3, 15)
                    // fangs and warmup 6; at distance 4 that is 13 fangs, about 27.7 degrees
                    // apart.
                    for (int k = 0; k < 15.0f + Math.min(Math.max(evoker.m_20270_(initialTarget) - 6.0f, -3f), 15f); ++k) {
                        float f3 = f + (float) k * (float) Math.PI * 2.0F / (15.0f + Math.min(Math.max(evoker.m_20270_(initialTarget) - 6.0f, -3f), 15f)) + 2.256637f;
                        this.createSpellEntity(this.evoker.m_20185_() + (double) Mth.m_14089_(f3) * this.evoker.m_20270_(initialTarget), this.evoker.m_20189_() + (double) Mth.m_14031_(f3) * this.evoker.m_20270_(this.evoker.m_5448_()), d0, d1, f3, 6);
                    }

                }else{
                    // A far target gets 24 rows along f and 0.2 radians to each side, spaced 1.15
                    // apart (the last row is at 27.6). Warmup is k/1.42 truncated, so row 10 waits
                    // 7.
                    for (int k = 0; k < 24; ++k) {
                        double r = 1.15 * (k + 1);
                        int warmupDelay = (int) (k / 1.42);
                        this.createSpellEntity(this.evoker.m_20185_() + (double) Mth.m_14089_(f) * r,this.evoker.m_20189_() + (double) Mth.m_14031_(f) * r, d0, d1, f, warmupDelay);
                        this.createSpellEntity(this.evoker.m_20185_() + (double) Mth.m_14089_(f+0.2f) * r,this.evoker.m_20189_() + (double) Mth.m_14031_(f+0.2f) * r, d0, d1, f, warmupDelay);
                        this.createSpellEntity(this.evoker.m_20185_() + (double) Mth.m_14089_(f-0.2f) * r,this.evoker.m_20189_() + (double) Mth.m_14031_(f-0.2f) * r, d0, d1, f, warmupDelay);
                    }
                }
                attributeInstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
            }

        }
    }

    public void m_8041_() {
        super.m_8041_();
        // The next start is allowed 94 to 128 f_19797_ units later.
        this.nextAttackTickCount = this.evoker.f_19797_ + 128 - this.evoker.m_217043_().m_188503_(35);
        AttributeInstance attributeInstance = evoker.m_21051_(Attributes.f_22279_);
        attributeInstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SPELL);
        attributeInstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
    }

    public boolean m_8036_() {
        LivingEntity livingentity = this.evoker.m_5448_();
        if (livingentity != null && livingentity.m_6084_()) {
            // Declines while m_33736_ reports true on the evoker.
            if (this.evoker.m_33736_()) {
                return false;
            } else {
                return this.evoker.f_19797_ >= this.nextAttackTickCount && this.evoker.m_20270_(livingentity) <= 24.0 && this.evoker.m_142582_(livingentity);
            }
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        // SpellTicks starts at 0, so the goal stops once the counter exceeds 21.
        return this.evoker.m_5448_() != null && this.SpellTicks <= 21;
    }

    public boolean m_6767_() {
        return false;
    }
}
