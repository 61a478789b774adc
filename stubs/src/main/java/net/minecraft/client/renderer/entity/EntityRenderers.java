// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.entity.EntityRenderers: the provider table.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    /** PROVIDERS (public here, as the mod's access transformer makes it). */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> f_174031_ = new LinkedHashMap<>();

    static {
        // the game's own renderers for its mobs, as plain renderers drawing the vanilla texture
        for (EntityType<?> type : new EntityType<?>[]{EntityType.f_20493_, EntityType.f_20513_, EntityType.f_20518_, EntityType.f_20495_, EntityType.f_20568_,
                EntityType.f_20492_, EntityType.f_20460_, EntityType.f_20524_, EntityType.f_20481_, EntityType.f_20497_, EntityType.f_20501_, EntityType.f_20458_,
                EntityType.f_20530_, EntityType.f_20531_, EntityType.f_20566_, EntityType.f_20511_, EntityType.f_20512_, EntityType.f_20510_}) {
            ResourceLocation texture = new ResourceLocation("textures/entity/" + type.m_147048_() + ".png");
            // Each listed type gets a bare renderer that only supplies a texture, where the game
            // registers model-based renderers; the evoker entry is then replaced after the loop.
            f_174031_.put(type, context -> new EntityRenderer<Entity>(context) {
                @Override public ResourceLocation m_5478_(Entity entity) { return texture; }
            });
        }
        f_174031_.put(EntityType.f_20568_, (EntityRendererProvider<net.minecraft.world.entity.monster.Evoker>) EvokerRenderer::new);
    }

    /** register (what Forge's RegisterRenderers.registerEntityRenderer calls) */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        f_174031_.put(type, provider);
    }

    /** createEntityRenderers: one fresh renderer per provider. */
    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        // This is a mutable HashMap, whereas the game builds an immutable map.
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        f_174031_.forEach((type, provider) -> {
            try {
                renderers.put(type, provider.m_174009_(context));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to create model for " + type, e);
            }
        });
        return renderers;
    }
}
