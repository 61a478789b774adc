/*
 * Runs a potion-throwing ranged attack for a mob that implements `RangedAttackMob`. Each tick
 * `m_8037_` tracks sight and distance, retreats through `findPathToChargeCrossbow` when the target
 * is close, closes in when it is far, and counts `attackTime` down. When `attackTime` reaches zero
 * in range, a 15-tick sequence in `timer` puts a potion in hand and later throws one chosen from
 * the target's type, health, effects, distance and the world difficulty. `MODIFIER_SHOOT` is
 * applied to movement speed while `timer` is positive and removed afterwards and in `m_8041_`.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.lornevik.mods.vanilla_animations.VACombatEvents;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GeoWitchRangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedAttackMob;
    @Nullable
    private LivingEntity target;
    /**
     * -1 marks the interval as unscheduled; the next non-throw tick drops it below zero and sets
     * it from the distance.
     */
    private int attackTime = -1;
    private final double speedModifier;
    /**
     * Consecutive ticks with the target visible; positioning only switches to retreat mode after
     * 5.
     */
    private int seeTime;
    private int timer;
    /**
     * Ticks until the next movement decision; once it runs down to 16 during a retreat, the mob
     * halts.
     */
    private int delayCounter;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    private final float attackRadius;
    private final float attackRadiusSqr;

    public GeoWitchRangedAttackGoal(RangedAttackMob attacker, double speedModifier, int delay, float attackRadius) {
        // A fixed interval: the minimum and maximum are both `delay`.
        this(attacker, speedModifier, delay, delay, attackRadius);
    }

    public GeoWitchRangedAttackGoal(RangedAttackMob attacker, double speedModifier, int delayMin, int delayMax, float attackRadius) {
        if (!(attacker instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        } else {
            this.rangedAttackMob = attacker;
            this.mob = (Mob)attacker;
            this.speedModifier = speedModifier;
            this.attackIntervalMin = delayMin;
            this.attackIntervalMax = delayMax;
            this.attackRadius = attackRadius;
            this.attackRadiusSqr = attackRadius * attackRadius;
            // Claims `MOVE` and `LOOK`, so the goal selector will not run other goals holding
            // those flags at the same time.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }
    }

    @Override
    public boolean m_8036_() {
        LivingEntity livingentity = this.mob.m_5448_();
        // Caches the live target into `target`, which `m_8037_` dereferences without a null check.
        if(livingentity != null && livingentity.m_6084_()){
            target = livingentity;
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean m_8045_() {

        // Also keeps running while the cached target passes `m_6084_` and `m_26571_` is false, so
        // a throw sequence can continue after the mob's own target is cleared.
        return m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();

    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
        AttributeInstance attributeInstance = mob.m_21051_(Attributes.f_22279_);
        if(attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)){
            attributeInstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        AttributeInstance attributeInstance = mob.m_21051_(Attributes.f_22279_);
        // Drops the shoot modifier once no throw sequence is running.
        if(timer<=0&&attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)){
            attributeInstance.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
        }
        double d0 = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
        boolean flag = this.mob.m_21574_().m_148306_(this.target);
        if (flag) {
            ++this.seeTime;
        } else {
            this.seeTime = 0;
        }
        this.delayCounter--;
        if (!(d0 > (double)this.attackRadiusSqr) && this.seeTime >= 5) {

            // Retreats every 38 ticks while the target is within the radius squared minus 16, e.g.
            // radius 10 gives 84, a distance under about 9.17. `Raider` targets only trigger this
            // if `m_5647_` is non-null and `m_7307_` with the mob is false.
            if(attackRadiusSqr-16f>d0&&delayCounter<=0&&(!(target instanceof Raider)||(((Raider)target).m_5647_()!=null&&!((Raider)target).m_7307_(mob)))){
                delayCounter = 38;
                this.mob.m_21573_().m_26536_(findPathToChargeCrossbow(target), this.speedModifier*0.85);

            }else if(delayCounter<=16){
                delayCounter = 0;
                mob.m_21573_().m_26573_();
            }

        } else {
            // Out of range or not yet seen for 5 ticks: re-paths toward the target every 8 ticks.
            if(delayCounter <=0){
                delayCounter = 8;
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            }

        }
        this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);

        // During a throw the mob stands still, turns its eyes toward the target's position, and
        // holds `delayCounter` at 0 so no new path starts.
        if(timer>0){

            delayCounter = 0;
            mob.m_21573_().m_26573_();
            mob.m_7618_(EntityAnchorArgument.Anchor.EYES, this.target.m_20182_());
            if(!attributeInstance.m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)){
                attributeInstance.m_22118_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
            }
            // The throw happens at `timer` 4, the 12th tick of the 15-tick sequence, after the
            // main hand is emptied.
            if(timer==4) {
                ((LivingEntity)this.rangedAttackMob).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                float velocity = (float)Math.sqrt(d0)/this.attackRadius;
                Vec3 vec3 = target.m_20184_();
                // The aim leads the target by its `m_20184_` horizontal components and aims 1.1
                // below its `m_20188_` height; `d0` is reused here as the x offset.
                d0 = this.target.m_20185_()+vec3.f_82479_ - this.mob.m_20185_();
                double d1 = this.target.m_20188_()-1.1f - this.mob.m_20186_();
                double d2 = this.target.m_20189_()+vec3.f_82481_ - this.mob.m_20189_();
                double d3 = Math.sqrt(d0 * d0 + d2 * d2);
                Potion potion = Potions.f_43582_;
                // Throughout this selection, a difficulty whose `m_19028_` is above 2 swaps in the
                // second option of each pair.
                if(mob.f_19853_.m_46791_().m_19028_()>2){potion = Potions.f_43583_;}
                if(target instanceof Raider){
                    // `Raider` targets at 7.5 health or less, or having `f_19605_`, get one potion
                    // pair; those with `m_21233_` over 50 get another; the rest get a third.
                    if(target.m_21223_()<=7.5f||target.m_21023_(MobEffects.f_19605_)){
                        potion = Potions.f_43623_;
                        if(mob.f_19853_.m_46791_().m_19028_()>2)potion = Potions.f_43581_;
                    }else if (((Raider)target).m_21233_()>50){
                        potion = Potions.f_43589_;
                    }else{
                        potion = Potions.f_43587_;
                        if(mob.f_19853_.m_46791_().m_19028_()>2)potion = Potions.f_43589_;
                    }
                    // A target within 8 of its `m_21233_` and without `f_19605_` may instead get a
                    // potion chosen by its own target's distance and its type and current effects;
                    // `m_6060_` without `f_19607_` overrides that choice.
                    if(target.m_21223_()>target.m_21233_()-8f&&!target.m_21023_(MobEffects.f_19605_)){
                        if(((Raider)target).m_5448_()!=null&&((Raider)target).m_5448_().m_6084_()){
                            if(((Raider)target).m_20270_(((Raider)target).m_5448_())>8)potion = (!(((Raider)target) instanceof RangedAttackMob || ((Raider)target) instanceof SpellcasterIllager)?Potions.f_43590_:Potions.f_43614_);
                            if(target.m_21023_(MobEffects.f_19600_)||target.m_21023_(MobEffects.f_19596_)){
                                potion = mob.f_19853_.m_46791_().m_19028_()>2?Potions.f_43581_:Potions.f_43623_;
                            }

                        }
                        if(target.m_6060_()&&!target.m_21023_(MobEffects.f_19607_)){
                            potion = Potions.f_43610_;
                        }
                    }
                    // Clears the thrower's target when the raider's health is above 0.3875 of its
                    // `m_21233_`, e.g. above 9.3 out of 24; the throw in progress still completes.
                    if(target.m_21223_()>((Raider)target).m_21233_()*0.3875)mob.m_6710_(null);
                    if(mob.f_19853_.m_46791_().m_19028_()>2)mob.m_7292_(new MobEffectInstance(MobEffects.f_19605_,300,0));
                }else{
                    // For other targets, a horizontal distance `d3` of 8 or more, health of 8 or
                    // more, or distance 3 or less with a 25% roll each pick a potion, and each
                    // case is skipped if the target already has the effect checked there.
                    if(d3>=8&&!target.m_21023_(MobEffects.f_19597_)){
                        potion = Potions.f_43615_;
                        if(mob.f_19853_.m_46791_().m_19028_()>2)potion = Potions.f_43617_;
                    }else if(target.m_21223_()>=8&&!target.m_21023_(MobEffects.f_19614_)){
                        potion = Potions.f_43584_;
                        if(mob.f_19853_.m_46791_().m_19028_()>2)potion = Potions.f_43586_;
                    }else if(d3<=3&&!target.m_21023_(MobEffects.f_19613_)&&mob.m_217043_().m_188501_()<0.25f){
                        potion = Potions.f_43593_;
                        if(mob.f_19853_.m_46791_().m_19028_()>2)potion = Potions.f_43594_;
                    }
                }
                // Targets whose `m_6336_` is `f_21641_` get the low-health raider pair unless one
                // of the four listed potions was already chosen.
                if(target.m_6336_()== MobType.f_21641_&&potion!=Potions.f_43593_&&potion!=Potions.f_43594_&&potion!=Potions.f_43586_&&potion!=Potions.f_43615_){
                    potion = mob.f_19853_.m_46791_().m_19028_()>2?Potions.f_43581_:Potions.f_43623_;
                }
                ThrownPotion thrownpotion = new ThrownPotion(mob.f_19853_, mob);
                thrownpotion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_),potion));
                // Adds 20 to the `m_146909_` value, then aims with `d1` raised by a fifth of the
                // horizontal distance (2 at 10 blocks), passing 0.75 and 8 as the last two
                // arguments.
                thrownpotion.m_146926_(thrownpotion.m_146909_() - -20.0F);
                thrownpotion.m_6686_(d0, d1  + d3 *0.2, d2, 0.75F,8);

                if (!mob.m_20067_()) {
                    mob.f_19853_.m_6263_((Player) null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12553_, mob.m_5720_(), 1.0F, 0.8F + mob.m_217043_().m_188501_() * 0.4F);
                }
                // Moves the potion to an offset from the mob, computed by
                // `VACombatEvents.getOffsetPos` with `m_6080_`, before it is added to the world.
                thrownpotion.m_146884_(VACombatEvents.getOffsetPos(mob,0,1.2,0.4,this.mob.m_6080_()));

                mob.f_19853_.m_7967_(thrownpotion);
            }
            // On the 6th tick of the sequence a potion item is placed in the main hand, ahead of
            // the throw at 4.
            if(this.timer==10){
                Potion potion = Potions.f_43582_;
                mob.m_8061_(EquipmentSlot.MAINHAND, PotionUtils.m_43549_(new ItemStack(Items.f_42736_),potion));
            }
            this.timer--;
        } else {
            // At zero a throw starts only when the target is visible; otherwise the value stays at
            // 0, drops below zero on the next tick and is rescheduled from distance.
            --this.attackTime;
            if (this.attackTime == 0) {
                if (!flag) {
                    return;
                }
                float f = (float)Math.sqrt(d0) / this.attackRadius;
                float f1 = Mth.m_14036_(f, 0.1F, 1.0F);
                // Set to 1 so that when no throw starts (a `Witch` with `m_34161_` true, or out of
                // range), the next tick reaches zero and retries.
                this.attackTime = 1;
                if(rangedAttackMob instanceof Witch && ((Witch) rangedAttackMob).m_34161_()){

                }else if (this.mob.m_20280_(target)<this.attackRadiusSqr) {
                    this.timer = 15;
                    // The interval scales with distance over radius: `f*(max-min)+min`, e.g. min
                    // 60, max 100 and `f` 0.5 give 80.
                    this.attackTime = Mth.m_14143_(f * (float) (this.attackIntervalMax - this.attackIntervalMin) + (float) this.attackIntervalMin);
                }
            } else if (this.attackTime < 0) {
                this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(d0) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax));
            }
        }

    }
    /**
     * With the config flag off, this paths to the mob's own position. Otherwise it draws up to 30
     * positions from `DefaultRandomPos.m_148407_` relative to `avoid`, taking the first at least
     * as far from `avoid` as from the mob, and returns null if none qualifies or `avoid` is null.
     */
    public Path findPathToChargeCrossbow(LivingEntity avoid) {
        PathNavigation pathnavigation = this.mob.m_21573_();
        Path path = null;
        if(avoid==null)return null;

        if(!VAConfig.COMMON.enable_custom_witch_goal.get()){
            return pathnavigation.m_26524_(this.mob.m_20182_().f_82479_, this.mob.m_20182_().f_82480_, this.mob.m_20182_().f_82481_, 0);
        }
        for (int i = 0; i < 30; ++i) {
            Vec3 vec3 = DefaultRandomPos.m_148407_((PathfinderMob) this.mob, 24, 11, avoid.m_20182_());
            if (vec3 != null&&avoid.m_20275_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_)>=this.mob.m_20275_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_)){
                if(hasLineOfSight(vec3)&&this.mob.m_9236_() == avoid.m_9236_()){
                    path = pathnavigation.m_26524_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 0);
                    break;
                }else{
                    path = pathnavigation.m_26524_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 0);
                    break;
                }
            }
        }

        return path;
    }

    public boolean hasLineOfSight(Vec3 vec3) {

        Vec3 start = new Vec3(this.mob.m_20185_(), this.mob.m_20188_(), this.mob.m_20189_());
        Vec3 end = new Vec3(vec3.f_82479_,vec3.f_82480_,vec3.f_82481_);

        // Points over 128 blocks away count as not visible; otherwise a block-collider ray that
        // ignores fluids must hit nothing.
        if (end.m_82554_(start) > 128.0D) {
            return false;
        } else {
            return this.mob.f_19853_.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.mob)).m_6662_() == HitResult.Type.MISS;
        }

    }

}
