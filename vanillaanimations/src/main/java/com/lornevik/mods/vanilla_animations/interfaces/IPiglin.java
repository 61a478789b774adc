package com.lornevik.mods.vanilla_animations.interfaces;

/**
 * Combat state that the piglin mixins add to piglins and piglin brutes, read by their animations.
 */
public interface IPiglin {
    boolean isUsingShield();

    boolean isAttacking();

    /**
     * Bow draw phase before a shot. Brutes always report false.
     */
    boolean isReadyingToShot();

    boolean isShooting();
}
