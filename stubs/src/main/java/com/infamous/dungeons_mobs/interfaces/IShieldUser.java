// Stand-in for Dungeons Mobs (1.19) com.infamous.dungeons_mobs.interfaces.IShieldUser: a mob that blocks with a shield.
package com.infamous.dungeons_mobs.interfaces;

public interface IShieldUser {
    boolean isShieldDisabled();
}
