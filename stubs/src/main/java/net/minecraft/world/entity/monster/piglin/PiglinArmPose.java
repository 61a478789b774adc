// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.piglin.PiglinArmPose (only the members the mod uses).
package net.minecraft.world.entity.monster.piglin;

public enum PiglinArmPose { ATTACKING_WITH_MELEE_WEAPON, CROSSBOW_HOLD, CROSSBOW_CHARGE, ADMIRING_ITEM, DANCING, DEFAULT }
