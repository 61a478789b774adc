// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.renderers.geo.IGeoRenderer: draws a GeoModel bone by bone.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3d;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.provider.GeoModelProvider;
import software.bernie.geckolib3.util.RenderUtils;

@SuppressWarnings("rawtypes")
public interface IGeoRenderer<T> {
    GeoModelProvider getGeoModelProvider();

    ResourceLocation getTextureLocation(T animatable);

    default MultiBufferSource getCurrentRTB() { return null; }

    default void setCurrentRTB(MultiBufferSource bufferSource) {}

    /** Draws every top-level bone (and so the whole tree) into the buffer of the given type, if a buffer source is given. */
    default void render(GeoModel model, T animatable, float partialTick, RenderType type, PoseStack poseStack, MultiBufferSource bufferSource,
                        VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        setCurrentRTB(bufferSource);
        if (bufferSource != null && type != null) buffer = bufferSource.m_6299_(type);
        for (GeoBone bone : model.topLevelBones)
            renderRecursively(bone, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Moves into the bone's space, records its world position (pose + camera position, as GeckoLib does), draws its
     * cubes unless hidden, then its children unless hidden.
     */
    default void renderRecursively(GeoBone bone, PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                   float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        RenderUtils.prepMatrixForBone(poseStack, bone);
        double[] p = poseStack.transform(bone.getPivotX() / 16f, bone.getPivotY() / 16f, bone.getPivotZ() / 16f);
        Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        bone.setWorldPosition(new Vector3d(p[0] + camera.f_82479_, p[1] + camera.f_82480_, p[2] + camera.f_82481_));
        if (!bone.isHidden() && !bone.cubesAreHidden() && buffer != null) {
            poseStack.m_85836_();
            RenderUtils.translateToPivotPoint(poseStack, bone); // the record shows where the bone's pivot landed
            buffer.drawPart(bone.getName(), poseStack);
            poseStack.m_85849_();
        }
        if (!bone.childBonesAreHiddenToo())
            for (GeoBone child : bone.childBones)
                renderRecursively(child, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }
}
