/*
 * The game's render call is forwarded to render(Entity, T, ...). That method records the
 * animatable, the buffer source and the texture in fields, turns the pose to the mob's body yaw,
 * and packs limb swing and head angles into an AnimationEvent. It then lets the model animate and
 * draws the bones, followed by each added layer. The fields currentAnimatable, rtb and whTexture
 * describe only the frame being drawn. Subclasses read these fields while bones are drawn, so they
 * must be set before the model is drawn, as render does.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.geo;

import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.GeoModelProvider;
import software.bernie.geckolib3.model.provider.data.EntityModelData;
import software.bernie.geckolib3.renderers.geo.GeoLayerRenderer;
import software.bernie.geckolib3.renderers.geo.IGeoRenderer;

/**
 * Base of the replaced-entity renderers: draws a vanilla mob with a GeckoLib model. One animatable serves every mob
 * of the type; each frame it is handed the mob, the model runs its controllers (registered once per mob) and the
 * bones are drawn. It declares render(Entity, T, ...) itself, so subclasses can override it with their own
 * animatable type (GeckoLib's GeoReplacedEntityRenderer only has render(Entity, IAnimatable, ...)).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ModGeoReplacedEntityRenderer<T extends IAnimatable> extends EntityRenderer implements IGeoRenderer {
    // Supplies the model, the texture and the animations, and is cast to GeckoLib's
    // GeoModelProvider where that type is needed.
    protected final AnimatedGeoModel<IAnimatable> modelProvider;
    protected final T animatable;
    // Drawn after the model, in the order added, inside the same rotated pose.
    protected final List<GeoLayerRenderer> layerRenderers = new ArrayList<>();
    // Set at the start of each render and null until the first one; m_5478_ reads it.
    protected IAnimatable currentAnimatable;
    // The buffer source of the frame being drawn, stored through setCurrentRTB.
    protected MultiBufferSource rtb;
    // The model's texture for the current frame. It is set just before drawing, so bone overrides
    // can ask rtb for that buffer again after other buffers have been taken.
    protected ResourceLocation whTexture;

    public ModGeoReplacedEntityRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel<IAnimatable> modelProvider, T animatable) {
        super(renderManager);
        this.modelProvider = modelProvider;
        this.animatable = animatable;
    }

    @Override
    public void m_7392_(Entity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // Every entity this renderer draws goes through with the same animatable field.
        render(entity, animatable, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
    }

    public void render(Entity entity, T animatable, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        currentAnimatable = animatable;
        // Only Mob entities are handed to an IGeoReplacedEntity; for any other entity, it keeps
        // whichever mob it was last given.
        if (animatable instanceof IGeoReplacedEntity replaced && entity instanceof Mob mob) {
            replaced.setMob(mob);
        }
        setCurrentRTB(bufferIn);
        LivingEntity living = entity instanceof LivingEntity livingEntity ? livingEntity : null;

        stack.m_85836_();
        float bodyYaw = living != null ? living.f_20883_ : entity.m_146908_();
        // Faces the model along the body: a body yaw of 30 turns it by 150 degrees.
        stack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - bodyYaw));
        if (living != null) {
            // Runs after the rotation, so its scaling or moving applies in the mob's own facing.
            preRenderCallback(living, stack, partialTicks);
        }

        // the limb swing the game keeps on the living entity, between the last tick and this one
        float limbSwingAmount = 0.0F, limbSwing = 0.0F;
        if (living != null && living.m_6084_()) {
            // Example: with f_20923_ at 0.2, f_20924_ at 0.6 and partialTicks at 0.5, the amount
            // is 0.4, and any result above 1 is capped at 1. Dead or non-living entities keep both
            // values at 0.
            limbSwingAmount = Math.min(1.0F, living.f_20923_ + (living.f_20924_ - living.f_20923_) * partialTicks);
            limbSwing = living.f_20925_ - living.f_20924_ * (1.0F - partialTicks);
        }
        EntityModelData entityModelData = new EntityModelData();
        entityModelData.headPitch = entity.m_146909_();
        // Head yaw relative to the body, passed through Mth.m_14177_: a head yaw of 100 over a
        // body yaw of 90 gives 10.
        entityModelData.netHeadYaw = Mth.m_14177_(entity.m_6080_() - bodyYaw);
        entityModelData.isChild = living != null && living.m_6162_();
        // The fifth argument is true once limbSwingAmount reaches 0.15 or -0.15, so 0.4 counts as
        // moving and 0.1 does not.
        AnimationEvent event = new AnimationEvent(animatable, limbSwing, limbSwingAmount, partialTicks,
                !(limbSwingAmount > -0.15F && limbSwingAmount < 0.15F), Collections.singletonList(entityModelData));

        GeoModel model = modelProvider.getModel(modelProvider.getModelResource(animatable));
        // The entity id is the instance id, which keeps each mob's animation data apart even
        // though the animatable is shared.
        modelProvider.setLivingAnimations(animatable, entity.m_19879_(), event);
        stack.m_85837_(0.0D, 0.01F, 0.0D);

        whTexture = getTextureLocation(animatable);
        // Living entities get the overlay that LivingEntityRenderer.m_115338_ gives with 0 as its
        // second argument; others get OverlayTexture.f_118083_.
        int overlay = living != null ? LivingEntityRenderer.m_115338_(living, 0.0F) : OverlayTexture.f_118083_;
        // The vertex consumer is passed as null, and the four 1s are the red, green, blue and
        // alpha multipliers.
        render(model, animatable, partialTicks, RenderType.m_110452_(whTexture), stack, bufferIn, null, packedLightIn, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        for (GeoLayerRenderer layer : layerRenderers) {
            // Layers get the entity's age as f_19797_ plus partialTicks, along with the same head
            // angles the model was given.
            layer.render(stack, bufferIn, packedLightIn, entity, limbSwing, limbSwingAmount, partialTicks, entity.f_19797_ + partialTicks,
                    entityModelData.netHeadYaw, entityModelData.headPitch);
        }
        stack.m_85849_();
        // Called after the pop, so the base renderer works in the unrotated pose it was handed,
        // unaffected by the rotation or preRenderCallback.
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
    }

    /** Hook to scale or move the whole model (called after the body rotation, before the bones). */
    protected void preRenderCallback(LivingEntity entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
    }

    /** The animatable shared by every mob this renderer draws. */
    public T getAnimatable() {
        return animatable;
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        // Answers with the texture of the last animatable rendered, not of the entity passed in.
        return getTextureLocation(currentAnimatable);
    }

    @Override
    public ResourceLocation getTextureLocation(Object instance) {
        return ((GeoModelProvider) modelProvider).getTextureResource(instance);
    }

    @Override
    public GeoModelProvider getGeoModelProvider() {
        return modelProvider;
    }

    // Layers can be added at any time, and each is drawn every frame after the model;
    // ArrayList.add always returns true.
    public final boolean addLayer(GeoLayerRenderer<? extends LivingEntity> layer) {
        return layerRenderers.add(layer);
    }

    @Override
    public void setCurrentRTB(MultiBufferSource rtb) {
        // Replaced at the start of each render, so getCurrentRTB returns whichever buffer source
        // was stored last.
        this.rtb = rtb;
    }

    @Override
    public MultiBufferSource getCurrentRTB() {
        return rtb;
    }
}
