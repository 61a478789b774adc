/*
 * An empty mixin on Monster that extends PathfinderMob and implements Enemy, and adds nothing
 * beyond a constructor passing both arguments to super.
 */
package com.lornevik.mods.vanilla_animations.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Monster.class)
public abstract class MonsterMixin extends PathfinderMob implements Enemy {
 
   protected MonsterMixin(EntityType<? extends PathfinderMob> entityType, Level level) {
      super(entityType, level);
   }
}
