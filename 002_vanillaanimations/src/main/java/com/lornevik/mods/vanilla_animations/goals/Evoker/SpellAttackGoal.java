/*
 * Runs a timed Evoker fang spell. m_8056_ resets SpellTicks, plays a sound and passes
 * MODIFIER_SPELL to m_22118_ and SPELL_ADD_PARTICLES to m_22130_ on the f_22279_ attribute
 * instance. Each m_8037_ call counts one tick: it applies SPELL_ADD_PARTICLES at tick 7 and, at
 * tick 14, spawns twelve VAEvokerFangs in either a ring or a line through createSpellEntity.
 * m_8041_ passes both modifiers to m_22130_ and sets nextAttackTickCount 68 ticks past f_19797_,
 * which m_8036_ then waits for.
 */
package com.lornevik.mods.vanilla_animations.goals.Evoker;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.entities.VAEvokerFangs;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SpellAttackGoal extends Goal {
	private Evoker evoker;
	/**
	 * Counts m_8037_ calls since m_8056_ zeroed it. The values 7, 14 and 22 trigger the particle
	 * modifier, the fangs and the end of m_8045_.
	 */
	private int SpellTicks;
	/**
	 * Starts at 0, so the first m_8036_ check passes its f_19797_ comparison as soon as f_19797_
	 * is non-negative.
	 */
	private int nextAttackTickCount;

	public SpellAttackGoal(Evoker evoker) {
		this.evoker = evoker;
		
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP, Goal.Flag.LOOK));
	}
	
	/**
	 * Walks down from the upper bound in the fourth argument until it finds a position whose block
	 * below gives true from m_60783_ with UP. Example: lower 64.0, upper 66.0 tests Y 66, 65, 64,
	 * 63, then stops because 62 < floor(64) - 1. If no position qualifies, no fangs spawn.
	 */
	private void createSpellEntity(double p_190876_1_, double p_190876_2_, double p_190876_3_, double p_190876_5_, float p_190876_7_, int p_190876_8_) {
	      BlockPos blockpos = new BlockPos(p_190876_1_, p_190876_5_, p_190876_2_);
	      boolean flag = false;
	      double d0 = 0.0D;

	      do {
	         BlockPos blockpos1 = blockpos.m_7495_();
	         BlockState blockstate = this.evoker.f_19853_.m_8055_(blockpos1);
	         if (blockstate.m_60783_(this.evoker.f_19853_, blockpos1, Direction.UP)) {
	            // A position that is not m_46859_ adds the top of its m_60812_ shape to the spawn
	            // height through d0, unless the shape is m_83281_.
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
	      } while(blockpos.m_123342_() >= Mth.m_14107_(p_190876_3_) - 1);

	      if (flag) {
	         // Spawns at the found Y plus d0 and passes the angle, the int argument and the evoker
	         // straight to VAEvokerFangs.
	         this.evoker.f_19853_.m_7967_(new VAEvokerFangs(this.evoker.f_19853_, p_190876_1_, (double)blockpos.m_123342_() + d0, p_190876_2_, p_190876_7_, p_190876_8_, this.evoker));
	      }

	}
	
	public void m_8056_() {
		super.m_8056_();
		this.SpellTicks=0;
		
		this.evoker.m_5496_(SoundEvents.f_11867_, 1.0F, 1.0F);
		
		final AttributeInstance modifiableattributeinstance = this.evoker.m_21051_(Attributes.f_22279_);
        // The guard means m_22118_ is called only when m_22109_ reports false for MODIFIER_SPELL.
        if(!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SPELL)){
            modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_SPELL);
        }

        modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
	}
	
	public void m_8037_() {
		this.evoker.m_21563_().m_24960_(this.evoker.m_5448_(), this.evoker.m_8085_(), this.evoker.m_8132_());
		
		Evoker mob = this.evoker;
		
		final AttributeInstance modifiableattributeinstance = this.evoker.m_21051_(Attributes.f_22279_);
        if(!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES)){
            // The check runs before SpellTicks is incremented, so it fires on the eighth m_8037_
            // call, and only if m_22109_ reports SPELL_ADD_PARTICLES false.
            if(this.SpellTicks == 7){
                modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
            }
        }
        mob.m_21573_().m_26573_();
		
		this.SpellTicks += 1;
		
		// The check runs after the increment, so it fires on the fourteenth call.
		if (SpellTicks==14){
			LivingEntity livingentity = this.evoker.m_5448_();
	        // d0 and d1 bound createSpellEntity's search. Example: target Y 64 and evoker Y 70
	        // give d0 = 64 and d1 = 71, so the search runs from 71 down to 63.
	        double d0 = Math.min(livingentity.m_20186_(), this.evoker.m_20186_());
	        double d1 = Math.max(livingentity.m_20186_(), this.evoker.m_20186_()) + 1.0D;
	        float f = (float)Mth.m_14136_(livingentity.m_20189_() - this.evoker.m_20189_(), livingentity.m_20185_() - this.evoker.m_20185_());
	        if (mob.m_5448_() != null){
	            // m_188499_ picks between a ring, whose points all lie at the evoker-to-target
	            // m_20270_ distance, and a line of fangs along f.
	            if (this.evoker.m_217043_().m_188499_()) {
	            for(int k = 0; k < 12; ++k) {
	               // Each k adds k·π·10.5/23 (about 1.434 radians) plus the fixed 12.256638 to f.
	               // Every ring fang gets the int argument 3.
	               float f12 = f + (float)k * (float)Math.PI * 10.5F / 23.0F+12.256638F;
	               this.createSpellEntity(this.evoker.m_20185_() + (double)Mth.m_14089_(f12) * this.evoker.m_20270_(this.evoker.m_5448_()), this.evoker.m_20189_() + (double)Mth.m_14031_(f12) * this.evoker.m_20270_(this.evoker.m_5448_()), d0, d1, f12, 3);
	            }
	            }else{
	            for(int l = 0; l < 12; ++l) {
	               // Distances step by 1.15, from 1.15 to 13.8. j1 = (int)(l/1.72) gives 0 for l =
	               // 0, 2 for l = 5 and 6 for l = 11.
	               double d2 = 1.15D * (double)(l + 1);
	               int j1 = (int)((double)l / 1.72D);
	               this.createSpellEntity(this.evoker.m_20185_() + (double)Mth.m_14089_(f) * d2, this.evoker.m_20189_() + (double)Mth.m_14031_(f) * d2, d0, d1, f, j1);
	            }
	            }	            
	        }
		}
	}
	
	public void m_8041_() {
	      super.m_8041_();
	      this.nextAttackTickCount = this.evoker.f_19797_ + 68;
	      	      
	      final AttributeInstance modifiableattributeinstance = this.evoker.m_21051_(Attributes.f_22279_);
	      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SPELL);
	      modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
	}
	
	public boolean m_8036_() {
	      LivingEntity livingentity = this.evoker.m_5448_();
	      // True only when m_5448_ is non-null, m_6084_ is true, m_33736_ is false and f_19797_
	      // has reached nextAttackTickCount.
	      if (livingentity != null && livingentity.m_6084_()) {
	         if (this.evoker.m_33736_()) {
	            return false;
	         } else {
	            return this.evoker.f_19797_ >= this.nextAttackTickCount;
	         }
	      } else {
	         return false;
	      }
	}
	
	public boolean m_8045_() {
	      // Turns false when the target is null or once SpellTicks reaches 22, that is, after 22
	      // m_8037_ calls.
	      return this.evoker.m_5448_() != null && this.SpellTicks <= 21;
	}

	public boolean m_6767_()  {
	      return false;
	}

}
