// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.renderers.geo.GeoLayerRenderer: an extra pass drawn after the model.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.provider.GeoModelProvider;

@SuppressWarnings("unchecked")
public abstract class GeoLayerRenderer<T extends Entity & IAnimatable> {
    protected final IGeoRenderer<T> entityRenderer;

    public GeoLayerRenderer(IGeoRenderer<T> entityRendererIn) {
        this.entityRenderer = entityRendererIn;
    }

    public GeoModelProvider<T> getEntityModel() { return entityRenderer.getGeoModelProvider(); }

    public IGeoRenderer<T> getRenderer() { return entityRenderer; }

    /** Called by the renderer after the model, with the pose the model was drawn in; replaced renderers pass the mob. */
    public abstract void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
                                float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}
