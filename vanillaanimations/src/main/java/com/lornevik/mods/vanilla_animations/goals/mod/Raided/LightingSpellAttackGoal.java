/*
 * Casts one lightning strike at a SpellcasterIllager's target on a timer. m_8056_ zeroes
 * SpellTicks, plays a sound and adds MODIFIER_SPELL. Each m_8037_ call points m_21563_ at the
 * target, calls m_26573_ and advances SpellTicks. SPELL_ADD_PARTICLES is added at tick 7 and
 * removed once the bolt is placed at tick 14, with createSpellEntity dropping it to the first
 * supporting block under the target's x and z. m_8041_ clears both modifiers and sets
 * nextAttackTickCount, which m_8036_ checks along with range and m_142582_.
 */
package com.lornevik.mods.vanilla_animations.goals.mod.Raided;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LightingSpellAttackGoal extends Goal {
    private final SpellcasterIllager evoker;
    /**
     * Counts m_8037_ calls since m_8056_; compared against 7, 14 and 21.
     */
    private int SpellTicks;
    private int nextAttackTickCount;

    public LightingSpellAttackGoal(SpellcasterIllager evoker) {
        this.evoker = evoker;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP, Goal.Flag.LOOK));
    }


    // 从maxY向下寻找可站立的方块表面，找到后在该处召唤闪电
    private void createSpellEntity(double x, double z, double minY, double maxY, float rotation, int warmupDelay) {
        // Same downward ground search as the fang goal, but here the found blockpos is where the
        // bolt is placed.
        BlockPos blockpos = new BlockPos(x, maxY, z);
        boolean foundGround = false;
        double yOffset = 0.0D;

        do {
            BlockPos belowPos = blockpos.m_7495_();
            BlockState belowState = this.evoker.f_19853_.m_8055_(belowPos);
            if (belowState.m_60783_(this.evoker.f_19853_, belowPos, Direction.UP)) {
                if (!this.evoker.f_19853_.m_46859_(blockpos)) {
                    BlockState currentState = this.evoker.f_19853_.m_8055_(blockpos);
                    VoxelShape voxelshape = currentState.m_60812_(this.evoker.f_19853_, blockpos);
                    if (!voxelshape.m_83281_()) {
                        yOffset = voxelshape.m_83297_(Direction.Axis.Y);
                    }
                }

                foundGround = true;
                break;
            }

            blockpos = blockpos.m_7495_();
        } while(blockpos.m_123342_() >= Mth.m_14107_(minY) - 1);

        if (foundGround) {
            LightningBolt lightningBolt = new LightningBolt(EntityType.f_20465_,  this.evoker.f_19853_);
            // The bolt goes at the found blockpos itself.
            lightningBolt.m_20035_(blockpos, 0, 0);
            this.evoker.f_19853_.m_7967_(lightningBolt);
        }
    }



    public void m_8056_() {
        super.m_8056_();
        this.SpellTicks = 0;
        this.evoker.m_5496_(SoundEvents.f_11867_, 1.0F, 1.0F);
        AttributeInstance attributeinstance = evoker.m_21051_(Attributes.f_22279_);
        // MODIFIER_SPELL is added only when m_22109_ reports it missing, so repeated starts don't
        // stack it.
        if (!attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SPELL)) {
            attributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_SPELL);
        }
        attributeinstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);//停止添加粒子效果
    }

    public void m_8037_() {
        if (this.evoker.m_5448_() != null) {
            this.evoker.m_21563_().m_24960_(this.evoker.m_5448_(), (float) this.evoker.m_8085_(), (float) this.evoker.m_8132_());
        }
        SpellcasterIllager mob = this.evoker;

        AttributeInstance attributeinstance = evoker.m_21051_(Attributes.f_22279_);
        if (!attributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES)) {
            // Checked before the increment, so 7 is seen on the eighth call.
            if (SpellTicks == 7) {
                attributeinstance.m_22118_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);//减慢速度和开始添加粒子效果
            }
        }

        mob.m_21573_().m_26573_();
        ++this.SpellTicks;
        // After the increment, 14 is reached on the fourteenth call; the target check guards the
        // reads below.
        if (this.SpellTicks == 14 && this.evoker.m_5448_() != null) {
            LivingEntity target = this.evoker.m_5448_(); // 首先获取目标实体
            double minY = Math.min(target.m_20186_(), this.evoker.m_20186_()) ; // 使用目标实体和当前实体的垂直位置中的较小值
            double maxY = Math.max(target.m_20186_(), this.evoker.m_20186_()) + 1.0D; // 使用目标实体和当前实体的垂直位置中的较大值加上1.0
            float baseAngle = (float) Mth.m_14136_(target.m_20189_() - this.evoker.m_20189_(), target.m_20185_() - this.evoker.m_20185_());
            if (mob.m_5448_() != null) {
                // Aimed at the target's own x and z. The search runs from maxY down to minY, both
                // built from the two entities' Y values.
                createSpellEntity(this.evoker.m_5448_().m_20185_(), this.evoker.m_5448_().m_20189_(), minY, maxY, baseAngle, 0);
                attributeinstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);//停止添加粒子效果
            }
        }
    }

    public void m_8041_() {
        super.m_8041_();
        // Cooldown is 168 minus m_188503_(35) ticks; a draw of 20 allows the next cast 148 ticks
        // after f_19797_.
        this.nextAttackTickCount = this.evoker.f_19797_ + 168 - this.evoker.m_217043_().m_188503_(35);
        AttributeInstance attributeinstance = evoker.m_21051_(Attributes.f_22279_);
        attributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SPELL);
        attributeinstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);//停止添加粒子效果
    }

    public boolean m_8036_() {
        LivingEntity livingentity = this.evoker.m_5448_();
        if (livingentity != null && livingentity.m_6084_()) {
            if (this.evoker.m_33736_()) {
                return false;
            } else {
                // Unlike the summon goal there is no Vex limit: only the cooldown, m_20270_ at
                // most 24 and m_142582_.
                return this.evoker.f_19797_ >= this.nextAttackTickCount
                        && this.evoker.m_20270_(livingentity) <= 24.0F
                        && this.evoker.m_142582_(livingentity);
            }
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        // False as soon as the target is gone, or once SpellTicks passes 21, seven ticks after the
        // strike.
        return this.evoker.m_5448_() != null && this.SpellTicks <= 21;
    }

    public boolean m_6767_() {
        return false;
    }
}
