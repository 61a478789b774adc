// Stand-in for Minecraft 1.19.2 net.minecraft.client.renderer.RenderType: one instance per (kind, texture), readable.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture) {});
    }

    /** Stand-in only: the block-atlas sheet items are drawn with, one of the types the game keeps a buffer of its own for. */
    public static final RenderType ITEM_SHEET = of("item_sheet", new ResourceLocation("textures/atlas/blocks.png"));

    /** entityCutout */
    public static RenderType m_110452_(ResourceLocation texture) { return of("entity_cutout", texture); }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) { return of("entity_translucent", texture); }

    /** Stand-in only: "entity_cutout" or "entity_translucent". */
    public String name() { return name; }

    /** Stand-in only: the texture this type draws with. */
    public ResourceLocation texture() { return texture; }

    @Override
    public String toString() { return name + "(" + texture + ")"; }
}
