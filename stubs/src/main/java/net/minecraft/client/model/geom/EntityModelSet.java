// Stand-in for Minecraft 1.19.2 net.minecraft.client.model.geom.EntityModelSet (a type the mod passes around).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
