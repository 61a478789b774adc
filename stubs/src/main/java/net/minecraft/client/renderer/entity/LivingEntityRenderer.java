// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.entity.LivingEntityRenderer (only what the mod uses).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    /** model */
    protected M f_115290_;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    /** render: the vanilla model is drawn as one part with the renderer's texture. */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        pose.m_85836_();
        pose.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - entity.f_20883_));
        buffers.m_6299_(RenderType.m_110452_(m_5478_(entity))).drawPart("model", pose);
        pose.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, pose, buffers, packedLight);
    }

    /** getOverlayCoords: u = white-flash progress (none here), v = 3 while hurt else 10; packed u | v << 16. */
    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F) | (entity.f_20916_ > 0 ? 3 : 10) << 16;
    }
}
