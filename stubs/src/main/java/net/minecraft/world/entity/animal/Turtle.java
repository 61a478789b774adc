// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.animal.Turtle (only the members the mod uses).
package net.minecraft.world.entity.animal;

import java.util.function.Predicate;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Extends AgeableMob directly; the game's Turtle is an Animal.
 */
public class Turtle extends AgeableMob {
    public static final Predicate<LivingEntity> f_30122_ = e -> e.m_6162_() && !e.m_20069_();

    public Turtle(EntityType<? extends Turtle> type, Level level) { super(type, level); }
}
