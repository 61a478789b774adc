// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.mod.ModEntityTypes: the Dungeons Mobs types the mod names, registered
// under dungeons_mobs ids while dungeons_mobs is loaded (ModList.load); those without an imported class are plain mobs of their kind.
package com.infamous.dungeons_mobs.mod;

import com.infamous.dungeons_mobs.entities.illagers.RoyalGuardEntity;
import com.infamous.dungeons_mobs.interfaces.IMagicUser;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dungeons_mobs");
    public static final RegistryObject<EntityType<RoyalGuardEntity>> ROYAL_GUARD = register("royal_guard", RoyalGuardEntity::new);

    static {
        register("mountaineer", Mountaineer::new);
        register("jungle_zombie", Zombie::new);
        register("frozen_zombie", Zombie::new);
        for (String name : new String[]{"windcaller", "mage", "illusioner", "geomancer", "iceologer"}) register(name, Mage::new);
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("dungeons_mobs:" + name));
    }

    /** A melee illager (mountaineer). */
    public static class Mountaineer extends AbstractIllager {
        public Mountaineer(EntityType<? extends Mountaineer> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
            f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
            f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }
    }

    /** A spellcasting illager whose spells are not played here (windcaller, mage, illusioner, geomancer, iceologer). */
    public static class Mage extends SpellcasterIllager implements IMagicUser {
        public Mage(EntityType<? extends Mage> type, Level level) { super(type, level); }
    }
}
