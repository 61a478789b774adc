// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.npc.Villager (only the members the mod uses). The game's brain is not rebuilt: it strolls about.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    @Override protected void m_8099_() { f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.6)); }
}
