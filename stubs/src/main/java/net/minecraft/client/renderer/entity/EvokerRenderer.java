// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.entity.EvokerRenderer (target of EvokerRendererMixin).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.SpellcasterIllager;

public class EvokerRenderer<T extends SpellcasterIllager> extends IllagerRenderer<T> {
    private static final ResourceLocation EVOKER_ILLAGER = new ResourceLocation("minecraft", "textures/entity/illager/evoker.png");

    /**
     * Unlike the game, bakes no layer and adds no held-item layer.
     */
    public EvokerRenderer(EntityRendererProvider.Context context) {
        super(context, new IllagerModel<>(), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return EVOKER_ILLAGER; }
}
