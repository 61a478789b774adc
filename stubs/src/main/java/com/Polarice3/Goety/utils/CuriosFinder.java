// Stand-in for Goety (1.19) com.Polarice3.Goety.utils.CuriosFinder: whether an entity carries a curio (here: holds it in a hand).
package com.Polarice3.Goety.utils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

public class CuriosFinder {
    public static boolean hasCurio(LivingEntity entity, Item item) { return entity.m_21093_(stack -> stack.m_150930_(item)); }
}
