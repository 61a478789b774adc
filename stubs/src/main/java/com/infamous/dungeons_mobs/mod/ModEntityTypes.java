// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.mod.ModEntityTypes: the Dungeons Mobs types the mod names, registered
// under dungeons_mobs ids while dungeons_mobs is loaded (ModList.load); those without an imported class are plain mobs of their kind.
package com.infamous.dungeons_mobs.mod;

import com.infamous.dungeons_mobs.entities.illagers.RoyalGuardEntity;
import com.infamous.dungeons_mobs.interfaces.IMagicUser;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import standin.OtherModMobs;

import static standin.OtherModMobs.register;

public class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dungeons_mobs");
    public static final RegistryObject<EntityType<RoyalGuardEntity>> ROYAL_GUARD = register(ENTITY_TYPES, "royal_guard", RoyalGuardEntity::new);

    static {
        register(ENTITY_TYPES, "mountaineer", OtherModMobs.Fighter::new);
        register(ENTITY_TYPES, "jungle_zombie", Zombie::new);
        register(ENTITY_TYPES, "frozen_zombie", Zombie::new);
        for (String name : new String[]{"windcaller", "mage", "illusioner", "geomancer", "iceologer"}) register(ENTITY_TYPES, name, Mage::new);
    }

    /** A spellcasting illager whose spells are not played here (windcaller, mage, illusioner, geomancer, iceologer). */
    public static class Mage extends SpellcasterIllager implements IMagicUser {
        public Mage(EntityType<? extends Mage> type, Level level) { super(type, level); }
    }
}
