/*
 * Raises the mob's offhand shield against a live target and lowers it when the goal ends. m_8036_
 * needs an offhand item that is a ShieldItem or can SHIELD_BLOCK, an IShieldUser whose shield is
 * not disabled, and a distance or f_19802_ condition; m_8056_ calls m_6672_ on the offhand,
 * m_8037_ counts timer up, and m_8041_ calls m_5810_ and zeroes it.
 */
package com.lornevik.mods.vanilla_animations.goals;

import com.infamous.dungeons_mobs.interfaces.IShieldUser;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.common.ToolActions;

public class GeoUseShieldGoal extends Goal {

    protected final PathfinderMob mob;
    protected int timer;

    public GeoUseShieldGoal(PathfinderMob pMob) {
        this.mob = pMob;
    }

    public boolean m_6767_() {
        return false;
    }

    public boolean m_183429_() {
        return true;
    }

    /**
     * With w as the target's width, the target must be farther than 2 + 0.6w and within 16 + w if
     * m_21093_ finds a ProjectileWeaponItem, otherwise within 7 + w; e.g. w 0.6 gives 2.36 to 16.6
     * or 7.6. f_19802_ above 3 passes at any distance.
     */
    public boolean m_8036_() {
        return (this.mob.m_21206_().m_41720_() instanceof ShieldItem || this.mob.m_21206_().canPerformAction(ToolActions.SHIELD_BLOCK))
                && (this.mob instanceof IShieldUser)
                && !((IShieldUser) this.mob).isShieldDisabled()
                && this.mob.m_5448_() != null
                && this.mob.m_5448_().m_6084_()
                && ((this.mob.m_20270_(this.mob.m_5448_()) <= 16.0 + this.mob.m_5448_().m_20205_()
                && this.mob.m_20270_(this.mob.m_5448_()) > 2.0 + this.mob.m_5448_().m_20205_() * 0.6
                && this.mob.m_5448_().m_21093_((itemstack) -> itemstack.m_41720_() instanceof ProjectileWeaponItem))
                || (this.mob.m_20270_(this.mob.m_5448_()) <= 7.0 + this.mob.m_5448_().m_20205_()
                && this.mob.m_20270_(this.mob.m_5448_()) > 2.0 + this.mob.m_5448_().m_20205_() * 0.6)
                || this.mob.f_19802_ > 3);
    }


    /**
     * Without the distance bands, the shield stays up until timer passes 35, so it lowers about 36
     * ticks after they stop holding.
     */
    public boolean m_8045_() {
        return m_8036_() || (((this.mob.m_21206_().m_41720_() instanceof ShieldItem || this.mob.m_21206_().canPerformAction(ToolActions.SHIELD_BLOCK))
                && (this.mob instanceof IShieldUser)
                && !((IShieldUser) this.mob).isShieldDisabled()
                && this.mob.m_5448_() != null
                && this.mob.m_5448_().m_6084_())
                && this.timer <= 35);
    }

    public void m_8056_() {
        this.mob.m_6672_(InteractionHand.OFF_HAND);
        this.timer = 0;
    }

    public void m_8037_() {
        ++timer;
    }

    public void m_8041_() {
        this.mob.m_5810_();
        this.timer = 0;
    }
}
