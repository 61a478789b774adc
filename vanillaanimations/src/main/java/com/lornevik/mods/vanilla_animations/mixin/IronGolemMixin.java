/*
 * Mixin merged into IronGolem that widens m_7307_ so other iron golems and villagers also match,
 * provided neither side returns a value from m_5647_.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(IronGolem.class)
public class IronGolemMixin extends AbstractGolem {

    protected IronGolemMixin(EntityType<? extends AbstractGolem> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_7307_(Entity entity) {

        // The inherited result is checked first, so any entity already matched by AbstractGolem
        // stays matched regardless of the extra rule below.
        if (super.m_7307_(entity)) {
            return true;
        } else if (entity instanceof IronGolem || entity instanceof AbstractVillager) {
            // Both must return null; if only one does, for example the golem returns a value but
            // the villager returns null, the result is false.
            return this.m_5647_() == null && entity.m_5647_() == null;
        } else {
            return false;
        }

    }

}
