// Stand-in for Minecraft 1.19.2 net.minecraft.client.model.EntityModel (supertype of the models the mod names).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
