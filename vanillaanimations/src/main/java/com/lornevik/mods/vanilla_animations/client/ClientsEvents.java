/*
 * Registers client-side entity renderers on the mod event bus. It points a set of vanilla entity
 * types at GeckoLib-based "Replaced" renderers, and does the same for entity types from other mods
 * when those mod ids are loaded. Each registration hands Forge a factory lambda that runs later,
 * when the game builds its renderers, so anything a lambda captures must stay fixed until then.
 * Most mod entities reuse one of a few renderer classes and differ only in the geo model, texture,
 * animation or overlay list passed in. Some instead use an anonymous model that picks a texture
 * per entity at render time. A second handler maps three armor item classes to GeckoLib armor
 * renderers, and two helpers build configured skeleton and ravager renderers.
 */
package com.lornevik.mods.vanilla_animations.client;

import com.infamous.dungeons_mobs.mod.ModEntityTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.lornevik.mods.vanilla_animations.VADataLoader;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.client.models.illager.VARavagerModel;
import com.lornevik.mods.vanilla_animations.client.models.illager.VAVindicatorModel;
import com.lornevik.mods.vanilla_animations.client.renderers.AttackEffectsRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.EmptyRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.ReplacedEndermanRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.VAEvokerFangRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.armor.PillagerHelmetsItemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.armor.StrayClothesRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.armor.VindicatiorHelmetsItemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.golem.ReplacedIronGolemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedCroneRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedEvokerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedPillagerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedRavagerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedVindicatorRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedWitchRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.mod.ReplacedRoyalGuardRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.piglin.ReplacedPiglinBruteRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.piglin.ReplacedPiglinRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedSkeletonRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedZPiglinRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedZombieRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedZombieVillagerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.villager.ReplacedVillagerRenderer;
import com.lornevik.mods.vanilla_animations.entities.AttackEffects;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;
import com.lornevik.mods.vanilla_animations.items.PillagerHelmetsItem;
import com.lornevik.mods.vanilla_animations.items.StrayClothesItem;
import com.lornevik.mods.vanilla_animations.items.VindicatorHelmetsItem;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

/**
 * Subscribes on the mod bus with Dist.CLIENT, so Forge only registers these handlers on the
 * physical client.
 */
