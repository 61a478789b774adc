// Stand-in for Goety (1.19) com.Polarice3.Goety.common.entities.ModEntityType: Goety's entity types, registered under goety ids.
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.hostile.illagers.Tormentor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety");
    public static final RegistryObject<EntityType<Tormentor>> TORMENTOR = ENTITY_TYPES.register("tormentor",
            () -> EntityType.Builder.<Tormentor>m_20704_(Tormentor::new, MobCategory.MONSTER).m_20699_(0.6F, 0.95F).m_20712_("goety:tormentor"));
}
