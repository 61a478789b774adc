// Stand-in for Goety (1.19) com.Polarice3.Goety.utils.SEHelper: a player's soul energy, kept in its persistent data.
package com.Polarice3.Goety.utils;

import net.minecraft.world.entity.player.Player;

public class SEHelper {
    public static int getSESouls(Player player) { return player.getPersistentData().m_128451_("goety:souls"); }
    public static boolean getSoulsAmount(Player player, int amount) { return getSESouls(player) >= amount; }
}
