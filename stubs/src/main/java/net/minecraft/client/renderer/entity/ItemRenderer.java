// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.entity.ItemRenderer: records which item was drawn where.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** Stand-in only: one item drawn; entity is null for the entity-less overload. Pose values as in MultiBufferSource.Draw. */
    public record Drawn(LivingEntity entity, ItemStack stack, ItemTransforms.TransformType transform, double x, double y, double z,
                        float scaleX, float scaleY, float scaleZ, int depth) {}

    private final List<Drawn> drawn = new ArrayList<>();

    /** renderStatic(LivingEntity, ItemStack, TransformType, leftHand, PoseStack, buffers, Level, light, overlay, seed) */
    public void m_174242_(LivingEntity entity, ItemStack stack, ItemTransforms.TransformType transform, boolean leftHand, PoseStack pose,
                          MultiBufferSource buffers, Level level, int light, int overlay, int seed) {
        // leftHand, level, light, overlay and seed are ignored; the game uses them to choose and
        // light the model.
        record(entity, stack, transform, pose, buffers);
    }

    /** renderStatic(ItemStack, TransformType, light, overlay, PoseStack, buffers, seed) */
    public void m_174269_(ItemStack stack, ItemTransforms.TransformType transform, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, int seed) {
        record(null, stack, transform, pose, buffers);
    }

    private void record(LivingEntity entity, ItemStack stack, ItemTransforms.TransformType transform, PoseStack pose, MultiBufferSource buffers) {
        if (stack == null || stack.m_41619_()) return; // vanilla draws nothing for an empty stack
        if (buffers != null) buffers.m_6299_(RenderType.ITEM_SHEET); // as the game, the item is drawn into the sheet's buffer
        double[] t = pose.translation();
        float[] s = pose.currentScale();
        drawn.add(new Drawn(entity, stack, transform, t[0], t[1], t[2], s[0], s[1], s[2], pose.depth()));
    }

    /** Stand-in only: every non-empty item drawn so far, in order. */
    public List<Drawn> drawn() { return drawn; }

    /** Stand-in only. */
    public void clear() { drawn.clear(); }
}
