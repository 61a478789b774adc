// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.renderers.geo.GeoReplacedEntityRenderer: a vanilla entity drawn through a separate animatable.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.GeoModelProvider;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class GeoReplacedEntityRenderer<T extends IAnimatable> extends EntityRenderer implements IGeoRenderer {
    protected final AnimatedGeoModel<IAnimatable> modelProvider;
    protected final T animatable;
    protected final List<GeoLayerRenderer> layerRenderers = new ArrayList<>();
    protected IAnimatable currentAnimatable;
    protected MultiBufferSource rtb;

    public GeoReplacedEntityRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel<IAnimatable> modelProvider, T animatable) {
        super(renderManager);
        this.modelProvider = modelProvider;
        this.animatable = animatable;
    }

    @Override
    public void m_7392_(Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        render(entity, animatable, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /** One frame: body rotation, preRenderCallback, the model's animations (limb swing from the entity's motion), bones, layers. */
    public void render(Entity entity, IAnimatable animatable, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        currentAnimatable = animatable;
        setCurrentRTB(bufferSource);
        LivingEntity living = entity instanceof LivingEntity l ? l : null;
        float bodyYaw = living != null ? living.f_20883_ : entity.m_146908_();
        poseStack.m_85836_();
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - bodyYaw));
        if (living != null) preRenderCallback(living, poseStack, partialTick);
        Vec3 motion = entity.m_20184_();
        float swing = motion == null ? 0 : (float) Math.min(1, 4 * Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_));
        EntityModelData data = new EntityModelData();
        data.headPitch = entity.m_146909_();
        data.netHeadYaw = entity.m_6080_() - bodyYaw;
        AnimationEvent event = new AnimationEvent(animatable, 0, swing, partialTick, !(swing > -0.15F && swing < 0.15F), Collections.singletonList(data));
        GeoModel model = modelProvider.getModel(modelProvider.getModelResource(animatable));
        modelProvider.setLivingAnimations(animatable, entity.m_19879_(), event);
        poseStack.m_85837_(0, 0.01F, 0);
        render(model, animatable, partialTick, RenderType.m_110452_(getTextureLocation(animatable)), poseStack, bufferSource, null, packedLight,
                living != null ? LivingEntityRenderer.m_115338_(living, 0) : OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (GeoLayerRenderer layer : layerRenderers)
            layer.render(poseStack, bufferSource, packedLight, entity, 0, swing, partialTick, entity.f_19797_ + partialTick, data.netHeadYaw, data.headPitch);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    protected void preRenderCallback(LivingEntity entity, PoseStack poseStack, float partialTick) {}

    @Override
    public ResourceLocation m_5478_(Entity entity) { return getTextureLocation(currentAnimatable); }

    @Override
    public ResourceLocation getTextureLocation(Object instance) { return ((GeoModelProvider) modelProvider).getTextureResource(instance); }

    @Override
    public GeoModelProvider getGeoModelProvider() { return modelProvider; }

    public final boolean addLayer(GeoLayerRenderer<? extends LivingEntity> layer) { return layerRenderers.add(layer); }

    @Override
    public void setCurrentRTB(MultiBufferSource bufferSource) { this.rtb = bufferSource; }

    @Override
    public MultiBufferSource getCurrentRTB() { return rtb; }
}
