/*
 * Draws a royal guard as a GeckoLib replaced entity, using the vindicator geo model and a
 * RoyalGuardAnimation as the animatable. The constructors differ only in which model, texture and
 * animation resources the model resolves. On each frame, preRenderCallback first scales the whole
 * pose according to the head item. Then renderRecursively runs once per bone: it draws the
 * main-hand item at the rightHand bone and a non-armor head item at the headWear bone, hides the
 * cubes of armor bones, and hands off to the base class. The lookup hooks map bone names to held
 * items, armor stacks, equipment slots and humanoid model parts, and preRenderItem orients hand
 * items and shields.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.illager.mod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;
import com.lornevik.mods.vanilla_animations.client.models.illager.VAVindicatorModel;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModExtentedGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.mods.RoyalGuardAnimation;
import com.lornevik.mods.vanilla_animations.mod.VAItems;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;

/**
 * The type Replaced royal guard renderer.
 */
public class ReplacedRoyalGuardRenderer extends ModExtentedGeoReplacedEntityRenderer<RoyalGuardAnimation> {

	/**
	 * Instantiates a new Replaced royal guard renderer.
	 *
	 * @param renderManager the render manager
	 */
	public ReplacedRoyalGuardRenderer(EntityRendererProvider.Context renderManager) {
		// The vindicator model resolves its own resources here, and every constructor pairs its
		// model with a fresh RoyalGuardAnimation.
		super(renderManager, new VAVindicatorModel(), new RoyalGuardAnimation());
	}

	/**
	 * Instantiates a new Replaced royal guard renderer.
	 *
	 * @param renderManager the render manager
	 * @param texture       the texture
	 */
	public ReplacedRoyalGuardRenderer(EntityRendererProvider.Context renderManager, ResourceLocation texture) {
		// Only the texture lookup is overridden, so every animatable gets the given texture while
		// geometry and animations come from the vindicator model.
		super(renderManager, new VAVindicatorModel() {
			@Override
			public ResourceLocation getTextureResource(Object object) {
				return texture;
			}
		}, new RoyalGuardAnimation());
	}

	/**
	 * Instantiates a new Replaced royal guard renderer.
	 *
	 * @param renderManager the render manager
	 * @param model         the model
	 * @param texture       the texture
	 */
	public ReplacedRoyalGuardRenderer(EntityRendererProvider.Context renderManager, ResourceLocation model, ResourceLocation texture) {
		// The geometry and the texture are fixed to the arguments, and the animation file is still
		// chosen by the vindicator model.
		super(renderManager, new VAVindicatorModel() {
			@Override
			public ResourceLocation getModelResource(Object object) {
				return model;
			}

			@Override
			public ResourceLocation getTextureResource(Object object) {
				return texture;
			}
		}, new RoyalGuardAnimation());
	}

	/**
	 * Instantiates a new Replaced royal guard renderer.
	 *
	 * @param renderManager the render manager
	 * @param model         the model
	 * @param texture       the texture
	 * @param animation     the animation
	 */
	public ReplacedRoyalGuardRenderer(EntityRendererProvider.Context renderManager, ResourceLocation model, ResourceLocation texture, ResourceLocation animation) {
		// All three resources are fixed, so this model ignores the animatable passed to each
		// lookup.
		super(renderManager, new VAVindicatorModel() {
			@Override
			public ResourceLocation getModelResource(Object object) {
				return model;
			}

			@Override
			public ResourceLocation getTextureResource(Object object) {
				return texture;
			}

			@Override
			public ResourceLocation getAnimationResource(Object animatable) {
				return animation;
			}
		}, new RoyalGuardAnimation());
	}

	/**
	 * Instantiates a new Replaced royal guard renderer.
	 *
	 * @param renderManager the render manager
	 * @param model         the model
	 */
	public ReplacedRoyalGuardRenderer(EntityRendererProvider.Context renderManager, VAVindicatorModel model) {
		// The caller's model is used unchanged, including whatever resource lookups it overrides.
		super(renderManager, model, new RoyalGuardAnimation());
	}

