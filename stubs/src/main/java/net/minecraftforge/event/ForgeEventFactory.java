// Stand-in for Forge 1.19.2 net.minecraftforge.event.ForgeEventFactory (only what the mod uses).
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    /** No mob-griefing listeners exist in this game, so the level's mobGriefing rule decides. */
    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        return level.m_46469_().m_46207_(GameRules.f_46132_);
    }
}
