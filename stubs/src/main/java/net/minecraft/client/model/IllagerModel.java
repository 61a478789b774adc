// Stand-in for Minecraft 1.19.2 net.minecraft.client.model.IllagerModel (a type the mod names).
package net.minecraft.client.model;

import net.minecraft.world.entity.monster.AbstractIllager;

public class IllagerModel<T extends AbstractIllager> extends EntityModel<T> {
}
