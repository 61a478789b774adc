// Stand-in for Goety (1.19) com.Polarice3.Goety.common.entities.ModEntityType: the Goety entity types the mod names, registered
// under goety ids while goety is loaded (ModList.load); the mobs without an imported class are plain mobs of their kind.
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.hostile.cultists.Crone;
import com.Polarice3.Goety.common.entities.hostile.illagers.Envioker;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.entities.hostile.illagers.Tormentor;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import standin.OtherModMobs;

import static standin.OtherModMobs.register;
import static standin.OtherModMobs.strollAndHuntPlayers;

public class ModEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety");
    public static final RegistryObject<EntityType<Tormentor>> TORMENTOR = register(ENTITY_TYPES, "tormentor", Tormentor::new, 0.6F, 0.95F);

    static {
        register(ENTITY_TYPES, "envioker", Envioker::new);
        register(ENTITY_TYPES, "crone", Crone::new);
        register(ENTITY_TYPES, "conquillager", Conquillager::new);
        for (String name : new String[]{"inquillager", "piker", "ripper"}) register(ENTITY_TYPES, name, OtherModMobs.Fighter::new);
        for (String name : new String[]{"storm_caster", "preacher"}) register(ENTITY_TYPES, name, Caster::new);
        for (String name : new String[]{"zombie_servant", "husk_servant", "zombie_villager_servant", "frozen_zombie_servant", "jungle_zombie_servant",
                "zpiglin_servant", "zpiglin_brute_servant", "skeleton_servant", "mossy_skeleton_servant"}) register(ENTITY_TYPES, name, Servant::new);
        register(ENTITY_TYPES, "stray_servant", StrayServant::new, 0.6F, 1.99F);
        register(ENTITY_TYPES, "armored_ravager", Ravager::new, 1.95F, 2.2F);
        register(ENTITY_TYPES, "ravager", Ravager::new, 1.95F, 2.2F);
        register(ENTITY_TYPES, "zombie_ravager", ZombieRavager::new, 1.95F, 2.2F);
    }

    /** A crossbow illager (conquillager). */
    public static class Conquillager extends HuntingIllagerEntity implements CrossbowAttackMob {
        public Conquillager(EntityType<? extends Conquillager> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(3, new RangedCrossbowAttackGoal<>(this, 1.0, 8.0F));
            strollAndHuntPlayers(this);
        }
        @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_)); }
        /**
         * The charging flag is dropped here, and m_6768_ below always returns CROSSBOW_HOLD,
         * unlike the vanilla pillager, which stores the flag and shows a charging arm pose while
         * loading.
         */
        @Override public void m_6136_(boolean charging) { }
        @Override public void m_6504_(LivingEntity target, float power) { m_32336_(this, 1.6F); }
        @Override public IllagerArmPose m_6768_() { return IllagerArmPose.CROSSBOW_HOLD; }
    }

    /** A spellcasting illager whose spells are not played here (storm caster, preacher). */
    public static class Caster extends HuntingIllagerEntity {
        public Caster(EntityType<? extends Caster> type, Level level) { super(type, level); }
    }

    /** An undead servant that fights the illagers in melee (attack goal at 4). */
    public static class Servant extends Monster {
        public Servant(EntityType<? extends Servant> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, true));
            f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Raider.class, true));
        }
    }

    public static class StrayServant extends Stray {
        public StrayServant(EntityType<? extends StrayServant> type, Level level) { super(type, level); }
    }

    /** A ravager that can be saddled (saved as "Saddle"). */
    public static class ZombieRavager extends Ravager {
        public boolean saddled;
        public ZombieRavager(EntityType<? extends ZombieRavager> type, Level level) { super(type, level); }
        @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("Saddle", saddled); }
        @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); saddled = tag.m_128471_("Saddle"); }
    }
}
