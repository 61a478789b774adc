// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.AbstractSkeleton (only the members the mod uses): bow goal while holding a bow, melee goal otherwise.
package net.minecraft.world.entity.monster;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
    private final RangedBowAttackGoal<AbstractSkeleton> f_32130_ = new RangedBowAttackGoal<>(this, 1.0, 20, 15.0F);
    private final MeleeAttackGoal f_32131_ = new MeleeAttackGoal(this, 1.2, false);

    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
        m_32164_();
    }

    @Override protected void m_8099_() {
        f_21345_.m_25352_(2, new RestrictSunGoal(this));
        f_21345_.m_25352_(3, new FleeSunGoal(this, 1.0));
        f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, Wolf.class, 6.0F, 1.0, 1.2));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // The game's skeleton also targets baby turtles on land at priority 3.
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }
    /** Picks the bow goal while a bow is in hand, the melee goal otherwise (server side). */
    public void m_32164_() {
        if (f_19853_ == null || f_19853_.f_46443_ || f_32130_ == null) return;
        f_21345_.m_25363_(f_32131_);
        f_21345_.m_25363_(f_32130_);
        if (m_21093_(s -> s.m_41720_() instanceof BowItem)) {
            f_32130_.m_25797_(f_19853_.m_46791_() != Difficulty.HARD ? 40 : 20);
            f_21345_.m_25352_(4, f_32130_);
        } else {
            f_21345_.m_25352_(4, f_32131_);
        }
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { super.m_8061_(slot, stack); if (f_19853_ != null && !f_19853_.f_46443_) m_32164_(); }
    /**
     * Skips the super call, so no random armor is given; the game's skeleton gets that before its
     * bow.
     */
    @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_)); }
    @Override public net.minecraft.world.entity.MobType m_6336_() { return net.minecraft.world.entity.MobType.f_21641_; }
    @Override public void m_6504_(LivingEntity target, float power) {
        // Always shoots a plain arrow with no sound; the game's skeleton takes its arrow from the
        // held bow's projectile and plays its shooting sound.
        AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.ARROW), power);
        double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
        arrow.m_6686_(dx, target.m_20227_(0.3333) - arrow.m_20186_() + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 14 - f_19853_.m_46791_().m_19028_() * 4);
        f_19853_.m_7967_(arrow);
    }
}
