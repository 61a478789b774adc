// Stand-in for the Biome Makeover mod (mod id biomemakeover): its cowboy, a plain crossbow illager, registered under
// biomemakeover:cowboy while the mod is loaded (ModList.load).
package biomemakeover;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import standin.OtherModMobs;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "biomemakeover");

    static {
        OtherModMobs.register(ENTITY_TYPES, "cowboy", Cowboy::new);
    }

    public static class Cowboy extends AbstractIllager implements CrossbowAttackMob {
        public Cowboy(EntityType<? extends Cowboy> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(3, new RangedCrossbowAttackGoal<>(this, 1.0, 8.0F));
            OtherModMobs.strollAndHuntPlayers(this);
        }
        @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_)); }
        /**
         * The charging flag passed in here is dropped, and m_6768_ below always returns
         * CROSSBOW_HOLD, unlike the vanilla pillager, which stores the flag and switches to a
         * charging arm pose while it loads.
         */
        @Override public void m_6136_(boolean charging) { }
        @Override public void m_6504_(LivingEntity target, float power) { m_32336_(this, 1.6F); }
        @Override public IllagerArmPose m_6768_() { return IllagerArmPose.CROSSBOW_HOLD; }
    }
}
