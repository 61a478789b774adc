/*
 * A GeckoLib-animatable illager that adds movement, look and targeting goals to those registered
 * by AbstractIllager. It registers no animation controllers, leaves m_7895_ as a no-op and returns
 * null from m_7930_.
 */
package com.lornevik.mods.vanilla_animations.entities;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class VAIllusioner extends AbstractIllager implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    protected VAIllusioner(EntityType<? extends AbstractIllager> p_32105_, Level p_32106_) {
        super(p_32105_, p_32106_);
    }
    @Override
    protected void m_8099_() {
        // super runs first, so these goals are added alongside the inherited ones. The villager
        // and iron golem targets share priority 3.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        // Only the hurt-by goal gets m_26044_, and each nearest-target goal gets m_26146_(300).
        // The Player goal passes true as its third argument, and the other two pass false.
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, Raider.class)).m_26044_());
        this.f_21346_.m_25352_(2, (new NearestAttackableTargetGoal<>(this, Player.class, true)).m_26146_(300));
        this.f_21346_.m_25352_(3, (new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false)).m_26146_(300));
        this.f_21346_.m_25352_(3, (new NearestAttackableTargetGoal<>(this, IronGolem.class, false)).m_26146_(300));
    }
    /**
     * No controllers are added, so the factory has no animation to drive for this entity.
     */
    @Override
    public void registerControllers(AnimationData animationData) {

    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    public void m_7895_(int p_32111_, boolean p_32112_) {
    }
    @Override
    public SoundEvent m_7930_() {
        return null;
    }
}
