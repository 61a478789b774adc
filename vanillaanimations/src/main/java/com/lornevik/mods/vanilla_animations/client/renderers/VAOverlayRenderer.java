package com.lornevik.mods.vanilla_animations.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.renderers.geo.GeoLayerRenderer;
import software.bernie.geckolib3.renderers.geo.IGeoRenderer;

/**
 * Draws the model a second time with an overlay texture on top (the clothes of skeleton and zombie servants).
 */
public class VAOverlayRenderer<T extends LivingEntity & IAnimatable> extends GeoLayerRenderer<T> {

    /**
     * Drawn over the whole model. Every bone uses it, including bones that would otherwise pick
     * another texture.
     */
    private final ResourceLocation overlay;

    public VAOverlayRenderer(IGeoRenderer<T> entityRendererIn, ResourceLocation overlay) {
        super(entityRendererIn);
        this.overlay = overlay;
    }

    @Override
    public void render(PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn, T entityLivingBaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        RenderType renderType = RenderType.m_110473_(this.overlay);
        // the replaced renderers ask the buffer source for their own texture at every bone, so they get one that answers with the overlay
        MultiBufferSource overlayBuffer = type -> bufferIn.m_6299_(renderType);
        matrixStackIn.m_85836_();
        // Uses the entity's own model and hurt overlay. The base runs its layers inside its pushed
        // pose, so this copy follows the body rotation and the scale.
        this.getRenderer().render(this.getEntityModel().getModel(this.getEntityModel().getModelResource(entityLivingBaseIn)), entityLivingBaseIn, partialTicks, renderType, matrixStackIn, overlayBuffer, overlayBuffer.m_6299_(renderType), packedLightIn, LivingEntityRenderer.m_115338_(entityLivingBaseIn, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        matrixStackIn.m_85849_();
    }
}
