// Stand-in for Minecraft 1.19.2 com.mojang.blaze3d.vertex.VertexConsumer (a type the mod passes around; no GPU).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** Stand-in only: a renderer drew the named part (model bone, armour piece...) at the current pose. */
    default void drawPart(String part, PoseStack pose) {}
}
