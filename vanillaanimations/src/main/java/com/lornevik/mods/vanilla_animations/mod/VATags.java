/*
 * Holds no fields or methods; the class only occupies the name VATags in this package.
 */
package com.lornevik.mods.vanilla_animations.mod;

public class VATags {
}
