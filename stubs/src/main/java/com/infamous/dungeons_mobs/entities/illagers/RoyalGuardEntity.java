// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.entities.illagers.RoyalGuardEntity: a shield-carrying illager (axe and shield when it spawns).
package com.infamous.dungeons_mobs.entities.illagers;

import com.infamous.dungeons_mobs.goals.UseShieldGoal;
import com.infamous.dungeons_mobs.interfaces.IShieldUser;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RoyalGuardEntity extends AbstractIllager implements IShieldUser {
    /** Stand-in state: an axe hit disables the shield. */
    public boolean shieldDisabled;

    public RoyalGuardEntity(EntityType<? extends RoyalGuardEntity> type, Level level) { super(type, level); }

    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new UseShieldGoal(this));
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
    @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
        m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
    }
    @Override public boolean isShieldDisabled() { return shieldDisabled; }
}
