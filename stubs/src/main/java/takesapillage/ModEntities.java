// Stand-in for the Takes a Pillage mod (mod id takesapillage): its archer (a bow illager), skirmisher and legioner (melee
// illagers), plain mobs registered under takesapillage ids while the mod is loaded (ModList.load).
package takesapillage;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import standin.OtherModMobs;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "takesapillage");

    static {
        OtherModMobs.register(ENTITY_TYPES, "archer", Archer::new);
        OtherModMobs.register(ENTITY_TYPES, "skirmisher", OtherModMobs.Fighter::new);
        OtherModMobs.register(ENTITY_TYPES, "legioner", OtherModMobs.Fighter::new);
    }

    public static class Archer extends AbstractIllager implements RangedAttackMob {
        public Archer(EntityType<? extends Archer> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(4, new RangedBowAttackGoal<>(this, 1.0, 20, 15.0F));
            OtherModMobs.strollAndHuntPlayers(this);
        }
        @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_)); }
        @Override public void m_6504_(LivingEntity target, float power) {
            AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.ARROW), power);
            double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
            arrow.m_6686_(dx, target.m_20227_(0.3333) - arrow.m_20186_() + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 6.0F);
            f_19853_.m_7967_(arrow);
        }
        @Override public IllagerArmPose m_6768_() { return IllagerArmPose.BOW_AND_ARROW; }
    }
}
