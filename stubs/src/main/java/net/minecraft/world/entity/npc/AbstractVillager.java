// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.npc.AbstractVillager (only the members the mod uses).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob implements InventoryCarrier {
    /** Stand-in state: the unhappy counter and whether a player trades with it. */
    public int unhappyCounter;
    public boolean trading;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    public int m_35303_() { return unhappyCounter; }
    public boolean m_35306_() { return trading; }
}
