package com.lornevik.mods.vanilla_animations.interfaces;

import net.minecraft.world.entity.Mob;

/**
 * An animatable that stands in for a vanilla mob in a GeckoLib replaced-entity renderer.
 * The renderer hands it the mob being drawn; the controllers and models read the mob back.
 */
public interface IGeoReplacedEntity {
    Mob getMob();

    /**
     * Set with the mob currently being drawn before its controllers and model read it.
     */
    void setMob(Mob mob);
}
