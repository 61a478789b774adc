// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.Pillager (only the members the mod uses); its goals are the game's, its crossbow the game's default weapon.
package net.minecraft.world.entity.monster;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.InventoryCarrier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Pillager extends AbstractIllager implements CrossbowAttackMob, InventoryCarrier {
    private boolean chargingCrossbow;

    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }

    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, Goal.unplayed("HoldGroundAttackGoal", Goal.Flag.MOVE, Goal.Flag.LOOK));
        f_21345_.m_25352_(3, new RangedCrossbowAttackGoal<>(this, 1.0, 8.0F));
        f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }
    @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_)); }
    @Override public void m_6136_(boolean charging) { chargingCrossbow = charging; }
    public boolean isChargingCrossbow() { return chargingCrossbow; }
    /**
     * Same call as the game's, but here it fires one plain arrow; the game's shot goes through the
     * crossbow item, so multishot and its loaded projectiles apply there.
     */
    @Override public void m_6504_(LivingEntity target, float power) { m_32336_(this, 1.6F); }
    /**
     * Gives the crossbow-hold pose even with no crossbow in hand; the game's pillager then uses
     * the attacking or neutral pose, depending on whether it is aggressive.
     */
    @Override public IllagerArmPose m_6768_() { return chargingCrossbow ? IllagerArmPose.CROSSBOW_CHARGE : IllagerArmPose.CROSSBOW_HOLD; }
}
