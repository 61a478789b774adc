// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.block.model.ItemTransforms (only what the mod uses).
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
    public enum TransformType {
        NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, HEAD
    }
}
