/*
 * Adds extra attribute values to four entity types when the mod event bus fires
 * EntityAttributeModificationEvent. Each add call pairs an entity type with an attribute and a
 * number: f_20458_ gets five entries, f_20501_ two, f_20568_ two and f_20460_ one.
 */
package com.lornevik.mods.vanilla_animations.mod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vanilla_animations", bus = Mod.EventBusSubscriber.Bus.MOD)
public class VAEntityTypesAttriburtesSetUp {

    /**
     * The method is static so that the class-level subscriber annotation can register it without
     * creating an instance.
     */
    @SubscribeEvent
    public static void changeAttributes(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20458_, Attributes.f_22284_, 10);
        event.add(EntityType.f_20458_, Attributes.f_22279_, 0.175);
        event.add(EntityType.f_20458_, Attributes.f_22278_, 0.4);
        event.add(EntityType.f_20458_, Attributes.f_22276_, 32);
        event.add(EntityType.f_20458_, Attributes.f_22281_, 6);


        event.add(EntityType.f_20501_, Attributes.f_22276_, 20);
        event.add(EntityType.f_20501_, Attributes.f_22281_, 6);


        event.add(EntityType.f_20568_, Attributes.f_22276_, 40);
        event.add(EntityType.f_20568_, Attributes.f_22277_, 32);

        event.add(EntityType.f_20460_, Attributes.f_22279_, 0.35);

    }

}
