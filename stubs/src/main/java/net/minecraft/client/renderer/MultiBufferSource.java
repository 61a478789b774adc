// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.MultiBufferSource, plus a recording implementation.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** Stand-in only: one part drawn into a buffer, with the pose's translation, cumulative scale and depth. */
    record Draw(RenderType type, String part, double x, double y, double z, float scaleX, float scaleY, float scaleZ, int depth) {}

    /**
     * Stand-in only: remembers every buffer asked for and every part drawn. As the game's buffer source, every type but the
     * item sheet is drawn through one shared buffer: asking for another type ends the batch begun before, and a part drawn
     * through a buffer whose batch has ended fails.
     */
    class Recording implements MultiBufferSource {
        private final List<RenderType> requested = new ArrayList<>();
        private final List<Draw> draws = new ArrayList<>();
        private RenderType building;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            requested.add(type);
            boolean own = type == RenderType.ITEM_SHEET;
            building = own ? null : type;
            return new VertexConsumer() {
                @Override
                public void drawPart(String part, PoseStack pose) {
                    if (!own && building != type) throw new IllegalStateException("Not building! " + part + " drawn through the ended batch of " + type);
                    double[] t = pose.translation();
                    float[] s = pose.currentScale();
                    draws.add(new Draw(type, part, t[0], t[1], t[2], s[0], s[1], s[2], pose.depth()));
                }
            };
        }

        /** Every RenderType passed to getBuffer, in call order (repeats kept). */
        public List<RenderType> requested() { return requested; }

        /** Every part drawn, in order. */
        public List<Draw> draws() { return draws; }

        /** Textures that something was actually drawn with, in first-use order. */
        public Set<ResourceLocation> drawnTextures() {
            Set<ResourceLocation> out = new LinkedHashSet<>();
            for (Draw d : draws) out.add(d.type().texture());
            return out;
        }

        public void clear() {
            requested.clear();
            draws.clear();
        }
    }
}
