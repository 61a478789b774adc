/*
 * Hooks into Forge's client-side mod event bus to swap the renderers of several vanilla entity
 * types for the mod's replacement renderers, and to attach animated armor renderers to two helmet
 * item classes. Entity renderers are registered during RegisterRenderers and armor renderers
 * during AddLayers. Some registrations depend on other loaded mods: the evoker replacement is
 * skipped when savage_and_ravage is present, and a dungeons_mobs entity gets the vindicator
 * renderer when that mod is present.
 */
package com.lornevik.mods.vanilla_animations.client;

import com.lornevik.mods.vanilla_animations.client.renderers.EmptyRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.VAEvokerFangRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.armor.PillagerHelmetsItemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.armor.VindicatiorHelmetsItemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.golem.ReplacedIronGolemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedEvokerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedPillagerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedRavagerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedVindicatorRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.piglin.ReplacedPiglinBruteRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.piglin.ReplacedPiglinRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedSkeletonRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedZombieRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.villager.ReplacedVillagerRenderer;
import com.lornevik.mods.vanilla_animations.items.PillagerHelmetsItem;
import com.lornevik.mods.vanilla_animations.items.VindicatorHelmetsItem;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

@Mod.EventBusSubscriber(modid = "vanilla_animations", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientsEvents {

    //注册这些实体渲染器，以替换原版实体渲染器
    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        // Each call stores a factory for the type; the constructor reference is handed over here,
        // not invoked.
        event.registerEntityRenderer(EntityType.f_20493_, ReplacedVindicatorRenderer::new);
        event.registerEntityRenderer(EntityType.f_20513_, ReplacedPillagerRenderer::new);
        event.registerEntityRenderer(EntityType.f_20518_, ReplacedRavagerRenderer::new);
        //其他可能兼容性需要的
        if (!ModList.get().isLoaded("savage_and_ravage"))
            event.registerEntityRenderer(EntityType.f_20568_, ReplacedEvokerRenderer::new);
        event.registerEntityRenderer(EntityType.f_20492_, ReplacedVillagerRenderer::new);
        event.registerEntityRenderer(EntityType.f_20460_, ReplacedIronGolemRenderer::new);
        //注册生物主要渲染器，这里是骷髅生物
        event.registerEntityRenderer(EntityType.f_20497_, c -> replacedSkeletonRenderer(c, 1.125F));
        event.registerEntityRenderer(EntityType.f_20481_, c -> replacedSkeletonRenderer(c, 0.9375F));
        event.registerEntityRenderer(EntityType.f_20524_, c -> replacedSkeletonRenderer(c, 0.9375F));
        event.registerEntityRenderer(EntityType.f_20501_, ReplacedZombieRenderer::new);
        event.registerEntityRenderer(EntityType.f_20458_, ReplacedZombieRenderer::new);
        event.registerEntityRenderer(EntityType.f_20511_, ReplacedPiglinRenderer::new);
        event.registerEntityRenderer(EntityType.f_20512_, ReplacedPiglinBruteRenderer::new);

        // The mod's own types are read through .get(), so they must already be registered when
        // this event fires.
        event.registerEntityRenderer(VAEntityTypes.EVOKER_FANGS.get(), VAEvokerFangRenderer::new);
        //空白渲染器
        event.registerEntityRenderer(VAEntityTypes.TOOL.get(), EmptyRenderer::new);

        // The mountaineer type is looked up by registry name only when dungeons_mobs is loaded;
        // the raw EntityType cast lets it accept ReplacedVindicatorRenderer::new without a generic
        // type check.
        if (ModList.get().isLoaded("dungeons_mobs")) {
            event.registerEntityRenderer(
                    (EntityType) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "mountaineer")),
                    ReplacedVindicatorRenderer::new);
        }
    }

    protected static <T extends LivingEntity> List<EntityType<?>> getEntityTypeList(Class<T> entityClass) {
        // Copies the registry values into an ArrayList because the list from Stream.toList() is
        // unmodifiable and removeIf would fail on it.
        List<EntityType<?>> entityTypeList = new ArrayList<>(
                ForgeRegistries.ENTITY_TYPES.getValues().stream().toList()
        );
        // A type is dropped if its m_142225_() result is either not equal to or not the same
        // object as entityClass, so only types passing both checks remain; the list is empty when
        // none match.
        entityTypeList.removeIf(entityType -> !entityType.m_142225_().equals(entityClass) ||
                entityType.m_142225_() != entityClass);
        return entityTypeList;
    }

    /**
     * Builds the renderer and applies the scale before returning it, so each lambda above yields a
     * renderer already set for its type; the float literals are boxed into the Float parameter.
     */
    protected static ReplacedSkeletonRenderer replacedSkeletonRenderer(EntityRendererProvider.Context renderManager,
            Float scale) {
        ReplacedSkeletonRenderer skeletonRenderer = new ReplacedSkeletonRenderer(renderManager);
        skeletonRenderer.setScaleFactor(scale);
        return skeletonRenderer;
    }

    /**
     * Overloads the name with a different event type; Forge picks the listener by its parameter,
     * so both methods subscribe separately.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.AddLayers event) {
        // Ties a helmet item class to a GeckoLib armor renderer factory, so armor of that class is
        // drawn by the animated renderer.
        GeoArmorRenderer.registerArmorRenderer(VindicatorHelmetsItem.class, VindicatiorHelmetsItemRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(PillagerHelmetsItem.class, PillagerHelmetsItemRenderer::new);
    }

}
