/*
 * Runs a short Evoker attack that spawns VAEvokerFangs toward the entity from m_5448_. m_8056_
 * zeroes SpellTicks, plays a sound and adds MODIFIER_SPELL to the Evoker's Attributes.f_22279_
 * instance. Each m_8037_ call advances SpellTicks, adds SPELL_ADD_PARTICLES at 7 and spawns the
 * fangs at 14. m_8041_ strips both modifiers and sets nextAttackTickCount, which m_8036_ checks
 * against the Evoker's f_19797_ before the goal may start again.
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

public class SpellAttackGoal extends Goal
{
    private Evoker evoker;
    /**
     * Counts m_8037_ calls since m_8056_. Only the values 7, 14 and 21 are acted on.
     */
    private int SpellTicks;
    /**
     * Starts at 0, so the first m_8036_ check passes once f_19797_ is non-negative.
     */
    private int nextAttackTickCount;

    public SpellAttackGoal(Evoker evoker)
    {
        this.evoker = evoker;
		m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP, Goal.Flag.LOOK));
    }

    /**
     * Walks down from maxY at column (x, z) until the cell below passes m_60783_ for Direction.UP,
     * then spawns fangs at that cell's Y plus its shape's m_83297_ height. The do-while tests the
     * maxY cell even if it is already below the floor. Nothing spawns if no such cell is found.
     */
    private void createSpellEntity(double x, double z, double minY, double maxY, float yaw, int delay) {
        BlockPos blockpos = new BlockPos(x, maxY, z);
        boolean flag = false;
        // Stays 0 when the landing cell is air or its shape is m_83281_, so the fangs sit at the
        // cell's whole-number Y.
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
        } while(blockpos.m_123342_() >= Mth.m_14107_(minY) - 1);

        if (flag) {
            this.evoker.f_19853_.m_7967_(new VAEvokerFangs(this.evoker.f_19853_, x, (double)blockpos.m_123342_() + d0, z, yaw, delay, this.evoker));
        }

    }
    
    public void m_8056_()
    {
    	super.m_8056_();
    	this.SpellTicks = 0;
    	this.evoker.m_5496_(SoundEvents.f_11867_, 1.0F, 1.0F);
    	AttributeInstance modifiableattributeinstance = evoker.m_21051_(Attributes.f_22279_);
    	// The m_22109_ check keeps a single copy of MODIFIER_SPELL if it is still present.
    	if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SPELL))
    	{
      	 	modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_SPELL);
    	}
		// Clears any SPELL_ADD_PARTICLES left from an earlier cast, so the tick-7 test can add it
		// again.
		modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
    }
	public void m_8037_()
	{
	    this.evoker.m_21563_().m_24960_(this.evoker.m_5448_(), this.evoker.m_8085_(), this.evoker.m_8132_());
	    
	    Evoker evoker = this.evoker;
   	 	AttributeInstance modifiableattributeinstance = evoker.m_21051_(Attributes.f_22279_);
   	 	// SpellTicks is read before the increment below, so 7 matches on the eighth m_8037_ call.
   	 	if (!modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES) && this.SpellTicks == 7)
	   	 {
	      	 modifiableattributeinstance.m_22118_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
	   }
	   evoker.m_21573_().m_26573_();
	   ++this.SpellTicks;
	   if (this.SpellTicks == 14)
	   {
	      	LivingEntity livingentity = this.evoker.m_5448_();
	      	// The search band for createSpellEntity runs from the lower Y of the two entities to
	      	// one block above the higher.
	      	double d0 = Math.min(livingentity.m_20186_(), this.evoker.m_20186_());
	      	double d1 = Math.max(livingentity.m_20186_(), this.evoker.m_20186_()) + 1.0D;
	      	float f = (float)Mth.m_14136_(livingentity.m_20189_() - this.evoker.m_20189_(), livingentity.m_20185_() - this.evoker.m_20185_());
	         if (evoker.m_5448_() != null) {
	            // A random boolean picks one of two patterns. Either way, f is the yaw and the
	            // base direction.
	            if (this.evoker.m_217043_().m_188499_()) {
	               for(int i = 0; i < 12; ++i) {
	                  // Each step adds π·10.5/23 ≈ 1.434 rad. All 12 fangs are placed at the
	                  // Evoker-to-target distance from m_20270_ and share delay 3.
	                  float f1 = f + (float)i * (float)Math.PI * 10.5F / 23.0F + 12.256638F;
	                  this.createSpellEntity(this.evoker.m_20185_() + (double)Mth.m_14089_(f1) * this.evoker.m_20270_(this.evoker.m_5448_()), this.evoker.m_20189_() + (double)Mth.m_14031_(f1) * this.evoker.m_20270_(this.evoker.m_5448_()), d0, d1, f1, 3);
	               }
	               
	            } else {
	               for(int i = 0; i < 24; ++i) {
	                  double d2 = 1.15D * (double)(i + 1);
	                  // The delay grows with distance: i=0 gives 0, i=10 gives 7 and i=23 gives
	                  // 16. Offsets d2 run from 1.15 to 27.6.
	                  int j = (int)((double)i / 1.42D);
	                  this.createSpellEntity(this.evoker.m_20185_() + (double)Mth.m_14089_(f) * d2, this.evoker.m_20189_() + (double)Mth.m_14031_(f) * d2, d0, d1, f, j);
	               }
	            }
	            modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
	         }
	   }
	 }
	
    public void m_8041_() {
        super.m_8041_();
        // For example, with f_19797_ at 1000 and a roll of 10, the next start is allowed at tick
        // 1058.
        this.nextAttackTickCount = this.evoker.f_19797_ + 68 - this.evoker.m_217043_().m_188503_(35);
        AttributeInstance modifiableattributeinstance = evoker.m_21051_(Attributes.f_22279_);
        modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SPELL);
        modifiableattributeinstance.m_22130_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
     } // Start the next attack after a random tick count

	public boolean m_6767_()
	{
	    return false;
	}

    public boolean m_8036_() {
        LivingEntity livingentity = this.evoker.m_5448_();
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

	public boolean m_8045_()
	{
		// The goal ends on the call that takes SpellTicks to 22, or earlier if m_5448_ becomes
		// null.
		return this.evoker.m_5448_() != null && SpellTicks <= 21;
	}
}
