// Stand-in for Minecraft 1.19.2 net.minecraft.client.model.geom.ModelPart (a type the mod returns; drawn as one named part).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    private final String name;
    private final Map<String, ModelPart> children;

    /** Stand-in constructor: a named part without cubes. */
    public ModelPart(String name) { this(name, Map.of()); }

    /** Stand-in constructor: a named part without cubes, holding these children. */
    public ModelPart(String name, Map<String, ModelPart> children) { this.name = name; this.children = children; }

    /** getChild */
    public ModelPart m_171324_(String child) {
        ModelPart part = children.get(child);
        if (part == null) throw new NoSuchElementException("Can't find part " + child);
        return part;
    }

    /** render: draws the part at the current pose. */
    public void m_104301_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay) {
        // Unlike Minecraft, this ignores visibility, children, light and overlay, and applies no
        // part pose.
        buffer.drawPart(name, pose);
    }

    /** Stand-in only. */
    public String name() { return name; }

    @Override
    public String toString() { return "ModelPart[" + name + "]"; }
}
