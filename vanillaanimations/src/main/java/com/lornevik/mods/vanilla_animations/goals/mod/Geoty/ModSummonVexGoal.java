/*
 * Runs a timed summon-and-fang spell for an Envioker. Once m_8036_ allows it, m_8056_ zeroes
 * SpellTicks, plays a sound and adds MODIFIER_SUMMON. Each later m_8037_ call points m_21563_ at
 * the target, calls m_26573_ on m_21573_ and advances SpellTicks. At tick 10 performSpellCasting
 * spawns one Tormentor near the caster, and at tick 22 spellAttack places EvokerFangs in rings or
 * lines, each dropped onto ground by createSpellEntity. Speed modifiers added at ticks 5 and 16
 * are removed after the attack and in m_8041_, which also sets the nextAttackTickCount cooldown
 * that m_8036_ reads.
 */
package com.lornevik.mods.vanilla_animations.goals.mod.Geoty;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.hostile.illagers.Envioker;
import com.Polarice3.Goety.common.entities.hostile.illagers.Tormentor;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ModSummonVexGoal extends Goal {
    /**
     * Used by m_8036_ to count Vex; its 16.0 range matches the 16.0 inflation of the search box
     * there.
     */
    private final TargetingConditions vexCountTargeting = TargetingConditions.m_148353_().m_26883_(16.0D).m_148355_().m_26893_();
    private final Envioker evoker;
    /**
     * Counts m_8037_ calls since m_8056_; the thresholds 5, 10, 16, 22 and 30 are compared against
     * it.
     */
    private int SpellTicks;
    /**
     * Tick count that f_19797_ must reach before m_8036_ can pass; it stays 0 until m_8041_ first
     * sets it.
     */
    private int nextAttackTickCount;
    private int spellType;

    public ModSummonVexGoal(Envioker evoker) {
        this.evoker = evoker;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP, Goal.Flag.LOOK));
    }

    // 从maxY向下寻找可站立的方块表面，找到后在该处生成尖牙
    private void createSpellEntity(double x, double z, double minY, double maxY, float rotation, int warmupDelay) {
        // The scan starts at maxY, which spellAttack sets one above the higher of the two
        // entities' Y, so fangs can land on ground up to that height.
        BlockPos blockpos = new BlockPos(x, maxY, z);
        boolean foundGround = false;
        double yOffset = 0.0D;

        do {
            BlockPos belowPos = blockpos.m_7495_();
            BlockState belowState = this.evoker.f_19853_.m_8055_(belowPos);
            // Ground is found when the block under blockpos passes m_60783_ for its UP face; the
            // fang then goes in blockpos, above that block.
            if (belowState.m_60783_(this.evoker.f_19853_, belowPos, Direction.UP)) {
                // If blockpos itself is not reported empty by m_46859_, the m_83297_ value of its
                // shape on Y lifts the fang. For example, a shape whose value is 0.5 puts the fang
                // at blockpos Y + 0.5.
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

            // The loop stops once blockpos falls under Mth.m_14107_(minY) - 1, so a column with no
            // ground down to there spawns nothing.
            blockpos = blockpos.m_7495_();
        } while(blockpos.m_123342_() >= Mth.m_14107_(minY) - 1);

        if (foundGround) {
            this.evoker
                    .f_19853_
                    .m_7967_(new EvokerFangs(this.evoker.f_19853_, x, (double)blockpos.m_123342_() + yOffset, z, rotation, warmupDelay, this.evoker));
        }
    }


    /**
     * Precondition: the target must be non-null, because its coordinates are read before the check
     * below; m_8037_ only calls this after m_5448_ was non-null. Targets with m_20270_ at most 5.5
     * get three rings, and farther ones get three lines.
     */
    private void spellAttack() {
        Envioker mob = this.evoker;
        LivingEntity target = this.evoker.m_5448_(); // 首先获取目标实体

        double minY = Math.min(target.m_20186_(), this.evoker.m_20186_()); // 使用目标实体和当前实体的垂直位置中的较小值
        double maxY = Math.max(target.m_20186_(), this.evoker.m_20186_()) + 1.0D; // 使用目标实体和当前实体的垂直位置中的较大值加上1.0
        // Angle toward the target, built from the z and x differences; every ring and line is
        // rotated by it.
        float baseAngle = (float) Mth.m_14136_(target.m_20189_() - this.evoker.m_20189_(), target.m_20185_() - this.evoker.m_20185_());
        if (mob.m_5448_() != null) {
            if (this.evoker.m_20270_(target) <= 5.5D) {
                Envioker caster = this.evoker;
                // Inner ring: eight fangs spaced 2π/8 apart with radius factor 1.5, all with
                // warmup 3.
                for (int i = 0; i < 8; ++i) {
                    float angle = baseAngle + (float) i * (float) Math.PI * 2.0F / 8.0F;
                    double x = caster.m_20185_() + Mth.m_14089_(angle) * 1.5D;
                    double z = caster.m_20189_() + Mth.m_14031_(angle) * 1.5D;
                    createSpellEntity(x, z, minY, maxY, angle, 3);
                }

                // Middle ring: twelve fangs with radius factor 2.5, offset from baseAngle by π/2.5
                // plus the step.
                for (int i = 0; i < 12; ++i) {
                    float angle = baseAngle + (float) i * (float) Math.PI * 2.0F / 12.0F + (float) Math.PI / 2.5f;
                    double x = caster.m_20185_() + Mth.m_14089_(angle) * 2.5D;
                    double z = caster.m_20189_() + Mth.m_14031_(angle) * 2.5D;
                    createSpellEntity(x, z, minY, maxY, angle, 3);
                }

                // The ring size is 15 + min(max(d - 6, -3), 15) with d = m_20270_(target). This
                // branch has d ≤ 5.5, so the size lies from 12 to 14.5: d = 2 gives 12 fangs, d =
                // 4 gives 13 and d = 5.5 gives 15 (k < 14.5). The radius is d itself and the
                // warmup is 6.
                for (int k = 0; k < 15.0f + Math.min(Math.max(this.evoker.m_20270_(target) - 6, -3), 15); ++k) {
                    float angle = baseAngle + (float) k * (float) Math.PI * 2.0F / (15.0f + Math.min(Math.max(this.evoker.m_20270_(target) - 6, -3), 15)) + 2.256637F;
                    double x = this.evoker.m_20185_() + (double) Mth.m_14089_(angle) * this.evoker.m_20270_(target);
                    double z = this.evoker.m_20189_() + (double) Mth.m_14031_(angle) * this.evoker.m_20270_(this.evoker.m_5448_());
                    createSpellEntity(x, z, minY, maxY, angle, 6);
                }
            } else {
                // Far case: 24 steps along baseAngle and baseAngle ± 0.2, three fangs per step.
                // The radius 1.15·(k+1) runs from 1.15 to 27.6. The delay (int)(k/1.42) grows with
                // k, so k = 10 gives 7 and k = 23 gives 16, and the lines advance outward.
                for (int k = 0; k < 24; ++k) {
                    double radius = 1.15D * (k + 1);
                    int delay = (int) (k / 1.42D);
                    createSpellEntity(this.evoker.m_20185_() + Mth.m_14089_(baseAngle) * radius, this.evoker.m_20189_() + Mth.m_14031_(baseAngle) * radius, minY, maxY, baseAngle, delay);
                    createSpellEntity(this.evoker.m_20185_() + Mth.m_14089_(baseAngle + 0.2F) * radius, this.evoker.m_20189_() + Mth.m_14031_(baseAngle + 0.2F) * radius, minY, maxY, baseAngle, delay);
                    createSpellEntity(this.evoker.m_20185_() + Mth.m_14089_(baseAngle - 0.2F) * radius, this.evoker.m_20189_() + Mth.m_14031_(baseAngle - 0.2F) * radius, minY, maxY, baseAngle, delay);
                }
            }
        }
    }



    /**
     * Runs at SpellTicks 10. The cast of f_19853_ to ServerLevel throws ClassCastException if the
     * level is anything else.
     */
    protected void performSpellCasting() {
        // 获取Evoker所在的服务器级别
        ServerLevel serverLevel = (ServerLevel) this.evoker.f_19853_;

        // 计算Tormentor实体生成位置（Evoker周围一个随机偏移的位置）
        BlockPos spawnPos = this.evoker.m_20183_().m_7918_(-2 + this.evoker.m_217043_().m_188503_(5), 1, -2 + this.evoker.m_217043_().m_188503_(5));
        // 创建Tormentor实体
        Tormentor tormentorEntity = ModEntityType.TORMENTOR.get().m_20615_(this.evoker.f_19853_);
        // The spawn offset is -2 + m_188503_(5) on x and z and +1 on y, so draws of 0 and 4 give
        // (-2, +1, +2) from m_20183_.
        tormentorEntity.m_20035_(spawnPos, 0.0F, 0.0F);
        tormentorEntity.m_6518_(serverLevel, this.evoker.f_19853_.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, (SpawnGroupData)null, (CompoundTag)null);
        tormentorEntity.setOwner(evoker);
        tormentorEntity.setBoundOrigin(spawnPos);
        // Lifetime is 20 * (30 + m_188503_(90)); a draw of 10 gives 800.
        tormentorEntity.setLimitedLife(20 * (30 + this.evoker.m_217043_().m_188503_(90)));
        // 将Tormentor实体添加到服务器级别中
        serverLevel.m_47205_(tormentorEntity);


    }


    /**
     * Resetting SpellTicks to 0 restarts the thresholds in m_8037_ for each cast. MODIFIER_SUMMON
     * is added only when m_22109_ reports it missing, and both MODIFIER_SPELL_ADD_PARTICLES
     * variants are removed.
     */
    public void m_8056_() {
        super.m_8056_();
        this.SpellTicks = 0;
        this.evoker.m_5496_(SoundEvents.f_11868_, 1.0F, 1.0F);
        AttributeInstance attributeinstance = evoker.m_21051_(Attributes.f_22279_);
        if (!attributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SUMMON)) {
            attributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_SUMMON);
        }
        attributeinstance.m_22120_(VanillaAnimationsAttributes.MODIFIER_SPELL_ADD_PARTICLES);//移除速度减慢效果
        attributeinstance.m_22120_(VanillaAnimationsAttributes.MODIFIER_SPELL_ADD_PARTICLES2);//移除速度减慢效果
    }

    public void m_8037_() {
        if (this.evoker.m_5448_() != null) {
            this.evoker.m_21563_().m_24960_(this.evoker.m_5448_(), (float) this.evoker.m_8085_(), (float) this.evoker.m_8132_());
        }
        Envioker mob = this.evoker;

        AttributeInstance attributeinstance = evoker.m_21051_(Attributes.f_22279_);
        // These checks run before SpellTicks is incremented, so 5 is seen on the sixth call and 16
        // on the seventeenth. Each modifier is added only when m_22109_ reports it missing.
        if (!attributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES)) {
            if (SpellTicks == 5) {
                attributeinstance.m_22118_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);//减慢速度
            }
        }
        if (!attributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES2)) {
            if (SpellTicks == 16) {
                attributeinstance.m_22118_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES2);//减慢速度
            }
        }
        mob.m_21573_().m_26573_();
        // The increment comes before the 10 and 22 checks, so the summon happens on the tenth call
        // and the fang attack on the twenty-second.
        ++this.SpellTicks;


        if (this.SpellTicks == 10) {
            performSpellCasting();
        }
        if (this.SpellTicks == 22 && this.evoker.m_5448_() != null) {
            spellAttack();
            // Both spell modifiers are removed right after the attack, not only in m_8041_.
            attributeinstance.m_22120_(VanillaAnimationsAttributes.MODIFIER_SPELL_ADD_PARTICLES);
            attributeinstance.m_22120_(VanillaAnimationsAttributes.MODIFIER_SPELL_ADD_PARTICLES2);
        }
    }

    public void m_8041_() {
        super.m_8041_();
        // Cooldown is 280 minus m_188503_(80) ticks after f_19797_; a draw of 30 lets m_8036_ pass
        // again 250 ticks later.
        this.nextAttackTickCount = this.evoker.f_19797_ + 280 - this.evoker.m_217043_().m_188503_(80);
        AttributeInstance attributeinstance = evoker.m_21051_(Attributes.f_22279_);
        // Clearing all three modifiers here covers casts that never reached tick 22.
        attributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SUMMON);
        attributeinstance.m_22120_(VanillaAnimationsAttributes.MODIFIER_SPELL_ADD_PARTICLES);//移除速度减慢效果
        attributeinstance.m_22120_(VanillaAnimationsAttributes.MODIFIER_SPELL_ADD_PARTICLES2);//移除速度减慢效果
    }

    public boolean m_8036_() {
        LivingEntity livingentity = this.evoker.m_5448_();
        // The Vex count is taken before the target check, over the caster's m_20191_ box inflated
        // by 16.0.
        int vexCount = this.evoker.f_19853_.m_45971_(Vex.class, this.vexCountTargeting, this.evoker, this.evoker.m_20191_().m_82400_(16.0D)).size();
        if (livingentity != null && livingentity.m_6084_()) {
            if (this.evoker.m_33736_()) {
                return false;
            } else {
                // All four must hold: the cooldown has passed, m_188503_(8) + 1 exceeds the Vex
                // count, m_20270_ is at most 24 and m_142582_ is true. With 3 Vex, the draw must
                // be 3 or more.
                return this.evoker.f_19797_ >= this.nextAttackTickCount
                        && this.evoker.m_217043_().m_188503_(8) + 1 > vexCount
                        && this.evoker.m_20270_(livingentity) <= 24.0F
                        && this.evoker.m_142582_(livingentity);
            }
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        // True up to SpellTicks 30; from 16 on it also needs a target, which the attack at 22
        // reads.
        return this.SpellTicks <= 30 && (this.SpellTicks < 16 || this.evoker.m_5448_() != null);
    }

    public boolean m_6767_() {
        return false;
    }
}
