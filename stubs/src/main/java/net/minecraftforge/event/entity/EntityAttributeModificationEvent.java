// Stand-in for Forge 1.19.2 net.minecraftforge.event.entity.EntityAttributeModificationEvent (writes into the default attributes).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    public EntityAttributeModificationEvent() {
    }

    /** Sets the base value of the attribute for every entity of that type created from now on. */
    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        DefaultAttributes.put(entityType, attribute, value);
    }
}
