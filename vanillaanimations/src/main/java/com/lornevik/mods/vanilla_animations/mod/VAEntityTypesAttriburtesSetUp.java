/*
 * Listens on the mod event bus for EntityAttributeModificationEvent and sets fixed base values for
 * several attributes on seven vanilla entity types. The class annotation registers the static
 * handler, so no manual call is needed, and each event.add names one type, one attribute and one
 * value.
 */
package com.lornevik.mods.vanilla_animations.mod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vanilla_animations", bus = Mod.EventBusSubscriber.Bus.MOD)
public class VAEntityTypesAttriburtesSetUp {

    // Overrides base attribute values of several vanilla mobs
    @SubscribeEvent
    public static void changeAttributes(final EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20511_, Attributes.f_22276_, 20.0D);
        event.add(EntityType.f_20512_, Attributes.f_22276_, 50.0D);

        // f_20458_ gets five values, more than any other type, and each names a different
        // attribute, so the order of these calls does not matter.
        event.add(EntityType.f_20458_, Attributes.f_22284_, 10.0D);
        event.add(EntityType.f_20458_, Attributes.f_22279_, 0.175D);
        event.add(EntityType.f_20458_, Attributes.f_22278_, 0.4D);
        event.add(EntityType.f_20458_, Attributes.f_22276_, 32.0D);
        event.add(EntityType.f_20458_, Attributes.f_22281_, 6.0D);

        event.add(EntityType.f_20501_, Attributes.f_22276_, 20.0D);
        event.add(EntityType.f_20501_, Attributes.f_22281_, 6.0D);

        // f_20568_ and f_20495_ both receive f_22276_ and f_22277_, with the pairs 40/32 and
        // 20/24.
        event.add(EntityType.f_20568_, Attributes.f_22276_, 40.0D);
        event.add(EntityType.f_20568_, Attributes.f_22277_, 32.0D);

        event.add(EntityType.f_20495_, Attributes.f_22276_, 20.0D);
        event.add(EntityType.f_20495_, Attributes.f_22277_, 24.0D);

        event.add(EntityType.f_20460_, Attributes.f_22279_, 0.36D);
    }
}
