/*
 * Drives a melee mob through a repeating attack cycle, split by `timer`. While `timer` is zero,
 * the mob either chases or, after a hit, backs off to a random offset point. While `timer` is
 * positive, it runs a 21-tick charge that swings once. `m_6739_` starts each charge by setting
 * `attackTimer`, `waitTimeAfterAttack`, `delayCounter` and `timer`, and both branches of `m_8037_`
 * read and rewrite those same counters. `SPEED_MODIFIER_RUN` is added only in the charge branch
 * and removed elsewhere, while `SPEED_MODIFIER_RUN2` is re-added on every tick and removed in
 * `m_8056_` and `m_8041_`.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import org.jetbrains.annotations.NotNull;

public class GeoVindicatorAttackGoal extends MeleeAttackGoal{

    private final double moveSpeed;
    /**
     * Ticks left until the next re-path or retreat choice; setting it to 0 forces one on the next
     * tick.
     */
    private int delayCounter;
    /**
     * Counts down once per non-charge tick; while positive, the retreat path is cancelled each
     * tick and a close target can trigger an immediate new charge.
     */
    private int waitTimeAfterAttack;
    private int attackTimer;//attack timer, >0 means attack and during cooldown, <=0 means move toward target
    /**
     * Charge countdown: `m_6739_` sets it to 21, each charge tick decrements it, and the swing
     * check runs when it reads 8, which is the 14th charge tick.
     */
    private int timer;
    public GeoVindicatorAttackGoal(PathfinderMob creatureEntity, double moveSpeed) {
        super(creatureEntity, moveSpeed, true);
        this.moveSpeed = moveSpeed;
    }

    @Override
    public boolean m_8036_() {
        // Runs only while `m_5448_` is non-null and passes `m_6084_`, and the world difficulty's
        // `m_19028_` value differs from that of `PEACEFUL`.
        return f_25540_.m_5448_() != null && f_25540_.m_5448_().m_6084_() && f_25540_.f_19853_.m_46791_().m_19028_() != Difficulty.PEACEFUL.m_19028_();
    }

    @Override
    public void m_8056_() {
        this.f_25540_.m_21561_(true);
        // Zeroed counters make the first tick re-path at once and chase rather than wait.
        this.delayCounter = 0;
        this.timer = 0;
        AttributeInstance speed = f_25540_.m_21051_(Attributes.f_22279_);
        if(speed != null)speed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
        this.attackTimer = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity livingEntity = f_25540_.m_5448_();
        if (livingEntity == null) {return;}
        if(!VAConfig.COMMON.enable_custom_vindicator_goal.get()){
            attackTimer = Math.min(attackTimer, 5);//remove backing off stuff, but attack timer can still be active, so attack delay needs to be small
        }
        if(timer<=0){
            //vindicator freaks out
            waitTimeAfterAttack = Math.max(waitTimeAfterAttack-1,0);
            AttributeInstance speed = f_25540_.m_21051_(Attributes.f_22279_);
            if(speed!=null)speed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
            if(attackTimer<=0) {
                f_25540_.m_21561_(true);
                f_25540_.m_21563_().m_24960_(livingEntity, 30.0F, 30.0F);
                this.delayCounter--;
                if (this.delayCounter <= 0) {
                    // The next re-path waits a randomized delay of at least 4 ticks, so the path
                    // is not rebuilt every tick.
                    this.delayCounter = 4 + this.f_25540_.m_217043_().m_188503_(7);
                    f_25540_.m_21573_().m_5624_(livingEntity, this.moveSpeed);
                }
                attackTimer = Math.max(attackTimer-1,0);
                // Passes the squared distance to the target's position with the box's `f_82289_`
                // as height, so `m_6739_` can decide whether to start a charge.
                this.m_6739_(livingEntity, f_25540_.m_20275_(livingEntity.m_20185_(), livingEntity.m_20191_().f_82289_, livingEntity.m_20189_()));

            }else{
                // Backing off: `attackTimer` is still running from the last charge, so the mob
                // moves away instead of chasing.
                this.delayCounter--;
                if(this.delayCounter <= 0){
                    f_25540_.m_21561_(false);
                    // 800 holds this retreat point for the rest of the cool-down; the lines below
                    // put `delayCounter` back to 0 when the wait is active or `attackTimer` ends.
                    this.delayCounter = 800;
                    // Each horizontal offset is `m_188503_(3)+4` times 0.94 with a random sign;
                    // for example, a draw giving 5 yields +4.7 or -4.7 blocks from the target,
                    // walked at 0.885 of the chase speed.
                    f_25540_.m_21573_().m_26519_(
                            livingEntity.m_20185_()+(f_25540_.m_217043_().m_188503_(3)+4)*((f_25540_.m_217043_().m_188499_())?0.94:-0.94),
                            livingEntity.m_20186_(),
                            livingEntity.m_20189_()+(f_25540_.m_217043_().m_188503_(3)+4)*((f_25540_.m_217043_().m_188499_())?0.94:-0.94),
                            moveSpeed*.885);
                    if(waitTimeAfterAttack>0){
                        // With the wait still active, a target at least 1.35 plus its `m_20205_`
                        // away ends the cool-down; if it is also within 3.5 plus that value, a
                        // fresh 21-tick charge starts at once with a 10-tick wait.
                        if(f_25540_.m_20270_(livingEntity)>=1.35+livingEntity.m_20205_()){
                            attackTimer = 0;
                            if(f_25540_.m_20270_(livingEntity)<=3.5+livingEntity.m_20205_()){
                                waitTimeAfterAttack = 10;
                                this.delayCounter = 0;
                                timer = 21;
                            }
                        }
                        // Stops the path just issued and re-arms the block for the next tick, so
                        // the retreat only proceeds once `waitTimeAfterAttack` has reached 0.
                        f_25540_.m_21573_().m_26573_();
                        this.delayCounter = 0;
                    }
                }
                // A positive `f_20916_` cancels the cool-down, sending the mob straight back to
                // chasing.
                if(f_25540_.f_20916_>0){
                    attackTimer = 0;
                }
                attackTimer = Math.max(attackTimer-1,0);
                // Zeroing `delayCounter` when the cool-down ends makes the chase branch re-path on
                // its very next tick.
                if(attackTimer==0)delayCounter = 0;
            }
        }else{
            //vindicator charges up
            AttributeInstance speed = f_25540_.m_21051_(Attributes.f_22279_);
            // Checking presence first keeps the run modifier from being added a second time.
            if(speed!=null&&!speed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)){
                speed.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
            }
            f_25540_.m_21563_().m_24960_(livingEntity, 30.0F, 30.0F);
            this.delayCounter--;
            if(this.delayCounter <= 0){
                this.delayCounter = 0;
                // Chases 10% faster while charging; because `delayCounter` is reset to 0 here,
                // this path is reissued on every charge tick.
                f_25540_.m_21573_().m_5624_(livingEntity, this.moveSpeed*1.10f);
            }
            // The swing only fires on the tick where `timer` reads 8 and only if `m_142582_`
            // holds; damage lands if the mob's box grown by 1.65 meets the target's box, or
            // whenever `m_20159_` is true.
            if(f_25540_.m_142582_(livingEntity)&&this.timer==8){
                f_25540_.m_216990_(SoundEvents.f_12317_);
                if(f_25540_.m_20191_().m_82400_(1.65).m_82381_(livingEntity.m_20191_())||f_25540_.m_20159_()) {
                    f_25540_.m_6674_(InteractionHand.MAIN_HAND);
                    f_25540_.m_7327_(f_25540_.m_5448_());
                }
            }
            this.timer--;
        }
        AttributeInstance speed = f_25540_.m_21051_(Attributes.f_22279_);
        // Re-added each tick if absent, so this modifier stays on for as long as the goal ticks.
        if(speed!=null&&!speed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2)){
            speed.m_22118_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
        }
        if(f_25540_.m_20159_()){//while riding, keep pathing toward the target
            f_25540_.m_21573_().m_5624_(f_25540_.m_5448_(), this.moveSpeed);
        }
    }



    /**
     * Starts a charge when the squared distance plus 25 is within `m_6639_`'s value, or the mob's
     * box grown by 2.5 meets the enemy's, and no cool-down runs. `attackTimer` is only decremented
     * outside a charge, so its 55 ticks begin counting after the 21-tick charge ends.
     */
    protected void m_6739_(@NotNull LivingEntity enemy, double distToEnemySqr) {
        AttributeInstance speed = f_25540_.m_21051_(Attributes.f_22279_);
        if(speed!=null)speed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
        if((distToEnemySqr + 25.0 <= this.m_6639_(enemy) || f_25540_.m_20191_().m_82400_(2.5).m_82381_(enemy.m_20191_())) && attackTimer<=0) {
            attackTimer = 55;
            waitTimeAfterAttack = 8;
            this.delayCounter = 0;
            timer = 21;
        }
    }

    @Override
    public void m_8041_() {
        // Stops navigation and strips both speed modifiers; `m_21561_(false)` is applied only when
        // no target remains.
        f_25540_.m_21573_().m_26573_();
        AttributeInstance speed = f_25540_.m_21051_(Attributes.f_22279_);
        if(speed!=null&&speed.m_22109_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN)){
            speed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN);
        }
        if(f_25540_.m_5448_()==null) {
            this.f_25540_.m_21561_(false);
        }
        if(speed!=null)speed.m_22130_(VanillaAnimationsAttributes.SPEED_MODIFIER_RUN2);
    }


}
