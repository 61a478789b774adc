// Stand-in for Minecraft 1.19.2 net.minecraft.client.Minecraft: the client singleton without a window.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    /** The client level; null until the start (or a test) sets it. */
    public ClientLevel f_91073_;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private ResourceManager resourceManager;
    private boolean paused;

    private Minecraft() {
        entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer, blockRenderer, entityModels, f_91062_);
    }

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() { return resourceManager; }

    /** isPaused */
    public boolean m_91104_() { return paused; }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** getEntityModels */
    public EntityModelSet m_167973_() { return entityModels; }

    /** Stand-in only. */
    public void setPaused(boolean paused) { this.paused = paused; }

    /** Stand-in only: the resource manager the client hands to renderers (e.g. a classpath-backed one). */
    public void setResourceManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }
}