	@Override
	protected void preRenderCallback(LivingEntity entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
		// Worked through the three checks below, a diamond vindicator helmet ends at 1.055, either
		// raid captain helmet ends at 1.1525, and any other head item keeps 0.9375.
		float scale = 0.9375F;

		if (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_VINDICATOR_HELMET.get())
				|| entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get())) {
			scale = 1.1525F;
		}

		if (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_VINDICATOR_HELMET.get())
				|| entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get())) {
			scale = 1.055F;
		}

		if (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get())
				|| entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get())) {
			scale = 1.1525F;
		}

		// The factor is the same on all three axes, so proportions are kept, and a guard at 1.1525
		// is about 23 percent larger than one at 0.9375.
		matrixStackIn.m_85841_(scale, scale, scale);
	}

	@Override
	public void render(Entity entity, RoyalGuardAnimation animatable, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		// Adds nothing to the base render and passes every argument through.
		super.render(entity, animatable, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
	}

	@Override
	public void renderRecursively(GeoBone bone, PoseStack stack, VertexConsumer bufferIn, int packedLightIn, int packedOverlayIn,
			float red, float green, float blue, float alpha) {
		// The texture is resolved again and the buffer rebound on every bone call, so each bone
		// starts from the entity's own render type even if an earlier bone drew an item.
		whTexture = getTextureLocation(currentAnimatable);
		bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));

		// rightHand has no entry in getHeldItemForBone, so the main-hand item for this bone is
		// drawn here instead, for every entity type except the pyrologernfriends inquisitor.
		if (bone.getName().equals("rightHand")
				&& ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("pyrologernfriends", "inquisitor")) != currentEntity.m_6095_()) {
			// Push and pop keep the item's rotation and offset from leaking into the bone's own
			// cubes and children.
			stack.m_85836_();
			stack.m_85845_(Vector3f.f_122223_.m_122240_(-75.0F));
			stack.m_85845_(Vector3f.f_122225_.m_122240_(0));
			stack.m_85845_(Vector3f.f_122227_.m_122240_(0));
			// This translation comes after the -75 degree X tilt, so it moves along the tilted
			// axes, and the scale of 1 leaves the size unchanged.
			stack.m_85837_(0.4, 0.4, 0.8);
			stack.m_85841_(1.0F, 1.0F, 1.0F);
			Minecraft.m_91087_().m_91291_().m_174269_(mainHand, ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, packedLightIn,
					OverlayTexture.f_118083_, stack, rtb, 0);
			stack.m_85849_();
			// The item draw used other buffers from the same source, so the entity buffer is
			// fetched again before the bone's cubes are written.
			bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
		}

		// Only head items that are not ArmorItem are drawn here, leaving helmets to the armor
		// bones. An empty slot also passes this test, because its item is not an ArmorItem.
		if (bone.getName().equals("headWear") && !(helmet.m_41720_() instanceof ArmorItem)) {
			stack.m_85836_();
			stack.m_85845_(Vector3f.f_122223_.m_122240_(0));
			stack.m_85845_(Vector3f.f_122225_.m_122240_(0));
			stack.m_85845_(Vector3f.f_122227_.m_122240_(0));
			// The item is lifted 1.75 units above the bone origin and then drawn at 60 percent
			// size.
			stack.m_85837_(0, 1.75, 0);
			stack.m_85841_(0.6F, 0.6F, 0.6F);
			Minecraft.m_91087_().m_91291_().m_174269_(helmet, ItemTransforms.TransformType.HEAD, packedLightIn, packedOverlayIn, stack, rtb, 0);
			stack.m_85849_();

			bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
		}

		// This is set again on each call, before the base recursion, so an armor bone's own cubes
		// are never drawn.
		if (isArmorBone(bone)) {
			bone.setCubesHidden(true);
		}

		super.renderRecursively(bone, stack, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
	}

	@Override
	protected boolean isArmorBone(GeoBone bone) {
		// This is a plain prefix test, so any bone whose name starts with "armor" counts,
		// including names that the lookup switches below do not list.
		return bone.getName().startsWith("armor");
	}

	@Override
	@Nullable
	protected ResourceLocation getTextureForBone(String boneName, RoyalGuardAnimation currentEntity) {
		// A null result gives no per-bone texture, so bones keep the entity texture bound in
		// renderRecursively.
		return null;
	}

	@Override
	protected ItemStack getHeldItemForBone(String boneName, RoyalGuardAnimation currentEntity) {
		// Both left-hand names give the off-hand stack. bipedPotionSlot, rightHand and every other
		// name give null.
		switch (boneName) {
			case "bipedHandLeft":
			case "leftHand":
				return offHand;
			case "bipedHandRight":
				return mainHand;
			case "bipedPotionSlot":
			default:
				return null;
		}
	}

	@Override
	protected ItemTransforms.TransformType getCameraTransformForItemAtBone(ItemStack boneItem, String boneName) {
		// Both hand bones use the same right-hand transform, and all other bones get NONE.
		switch (boneName) {
			case "bipedHandLeft":
			case "leftHand":
				return ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND;
			case "bipedHandRight":
				return ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND;
			default:
				return ItemTransforms.TransformType.NONE;
		}
	}

	@Override
	@Nullable
	protected BlockState getHeldBlockForBone(String boneName, RoyalGuardAnimation currentEntity) {
		// No bone holds a block, so the block hooks below have nothing to draw.
		return null;
	}

	@Override
	protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, RoyalGuardAnimation currentEntity, IBone bone) {
		// This is a reference comparison, so it matches only the exact stacks that
		// getHeldItemForBone returns.
		if (item == mainHand || item == offHand) {
			stack.m_85845_(Vector3f.f_122223_.m_122240_(-90.0F));
			// A shield gets a second -90 degree X turn, for -180 in total.
			boolean shieldFlag = item.m_41720_() instanceof ShieldItem;
			if (shieldFlag)
				stack.m_85845_(Vector3f.f_122223_.m_122240_(-90.0f));
			if (item == mainHand) {
				// A main-hand shield is moved up 0.125 and back 0.25 along the rotated axes.
				if (shieldFlag)
					stack.m_85837_(0, 0.125, -0.25);
			}
			else {
				if (shieldFlag) {
					// An off-hand shield takes the opposite Z offset and is then turned 180
					// degrees on Y to face the other way.
					stack.m_85837_(0, 0.125, 0.25);
					stack.m_85845_(Vector3f.f_122225_.m_122240_(180.0f));
				}
			}
		}
	}

	@Override
	protected void preRenderBlock(PoseStack matrixStack, BlockState block, String boneName, RoyalGuardAnimation currentEntity) {

	}

	@Override
	protected void postRenderItem(PoseStack matrixStack, ItemStack item, String boneName, RoyalGuardAnimation currentEntity, IBone bone) {

	}

	@Override
	protected void postRenderBlock(PoseStack matrixStack, BlockState block, String boneName, RoyalGuardAnimation currentEntity) {

	}

	@Override
	protected ItemStack getArmorForBone(String boneName, RoyalGuardAnimation currentEntity) {
		// The numbered foot and leg names share the stacks of the plain names. Any other bone
		// returns null, which means it has no armor stack.
		switch (boneName) {
			case "armorBipedLeftFoot":
			case "armorBipedRightFoot":
			case "armorBipedLeftFoot2":
			case "armorBipedRightFoot2":
				return boots;
			case "armorBipedLeftLeg":
			case "armorBipedRightLeg":
			case "armorBipedLeftLeg2":
			case "armorBipedRightLeg2":
				return leggings;
			case "armorBipedBody":
			case "armorBipedRightArm":
			case "armorBipedLeftArm":
			case "armorIllagerRightArm":
			case "armorIllagerLeftArm":
				return chestplate;
			case "armorBipedHead":
				return helmet;
			default:
				return null;
		}
	}

	@Override
	protected EquipmentSlot getEquipmentSlotForArmorBone(String boneName, RoyalGuardAnimation currentEntity) {
		// The two hand names map to the hand slots, and all unlisted names return null.
		switch (boneName) {
			case "armorBipedLeftFoot":
			case "armorBipedRightFoot":
				return EquipmentSlot.FEET;
			case "armorBipedLeftLeg":
			case "armorBipedRightLeg":
				return EquipmentSlot.LEGS;
			case "armorBipedRightHand":
				return EquipmentSlot.MAINHAND;
			case "armorBipedLeftHand":
				return EquipmentSlot.OFFHAND;
			case "armorBipedRightArm":
			case "armorBipedLeftArm":
			case "armorIllagerRightArm":
			case "armorIllagerLeftArm":
			case "armorBipedBody":
				return EquipmentSlot.CHEST;
			case "armorBipedHead":
				return EquipmentSlot.HEAD;
			default:
				return null;
		}
	}

	@Override
	protected ModelPart getArmorPartForBone(String name, HumanoidModel<?> armorBipedModel) {
		// Foot and leg names on the same side return the same humanoid part, and the biped and
		// illager arm names share their side's arm part.
		switch (name) {
			case "armorBipedLeftFoot":
			case "armorBipedLeftLeg":
				return armorBipedModel.f_102814_;
			case "armorBipedRightFoot":
			case "armorBipedRightLeg":
				return armorBipedModel.f_102813_;
			case "armorBipedRightArm":
			case "armorIllagerRightArm":
				return armorBipedModel.f_102811_;
			case "armorBipedLeftArm":
			case "armorIllagerLeftArm":
				return armorBipedModel.f_102812_;
			case "armorBipedBody":
				return armorBipedModel.f_102810_;
			case "armorBipedHead":
				return armorBipedModel.f_102808_;
			default:
				return null;
		}
	}

}
