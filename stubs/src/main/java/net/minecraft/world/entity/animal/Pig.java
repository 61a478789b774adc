// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.animal.Pig (only the members the mod uses).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

public class Pig extends AgeableMob {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    /**
     * Only the stroll; the game's pig also floats, panics, breeds and is tempted.
     */
    @Override protected void m_8099_() { f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0)); }
}
