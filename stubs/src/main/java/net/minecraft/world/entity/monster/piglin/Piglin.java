// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.piglin.Piglin (only the members the mod uses).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.npc.InventoryCarrier;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Piglin extends AbstractPiglin implements CrossbowAttackMob, InventoryCarrier {
    private static final EntityDataAccessor<Boolean> f_34673_ = SynchedEntityData.m_135353_(Piglin.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> f_34674_ = SynchedEntityData.m_135353_(Piglin.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> f_34675_ = SynchedEntityData.m_135353_(Piglin.class, EntityDataSerializers.f_135035_);
    private boolean f_34679_;

    public Piglin(EntityType<? extends Piglin> type, Level level) { super(type, level); }

    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(f_34673_, false);
        f_19804_.m_135372_(f_34674_, false);
        f_19804_.m_135372_(f_34675_, false);
    }
    @Override protected void m_8024_() { super.m_8024_(); }
    @Override public boolean m_6162_() { return f_19804_.m_135370_(f_34673_); }
    /**
     * Only the synced flag changes here; the game's piglin also adds or removes a baby speed bonus
     * on the server.
     */
    @Override public void m_6863_(boolean baby) { f_19804_.m_135381_(f_34673_, baby); }
    private boolean m_34773_() { return f_19804_.m_135370_(f_34674_); }
    @Override public void m_6136_(boolean charging) { f_19804_.m_135381_(f_34674_, charging); }
    @Override public void m_6672_(net.minecraft.world.InteractionHand hand) { super.m_6672_(hand); if (m_21211_().m_41720_() instanceof CrossbowItem) m_6136_(true); }
    @Override public void m_5810_() { super.m_5810_(); m_6136_(false); }
    @Override public void m_6504_(LivingEntity target, float power) { m_32336_(this, 1.6F); }
    @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(random.m_188501_() < 0.5F ? Items.f_42717_ : Items.f_42430_));
    }
    /**
     * Unlike the game's, there is no dancing pose, crossbow hold needs no aggression, and
     * aggression alone gives the melee pose.
     */
    @Override public PiglinArmPose m_6389_() {
        // the loved items (the game's piglin_loved tag) among the stand-in items are the gold ones
        if (ForgeRegistries.ITEMS.getKey(m_21206_().m_41720_()).m_135815_().contains("gold")) return PiglinArmPose.ADMIRING_ITEM;
        if (m_34773_()) return PiglinArmPose.CROSSBOW_CHARGE;
        if (m_21093_(s -> s.m_41720_() instanceof CrossbowItem)) return PiglinArmPose.CROSSBOW_HOLD;
        return m_5912_() ? PiglinArmPose.ATTACKING_WITH_MELEE_WEAPON : PiglinArmPose.DEFAULT;
    }
}