@Mod.EventBusSubscriber(modid = "vanilla_animations", bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class ClientsEvents
{
	// HIGHEST priority makes this handler run before normal-priority listeners for the same
	// RegisterRenderers event.
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
		// The attack-effects entity gets a renderer fixed to the sweep animation file and the
		// attack texture. The trailing braces make it an anonymous subclass of
		// AttackEffectsRenderer.
		event.registerEntityRenderer(VAEntityTypes.ATTACK_EFFECTS.get(), (man) -> {return new AttackEffectsRenderer<AttackEffects>(man, "animations/sweep_attack.animation.json", "textures/effects/attack.png") {};});
		// The TOOL entity draws nothing through EmptyRenderer, and its factory is also used to
		// capture the renderer context.
		event.registerEntityRenderer(VAEntityTypes.TOOL.get(), (context) -> {
			// This line runs inside the factory, not at registration, so VADataLoader receives the
			// context only when the game builds this renderer.
			VADataLoader.CONTEXT.setContext(context);
			return new EmptyRenderer(context);
		});

		LogUtils.getLogger().info("Registering Replaced Entity Renderer");
		// Every registration from here to the NORMAL reset at the end of the method is made under
		// the HIGHEST phase.
		event.setPhase(EventPriority.HIGHEST);
		// Constructor references work for these types because each Replaced renderer class used
		// here has a constructor taking only the renderer context.
		event.registerEntityRenderer(EntityType.f_20493_, ReplacedVindicatorRenderer::new);
		event.registerEntityRenderer(EntityType.f_20513_, ReplacedPillagerRenderer::new);
		event.registerEntityRenderer(EntityType.f_20518_, ReplacedRavagerRenderer::new);
		event.registerEntityRenderer(EntityType.f_20495_, ReplacedWitchRenderer::new);
		event.registerEntityRenderer(EntityType.f_20568_, ReplacedEvokerRenderer::new);
		event.registerEntityRenderer(EntityType.f_20492_, ReplacedVillagerRenderer::new);

		// The iron golem renderer is registered alongside the undead and piglin replacements in
		// this same HIGHEST phase.
		event.registerEntityRenderer(EntityType.f_20460_, ReplacedIronGolemRenderer::new);
		// This type and the one two entries below share the plain skeleton renderer and differ
		// only in scale. Here 15/16f gives 0.9375, and below 18/16f gives 1.125; both go through
		// the helper near the bottom of the class.
		event.registerEntityRenderer(EntityType.f_20524_, (context) -> {
			return replacedSkeletonRenderer(context, 15 / 16f);
		});
		// Uses the two-argument constructor with a true flag instead of a scale, so no scale
		// factor is set for this type.
		event.registerEntityRenderer(EntityType.f_20481_, (context) -> {
			return new ReplacedSkeletonRenderer(context, true);
		});
		event.registerEntityRenderer(EntityType.f_20497_, (context) -> {
			return replacedSkeletonRenderer(context, 18 / 16f);
		});
		// These zombie-family types each get their own renderer instance from the constructor
		// reference, even where two types share ReplacedZombieRenderer.
		event.registerEntityRenderer(EntityType.f_20530_, ReplacedZombieVillagerRenderer::new);
		event.registerEntityRenderer(EntityType.f_20501_, ReplacedZombieRenderer::new);
		event.registerEntityRenderer(EntityType.f_20458_, ReplacedZombieRenderer::new);
		event.registerEntityRenderer(EntityType.f_20531_, ReplacedZPiglinRenderer::new);
		event.registerEntityRenderer(EntityType.f_20566_, ReplacedEndermanRenderer::new);
		event.registerEntityRenderer(EntityType.f_20511_, ReplacedPiglinRenderer::new);
		event.registerEntityRenderer(EntityType.f_20512_, ReplacedPiglinBruteRenderer::new);
		// Evoker fangs come from this mod's own VAEntityTypes, like the attack-effects and TOOL
		// types, not from vanilla EntityType.
		event.registerEntityRenderer(VAEntityTypes.EVOKER_FANGS.get(), VAEvokerFangRenderer::new);
		
		// Each optional block runs only if that mod id is loaded. It then looks the entity types
		// up in the Forge entity registry by namespace and path. The raw cast lets the looked-up
		// value be passed to registerEntityRenderer without matching its generic bounds.
		if(ModList.get().isLoaded("cataclysmicillagers")) {
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("cataclysmicillagers", "abyssal_master")), (context) -> {
				// Reuses the evoker renderer with a geo model from this mod's assets and a texture
				// from the other mod's namespace.
				return new ReplacedEvokerRenderer(context,  new ResourceLocation("vanilla_animations", "geo/cataclysmicillagers/illager_geo.geo.json"), new ResourceLocation("cataclysmicillagers", "textures/entity/abyssal_master.png"));
			});
		}
		// Both spellcaster types in this block share one geo file and differ only in texture.
		if(ModList.get().isLoaded("raided")) {
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("raided", "necromancer")), (context) -> {
				return new ReplacedEvokerRenderer(context,  new ResourceLocation("vanilla_animations", "geo/raided/illager_geo.geo.json"), new ResourceLocation("raided", "textures/geo_entity/illager/necromancer.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("raided", "electromancer")), (context) -> {
				return new ReplacedEvokerRenderer(context,  new ResourceLocation("vanilla_animations", "geo/raided/illager_geo.geo.json"), new ResourceLocation("raided", "textures/geo_entity/illager/electromancer.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("raided", "inquisitor")), (context) -> {
				// The model is an anonymous VAVindicatorModel that overrides only the geo file and
				// the texture. The animation stays whatever VAVindicatorModel supplies.
				return new ReplacedVindicatorRenderer(context, new VAVindicatorModel() {
					@Override
					public ResourceLocation getModelResource(Object object) {
						return new ResourceLocation("vanilla_animations", "geo/raided/illager_geo.geo.json");
					}
					@Override
					public ResourceLocation getTextureResource(Object object) {
						// The variant is an int stored under "InquisitorType" in the mob's
						// persistent data. It is read on every texture lookup, so a changed value
						// takes effect the next time the texture is requested.
						int type = ((IGeoReplacedEntity)object).getMob().getPersistentData().m_128451_("InquisitorType");
						ResourceLocation name;
						// A value of 1 picks inquisitor02 and 2 picks inquisitor03. Any other
						// value, 0 included, falls to the default branch and inquisitor01.
						switch (type) {
							case 1: {
								name = new ResourceLocation("raided", "textures/entity/illager/inquisitor02.png");
								break;
							}
							case 2: {
								name = new ResourceLocation("raided", "textures/entity/illager/inquisitor03.png");
								break;
							}
							default: {
								name = new ResourceLocation("raided", "textures/entity/illager/inquisitor01.png");
							break;
							}
						}
						return name;
					}
				});
			});
		}
		// This block reuses the pillager renderer for one entity.
		if(ModList.get().isLoaded("biomemakeover")) {
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("biomemakeover", "cowboy")), (context) -> {
				// Texture-only constructor, so the geo model and animation stay at
				// ReplacedPillagerRenderer's defaults.
				return new ReplacedPillagerRenderer(context,  new ResourceLocation("biomemakeover", "textures/entity/cowboy.png"));
			});
		}
		
		// This block maps many entity types onto a few renderer classes, mostly
		// ReplacedVindicatorRenderer with per-type geo, texture and, for some, a shared animation.
		if(ModList.get().isLoaded("pyrologernfriends")) {
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "arsonist")), (context) -> {
				// Overrides all three resources, including a dedicated animation file, unlike the
				// constructor-argument variants below.
				return new ReplacedVindicatorRenderer(context, new VAVindicatorModel() {
					@Override
					public ResourceLocation getTextureResource(Object object) {
						return new ResourceLocation("pyrologernfriends", "textures/entities/arsonist.png");
					}

					@Override
					public ResourceLocation getModelResource(Object object) {
						return new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/arsonist.geo.json");
					}

					@Override
					public ResourceLocation getAnimationResource(Object animatable) {
						return new ResourceLocation("vanilla_animations", "animations/pyrologernfriends/arsonist.animation.json");
					}
				});
			});
			// Two arguments give geo model and texture. The exploder geo is reused further down by
			// another type with a different texture.
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "exploder")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/exploder.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/exploder.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "teleporter")), (context) -> {
				// The four-argument form adds an animation file. The mage animation here is shared
				// with the soullager entry below.
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/teleporter.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/teleporter.png"), new ResourceLocation("vanilla_animations", "animations/pyrologernfriends/mage.animation.json"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "soullager")), (context) -> {
				// Same geo-texture-animation form as the entry above, wrapped in an anonymous
				// subclass so render can add an overlay pass.
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/soullager.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/soullager.png"), new ResourceLocation("vanilla_animations", "animations/pyrologernfriends/mage.animation.json")) {
					// Renders the model a second time with the glowing eyes texture on top
					@Override
					public void render(GeoModel model, Object animatable, float partialTicks, RenderType type, PoseStack matrixStackIn, @Nullable MultiBufferSource renderTypeBuffer, @Nullable VertexConsumer vertexBuilder, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
						// Draws the base pass with the render type it was given. The overlay pass
						// below reuses the same model, animatable, pose stack, light and colour,
						// so it covers the same posed geometry.
						super.render(model, animatable, partialTicks, type, matrixStackIn, renderTypeBuffer, vertexBuilder, packedLightIn, packedOverlayIn, red, green, blue, alpha);
						// Only the RenderType changes, built from the overlay texture, and it is
						// drawn after the base pass.
						super.render(model, animatable, partialTicks, RenderType.m_110452_(new ResourceLocation("pyrologernfriends", "textures/entities/soullager_e.png")), matrixStackIn, renderTypeBuffer, vertexBuilder, packedLightIn, packedOverlayIn, red, green, blue, alpha);
					}
				};
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "wanderingtraitor")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/wanderingtraitor.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/wandering_traitor.png"));
			});
			// Shares the wanderingtraitor geo with the entry above; only the texture differs.
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "conductor")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/wanderingtraitor.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/conductor.png"));
			});
			// The ninja geo is used by four types in this block, each with its own texture.
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "ninja_2")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/ninja.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/ninja_phase2.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "eskobomber")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/exploder.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/eskobomber.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "melee_eskologer")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/ninja.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/eskologer.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "anarchist_2")), (context) -> {
				// Texture-only constructor, so this type keeps ReplacedVindicatorRenderer's
				// default geo model and animation.
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("pyrologernfriends", "textures/entities/anarchist_phase_2.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "rusher")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/rusher.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/rusher.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "bandit")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/bandit.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/bandit.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "armored_bandit")), (context) -> {
				// The armored variant passes the same geo and texture as the plain bandit, so both
				// types render alike here.
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/bandit.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/bandit.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "samurai")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/samurai.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/samurai.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "shogun")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/shogun.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/samurai_master.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "outcast")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/ninja.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/outcast.png"));
			});
			
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "ambusher")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/ninja.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/ambusher.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "charger")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/charger.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/charger.png"));
			});
			
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "champion")), (context) -> {
				// Royal-guard renderer with its own geo and texture plus the reworked royal-guard
				// animation stored in this mod's assets.
				return new ReplacedRoyalGuardRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/champion.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/champion.png"), new ResourceLocation("vanilla_animations", "animations/dungeons_mobs/royal_guard_reworked.animation.json"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "inquisitor")), (context) -> {
				return new ReplacedRoyalGuardRenderer(context,  new ResourceLocation("vanilla_animations", "geo/pyrologernfriends/inquisitor.geo.json"), new ResourceLocation("pyrologernfriends", "textures/entities/inquisitor.png"), new ResourceLocation("vanilla_animations", "animations/dungeons_mobs/royal_guard_reworked.animation.json")) {
					// Renders the model a second time with the glowing eyes texture on top
					@Override
					public void render(GeoModel model, Object animatable, float partialTicks, RenderType type, PoseStack matrixStackIn, @Nullable MultiBufferSource renderTypeBuffer, @Nullable VertexConsumer vertexBuilder, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
						super.render(model, animatable, partialTicks, type, matrixStackIn, renderTypeBuffer, vertexBuilder, packedLightIn, packedOverlayIn, red, green, blue, alpha);
						// Same two-pass scheme as the earlier overlay renderer, using the
						// inquisitor overlay texture.
						super.render(model, animatable, partialTicks, RenderType.m_110452_(new ResourceLocation("pyrologernfriends", "textures/entities/inquisitor_e.png")), matrixStackIn, renderTypeBuffer, vertexBuilder, packedLightIn, packedOverlayIn, red, green, blue, alpha);
					}
				};
			});
			
			
		}
		// This block uses zombie renderers with custom textures and a royal-guard renderer.
		if(ModList.get().isLoaded("dungeons_mobs")) {
			// A bare constructor reference means this entity uses ReplacedVindicatorRenderer's
			// defaults entirely.
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "mountaineer")), ReplacedVindicatorRenderer::new);
			// Both zombies pass an empty overlay list, each getting its own new ArrayList.
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "jungle_zombie")), (man) -> {return new ReplacedZombieRenderer(man, new ResourceLocation("dungeons_mobs", "textures/entity/zombie/jungle_zombie.png"), new ArrayList<>());});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dungeons_mobs", "frozen_zombie")), (man) -> {return new ReplacedZombieRenderer(man, new ResourceLocation("dungeons_mobs", "textures/entity/zombie/frozen_zombie.png"), new ArrayList<>());});
			// Uses that mod's own registry object through the imported ModEntityTypes instead of a
			// registry lookup. It is only reached inside this loaded check.
			event.registerEntityRenderer(ModEntityTypes.ROYAL_GUARD.get(), (context) -> new ReplacedRoyalGuardRenderer(context, new ResourceLocation("vanilla_animations", "geo/illager_geo.geo.json"), new ResourceLocation("vanilla_animations", "textures/geo_entity/illager/vindicator.png"), new ResourceLocation("vanilla_animations", "animations/dungeons_mobs/royal_guard_reworked.animation.json")));
		}
		// This block registers ravagers whose textures are chosen per entity, servant renderers
		// with per-type overlay lists, and several illager replacements.
		if(ModList.get().isLoaded("goety")) {
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "armored_ravager")), (context) -> {
				// Delegates to the helper below, whose model picks a texture from the chest-slot
				// armor item.
				return replacedRavagerRendererLayer(context);
			});
			event.registerEntityRenderer((EntityType) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "ravager")), (context) -> {
				// Only the texture is overridden, so model and animation stay at VARavagerModel's
				// defaults.
				return new ReplacedRavagerRenderer(context, new VARavagerModel() {
					@Override
					public ResourceLocation getTextureResource(Object object) {
						return new ResourceLocation("goety", "textures/geo_entity/illager/unarmored_ravager.png");
					}
				});
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zombie_ravager")), (context) -> {
				return new ReplacedRavagerRenderer(context, new VARavagerModel() {
					@Override
					public ResourceLocation getTextureResource(Object object) {
						// The IS_CLOSED_ARMS modifier on movement speed marks the saddled variant
						AttributeInstance isClosedArmsAttr = ((IGeoReplacedEntity) object).getMob().m_21051_(Attributes.f_22279_);
						// The saddled texture is chosen when the modifier is present; otherwise
						// the plain zombie ravager texture is used.
						if (isClosedArmsAttr.m_22109_(VanillaAnimationsAttributes.IS_CLOSED_ARMS)) {
							return new ResourceLocation("goety", "textures/geo_entity/illager/zombie_saddled_ravager.png");
						}
						else {
							return new ResourceLocation("goety", "textures/geo_entity/illager/zombie_ravager.png");
						}
					}
				});
			});
			
			// A lambda can only capture effectively final locals. Each list is therefore assigned
			// to the reused variable and then copied into a new local that the lambda captures.
			// Rebinding modGeoLayerRenderers afterwards does not touch lists already captured, so
			// each servant keeps its own list, currently empty.
			List<ResourceLocation> modGeoLayerRenderers = new ArrayList<ResourceLocation>();
			List<ResourceLocation> zombieServantLayers = modGeoLayerRenderers;
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zombie_servant")), (man) -> {return new ReplacedZombieRenderer(man, new ResourceLocation("goety", "textures/entity/servants/zombie/zombie_servant.png"), zombieServantLayers);});
			modGeoLayerRenderers = new ArrayList<ResourceLocation>();
			List<ResourceLocation> huskServantLayers = modGeoLayerRenderers;
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "husk_servant")), (man) -> {return new ReplacedZombieRenderer(man, new ResourceLocation("goety", "textures/entity/servants/zombie/husk_servant.png"), huskServantLayers);});
			modGeoLayerRenderers = new ArrayList<ResourceLocation>();
			List<ResourceLocation> jungleZombieServantLayers = modGeoLayerRenderers;
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "jungle_zombie_servant")), (man) -> {return new ReplacedZombieRenderer(man, new ResourceLocation("goety", "textures/entity/servants/zombie/jungle_zombie_servant.png"), jungleZombieServantLayers);});
			modGeoLayerRenderers = new ArrayList<ResourceLocation>();
			List<ResourceLocation> frozenZombieServantLayers = modGeoLayerRenderers;
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "frozen_zombie_servant")), (man) -> {return new ReplacedZombieRenderer(man, new ResourceLocation("goety", "textures/entity/servants/zombie/frozen_zombie_servant.png"), frozenZombieServantLayers);});
			// Single-argument constructor, so this servant keeps ReplacedZPiglinRenderer's default
			// texture and passes no overlay list.
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zpiglin_servant")), (man) -> {return new ReplacedZPiglinRenderer(man);});
			modGeoLayerRenderers = new ArrayList<ResourceLocation>();
			List<ResourceLocation> zpiglinBruteServantLayers = modGeoLayerRenderers;
			// The brute servant gets its own texture and its own empty list through the same
			// copy-then-capture pattern.
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "zpiglin_brute_servant")), (man) -> {return new ReplacedZPiglinRenderer(man, new ResourceLocation("goety", "textures/entity/servants/zombie/zpiglin_brute_servant.png"), zpiglinBruteServantLayers);});
			
			// Each skeleton servant's list holds exactly one overlay texture. For example, the
			// plain servant's list contains only skeleton_servant_overlay.png, added before the
			// lambda captures it.
			List<ResourceLocation> skeletonLayers = new ArrayList<ResourceLocation>();
			skeletonLayers.add(new ResourceLocation("goety", "textures/entity/servants/skeleton/skeleton_servant_overlay.png"));
			List<ResourceLocation> skeletonServantLayers = skeletonLayers;
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "skeleton_servant")), (man) -> {return new ReplacedSkeletonRenderer(man, new ResourceLocation("goety", "textures/entity/servants/skeleton/skeleton_servant.png"), skeletonServantLayers);});
			// Rebinding skeletonLayers to a fresh list leaves the list captured by the previous
			// lambda unchanged, so overlays do not mix between servant types.
			skeletonLayers = new ArrayList<ResourceLocation>();
			skeletonLayers.add(new ResourceLocation("goety", "textures/entity/servants/skeleton/mossy_skeleton_servant_overlay.png"));
			List<ResourceLocation> mossySkeletonServantLayers = skeletonLayers;
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "mossy_skeleton_servant")), (man) -> {return new ReplacedSkeletonRenderer(man, new ResourceLocation("goety", "textures/entity/servants/skeleton/mossy_skeleton_servant.png"), mossySkeletonServantLayers);});
			skeletonLayers = new ArrayList<ResourceLocation>();
			skeletonLayers.add(new ResourceLocation("goety", "textures/entity/servants/skeleton/stray_servant_overlay.png"));
			List<ResourceLocation> strayServantLayers = skeletonLayers;
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "stray_servant")), (man) -> {return new ReplacedSkeletonRenderer(man, new ResourceLocation("goety", "textures/entity/servants/skeleton/stray_servant.png"), strayServantLayers);});
			
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "envioker")), (context) -> {
				// Evoker renderer given only a texture, so it keeps the default geo model.
				return new ReplacedEvokerRenderer(context, new ResourceLocation("goety", "textures/geo_entity/illager/envioker.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "conquillager")), (context) -> {
				// The pillager renderer gets a geo model from this mod's assets and a texture from
				// the other mod's namespace.
				return new ReplacedPillagerRenderer(context, new ResourceLocation("vanilla_animations", "geo/goety/conquillager.geo.json"), new ResourceLocation("goety", "textures/geo_entity/illager/conquillager.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "inquillager")), (context) -> {
				return new ReplacedVindicatorRenderer(context, new ResourceLocation("vanilla_animations", "geo/goety/inquillager.geo.json"), new ResourceLocation("goety", "textures/geo_entity/illager/inquillager.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("goety", "crone")), (context) -> {
				// The crone has a dedicated renderer class, built from the context alone.
				return new ReplacedCroneRenderer(context);
			});

			
		}
		// In this block, one type uses the skeleton renderer and two use the vindicator renderer,
		// each with its own geo file.
		if(ModList.get().isLoaded("takesapillage")) {
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "archer")), (context) -> {
				// Skeleton renderer with a custom geo model and texture, and no overlay list.
				return new ReplacedSkeletonRenderer(context, new ResourceLocation("vanilla_animations", "geo/takes_a_pillage/archer.geo.json"), new ResourceLocation("takesapillage", "textures/entity/archer.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "skirmisher")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/takes_a_pillage/skirmisher.geo.json"), new ResourceLocation("takesapillage", "textures/entity/skirmisher.png"));
			});
			event.registerEntityRenderer((EntityType)ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("takesapillage", "legioner")), (context) -> {
				return new ReplacedVindicatorRenderer(context,  new ResourceLocation("vanilla_animations", "geo/takes_a_pillage/illager_geo.geo.json"), new ResourceLocation("takesapillage", "textures/entity/legioner.png"));
			});
			
		}
		
		// Restores the phase set before the replacement registrations, ending the HIGHEST span.
		event.setPhase(EventPriority.NORMAL);
	}

	// Collects every registered entity type whose reported class is exactly entityClass; types
	// reporting a subclass are removed. The registry values are first copied into an ArrayList
	// because Stream.toList returns an unmodifiable list, and calling removeIf on that would
	// throw.
	protected static <T extends LivingEntity> List<EntityType<?>> getEntityTypeList(Class<T> entityClass) {
		List<EntityType<?>> entityTypeList = new ArrayList<EntityType<?>>(ForgeRegistries.ENTITY_TYPES.getValues().stream().toList());
		
		entityTypeList.removeIf(entityType -> !entityType.m_142225_().equals(entityClass) || entityType.m_142225_() != entityClass);
		return entityTypeList;

	}

	// Builds a skeleton renderer from the context alone, then applies the given scale. With
	// 18/16f, for example, the factor set is 1.125.
	protected static ReplacedSkeletonRenderer replacedSkeletonRenderer(EntityRendererProvider.Context renderManager, Float scale) {
		ReplacedSkeletonRenderer skeletonRenderer = new ReplacedSkeletonRenderer(renderManager);
		skeletonRenderer.setScaleFactor(scale);
		return skeletonRenderer;		
	}

	// Builds a ravager renderer whose texture follows the mob's chest-slot item. The checks run in
	// the order diamond, gold, iron, netherite, and the first match wins. Any other item, or an
	// empty slot, falls back to VARavagerModel's default texture.
	protected static ReplacedRavagerRenderer replacedRavagerRendererLayer(EntityRendererProvider.Context renderManager) {
		return new ReplacedRavagerRenderer(renderManager, new VARavagerModel() {
			@Override
			public ResourceLocation getTextureResource(Object object) {
				// Each branch reads the chest slot again and looks the armor item up in the Forge
				// item registry on every texture request; nothing is cached between calls.
				if (((IGeoReplacedEntity)object).getMob().m_6844_(EquipmentSlot.CHEST).m_150930_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "diamond_ravager_armor")))) {
					return new ResourceLocation("goety", "textures/geo_entity/illager/ravager_diamond.png");
				}
				else if (((IGeoReplacedEntity)object).getMob().m_6844_(EquipmentSlot.CHEST).m_150930_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "gold_ravager_armor"))))
				{
					return new ResourceLocation("goety", "textures/geo_entity/illager/ravager_gold.png");
				}
				else if (((IGeoReplacedEntity)object).getMob().m_6844_(EquipmentSlot.CHEST).m_150930_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "iron_ravager_armor"))))
				{
					return new ResourceLocation("goety", "textures/geo_entity/illager/ravager_iron.png");
				}
				else if (((IGeoReplacedEntity)object).getMob().m_6844_(EquipmentSlot.CHEST).m_150930_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "netherite_ravager_armor"))))
				{
					return new ResourceLocation("goety", "textures/geo_entity/illager/ravager_netherite.png");
				} else {
					return super.getTextureResource(object);
				}
			}
		});
	}
	
	// Shares its name with the handler above, but Forge dispatches on the event parameter type, so
	// this overload runs for AddLayers rather than RegisterRenderers.
	@SubscribeEvent
	public static void registerRenderers(final EntityRenderersEvent.AddLayers event) {
		// GeckoLib maps each armor item class to a renderer factory, so armor items of these
		// classes are drawn by the paired GeckoLib armor renderer.
		GeoArmorRenderer.registerArmorRenderer(StrayClothesItem.class, StrayClothesRenderer::new);
		GeoArmorRenderer.registerArmorRenderer(VindicatorHelmetsItem.class, VindicatiorHelmetsItemRenderer::new);
		GeoArmorRenderer.registerArmorRenderer(PillagerHelmetsItem.class, PillagerHelmetsItemRenderer::new);
	}
	
}
