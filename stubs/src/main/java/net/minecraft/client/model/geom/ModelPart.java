// Stand-in for Minecraft 1.19.2 net.minecraft.client.model.geom.ModelPart (a type the mod returns; drawn as one named part).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    private final String name;

    /** Stand-in constructor: a named part without cubes. */
    public ModelPart(String name) { this.name = name; }

    /** render: draws the part at the current pose. */
    public void m_104301_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay) {
        buffer.drawPart(name, pose);
    }

    /** Stand-in only. */
    public String name() { return name; }

    @Override
    public String toString() { return "ModelPart[" + name + "]"; }
}
