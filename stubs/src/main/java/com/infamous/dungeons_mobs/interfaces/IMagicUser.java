// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.interfaces.IMagicUser: marks a spellcasting mob.
package com.infamous.dungeons_mobs.interfaces;

public interface IMagicUser {
}
