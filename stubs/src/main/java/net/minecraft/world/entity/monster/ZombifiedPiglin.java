// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.ZombifiedPiglin (only the members the mod uses).
package net.minecraft.world.entity.monster;

import java.util.UUID;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ZombifiedPiglin extends Zombie implements NeutralMob {
    private UUID angerTarget;

    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) { super(type, level); }

    @Override protected void m_34327_() {
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        // The game's goals also target the players it is angry at and reset that anger; none do
        // here.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
    }
    @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42430_)); }
    @Override public void m_6925_(UUID target) { angerTarget = target; }
    @Override public UUID m_6120_() { return angerTarget; }
}
