// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.entity.EntityRenderDispatcher: holds the renderers and draws an entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    /** Full-bright packed light (LightTexture.FULL_BRIGHT); the stand-in has no light map. */
    public static final int FULL_BRIGHT = 0xF000F0;

    /** renderers (public and assignable, as the mod's access transformer makes it) */
    public Map<EntityType<?>, EntityRenderer<?>> f_114362_ = new HashMap<>();
    private final ItemRenderer itemRenderer;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final EntityModelSet entityModels;
    private final Font font;

    public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, EntityModelSet entityModels, Font font) {
        this.itemRenderer = itemRenderer;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.entityModels = entityModels;
        this.font = font;
    }

    /** getItemInHandRenderer */
    public ItemInHandRenderer m_234586_() { return itemInHandRenderer; }

    /** onResourceManagerReload: builds a fresh renderer for every registered provider (EntityRenderers.f_174031_). */
    public void m_6213_(ResourceManager resourceManager) {
        f_114362_ = EntityRenderers.m_174049_(new EntityRendererProvider.Context(this, itemRenderer, blockRenderDispatcher,
                itemInHandRenderer, resourceManager, entityModels, font));
    }

    /**
     * Stand-in only (the start calls it each tick): draws one entity with the renderer registered for its type,
     * with the pose moved to the entity's position relative to the camera, as vanilla does. Returns false when
     * no renderer is registered for the type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean renderEntity(Entity entity, float partialTicks, PoseStack pose, MultiBufferSource buffers) {
        EntityRenderer renderer = f_114362_.get(entity.m_6095_());
        if (renderer == null) return false;
        Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        pose.m_85836_();
        pose.m_85837_(entity.m_20185_() - camera.f_82479_, entity.m_20186_() - camera.f_82480_, entity.m_20189_() - camera.f_82481_);
        renderer.m_7392_(entity, entity.m_146908_(), partialTicks, pose, buffers, FULL_BRIGHT);
        pose.m_85849_();
        return true;
    }
}
