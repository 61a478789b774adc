// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.renderers.geo.GeoProjectilesRenderer: renders an Entity that is its own animatable.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import java.util.Collections;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.GeoModelProvider;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class GeoProjectilesRenderer<T extends Entity & IAnimatable> extends EntityRenderer<T> implements IGeoRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;
    protected MultiBufferSource rtb;

    public GeoProjectilesRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel<T> modelProvider) {
        super(renderManager);
        this.modelProvider = modelProvider;
    }

    @Override
    public void m_7392_(T animatable, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        GeoModel model = modelProvider.getModel(modelProvider.getModelResource(animatable));
        poseStack.m_85836_();
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(animatable.m_146908_() - 90.0F));
        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(animatable.m_146909_()));
        AnimationEvent<T> event = new AnimationEvent<>(animatable, 0, 0, partialTick, false, Collections.singletonList(new EntityModelData()));
        modelProvider.setCustomAnimations(animatable, animatable.m_19879_(), event);
        // This stub always draws, with a fixed render type, a fixed overlay and a color of 1, 1,
        // 1, 1. GeckoLib's renderer takes these from overridable methods and skips entities the
        // player cannot see.
        render(model, animatable, partialTick, RenderType.m_110452_(getTextureLocation(animatable)), poseStack, bufferSource, null,
                packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
        poseStack.m_85849_();
        super.m_7392_(animatable, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return getTextureLocation(entity); }

    @Override
    public ResourceLocation getTextureLocation(T animatable) { return modelProvider.getTextureResource(animatable); }

    @Override
    @SuppressWarnings("rawtypes")
    public GeoModelProvider getGeoModelProvider() { return modelProvider; }

    @Override
    public void setCurrentRTB(MultiBufferSource bufferSource) { this.rtb = bufferSource; }

    @Override
    public MultiBufferSource getCurrentRTB() { return rtb; }
}
