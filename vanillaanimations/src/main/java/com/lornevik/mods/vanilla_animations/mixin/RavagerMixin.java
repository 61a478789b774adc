/*
 * Mixin into Ravager that replaces m_6731_ with an empty body, so that call does nothing. It also
 * makes m_6336_ return MobType.f_21643_.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(Ravager.class)
public abstract class RavagerMixin extends Raider {

    protected RavagerMixin(EntityType<? extends Raider> entityType, Level level) {
        super(entityType, level);
    }

    protected void m_6731_(LivingEntity target) { }

    @NotNull
    public MobType m_6336_() {
        return MobType.f_21643_;
    }
}
