/*
 * Renders a vindicator through a GeckoLib replaced-entity renderer, pairing a VAVindicatorModel
 * with a VindicatorAnimation animatable. preRenderCallback picks a whole-model scale from the
 * head-slot item. renderRecursively then walks the bones: it draws the main-hand item at the
 * "rightHand" bone and a non-armor head item at "headWear" by hand, and hides every bone whose
 * name starts with "armor". The remaining overrides answer per-bone lookups by bone name, reading
 * the inherited mainHand, offHand and armor stack fields, so their answers reflect whatever
 * equipment those fields hold at call time.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.illager;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;
import com.lornevik.mods.vanilla_animations.client.models.illager.VAVindicatorModel;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModExtentedGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.VindicatorAnimation;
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

import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;

public class ReplacedVindicatorRenderer extends ModExtentedGeoReplacedEntityRenderer<VindicatorAnimation> {

	/**
	 * Uses the model's own geometry, texture and animation resources.
	 */
	public ReplacedVindicatorRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new VAVindicatorModel(), new VindicatorAnimation());
	}

	/**
	 * Only the texture is fixed; the anonymous model returns the given location whatever object is
	 * passed in.
	 */
	public ReplacedVindicatorRenderer(EntityRendererProvider.Context renderManager, ResourceLocation texture) {
		super(renderManager, new VAVindicatorModel() {
			@Override
			public ResourceLocation getTextureResource(Object object) {
				return texture;
			}
		}, new VindicatorAnimation());
	}

	/**
	 * Fixes geometry and texture, leaving the animation resource to VAVindicatorModel.
	 */
	public ReplacedVindicatorRenderer(EntityRendererProvider.Context renderManager, ResourceLocation model, ResourceLocation texture) {
		super(renderManager, new VAVindicatorModel() {
			@Override
			public ResourceLocation getModelResource(Object object) {
				return model;
			}

			@Override
			public ResourceLocation getTextureResource(Object object) {
				return texture;
			}
		}, new VindicatorAnimation());
	}

	/**
	 * All three resource locations are fixed and ignore the object argument.
	 */
	public ReplacedVindicatorRenderer(EntityRendererProvider.Context renderManager, ResourceLocation model, ResourceLocation texture, ResourceLocation animation) {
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
		}, new VindicatorAnimation());
	}

	/**
	 * Takes a ready-made model; a new VindicatorAnimation is still created for this renderer.
	 */
	public ReplacedVindicatorRenderer(EntityRendererProvider.Context renderManager, VAVindicatorModel model) {
		super(renderManager, model, new VindicatorAnimation());
	}

	/**
	 * Scale starts at 0.9375 and is overwritten by three head-item checks in order, so the last
	 * match wins. A diamond vindicator helmet ends at 1.055 and a gold raid captain helmet at
	 * 1.1525. A diamond raid captain helmet matches all three checks and also ends at 1.1525. Any
	 * other head item keeps 0.9375.
	 */
	@Override
	protected void preRenderCallback(LivingEntity entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
		// Some helmets enlarge the whole model
		float scale = 0.9375F;
		if (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_VINDICATOR_HELMET.get()) || entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get()))
			scale = 1.1525F;
		if (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_VINDICATOR_HELMET.get()) || entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get()))
			scale = 1.055F;
		if (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get()) || entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get()))
			scale = 1.1525F;
		// One factor on all three axes keeps the proportions uniform.
		matrixStackIn.m_85841_(scale, scale, scale);
	}

	/**
	 * Delegates unchanged to the superclass.
	 */
	@Override
	public void render(Entity entity, VindicatorAnimation animatable, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		super.render(entity, animatable, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
	}

	@Override
	public void renderRecursively(GeoBone bone, PoseStack stack, VertexConsumer bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
		// The texture is re-read from currentAnimatable on every bone and a fresh buffer is taken
		// for it. Each bone's cubes therefore go to an entity-texture buffer even after an earlier
		// bone drew an item through rtb.
		whTexture = getTextureLocation(currentAnimatable);
		bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
		// getHeldItemForBone has no case for "rightHand", so the main-hand stack is drawn only
		// here. It gets a -75 rotation on the first axis, offset (0.4, 0.4, 0.8), unit scale, the
		// right-hand third-person transform and the no-overlay value rather than packedOverlayIn.
		if (bone.getName().equals("rightHand")) {
			stack.m_85836_();
			stack.m_85845_(Vector3f.f_122223_.m_122240_(-75.0F));
			stack.m_85845_(Vector3f.f_122225_.m_122240_(0.0F));
			stack.m_85845_(Vector3f.f_122227_.m_122240_(0.0F));
			stack.m_85837_(0.4d, 0.4d, 0.8d);
			stack.m_85841_(1.0F, 1.0F, 1.0F);
			Minecraft.m_91087_().m_91291_()
					.m_174269_(this.mainHand, ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, packedLightIn, OverlayTexture.f_118083_, stack,
							rtb, 0);
			stack.m_85849_();
			// Taken again after the item draw, so the bone's own cubes are written through a
			// buffer obtained after the item rather than before it.
			bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
		}

		// Only a head item that is not an ArmorItem is drawn here, lifted 1.75 and scaled to 0.6
		// with the HEAD transform. Armor helmets are instead returned for "armorBipedHead" by
		// getArmorForBone.
		if (bone.getName().equals("headWear") && !(this.helmet.m_41720_() instanceof ArmorItem)) {
			stack.m_85836_();
			stack.m_85845_(Vector3f.f_122223_.m_122240_(0.0F));
			stack.m_85845_(Vector3f.f_122225_.m_122240_(0.0F));
			stack.m_85845_(Vector3f.f_122227_.m_122240_(0.0F));
			stack.m_85837_(0d, 1.75d, 0d);
			stack.m_85841_(0.6f, 0.6f, 0.6f);
			Minecraft.m_91087_().m_91291_()
					.m_174269_(this.helmet, ItemTransforms.TransformType.HEAD, packedLightIn, packedOverlayIn, stack, rtb, 0);
			stack.m_85849_();
			bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
		}

		// The cubes of "armor" bones are hidden before the superclass renders them, so the model's
		// own cubes for those bones are not drawn. The flag is set and never cleared here.
		if (isArmorBone(bone)) {
			bone.setCubesHidden(true);
		}
		super.renderRecursively(bone, stack, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
	}

	/**
	 * Matches by prefix, so any new bone starting with "armor" is hidden too, including names the
	 * switch statements below do not list.
	 */
	@Override
	protected boolean isArmorBone(GeoBone bone) {
		return bone.getName().startsWith("armor");
	}

	/**
	 * No bone gets its own texture.
	 */
	@Nullable
	@Override
	protected ResourceLocation getTextureForBone(String boneName, VindicatorAnimation currentEntity) {
		return null;
	}

	/**
	 * Both left-hand names give the off-hand stack and "bipedHandRight" gives the main-hand stack.
	 * "bipedPotionSlot" and every other name, including "rightHand", give null.
	 */
	@Override
	protected ItemStack getHeldItemForBone(String boneName, VindicatorAnimation currentEntity) {
		switch (boneName) {
			case "bipedHandLeft":
			case "leftHand":
				return this.offHand;
			case "bipedPotionSlot":
				return null;
			case "bipedHandRight":
				return this.mainHand;

			default:
				return null;
		}
	}

	/**
	 * Both hands use THIRD_PERSON_RIGHT_HAND; any other bone name gets NONE.
	 */
	@Override
	protected ItemTransforms.TransformType getCameraTransformForItemAtBone(ItemStack boneItem, String boneName) {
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

	@Nullable
	@Override
	protected BlockState getHeldBlockForBone(String boneName, VindicatorAnimation currentEntity) {
		return null;
	}

	/**
	 * The check uses ==, so only the exact stack objects held in mainHand and offHand are
	 * adjusted. Every hand item gets a -90 rotation, and a shield gets a second -90 on the same
	 * axis. A main-hand shield then shifts (0, 0.125, -0.25), while an off-hand shield shifts (0,
	 * 0.125, 0.25) and turns 180 on the second axis.
	 */
	@Override
	protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, VindicatorAnimation currentEntity, IBone bone) {
		if (item == this.mainHand || item == this.offHand) {
			stack.m_85845_(Vector3f.f_122223_.m_122240_(-90.0f));

			boolean shieldFlag = item.m_41720_() instanceof ShieldItem;

			if (shieldFlag)
				stack.m_85845_(Vector3f.f_122223_.m_122240_(-90.0f));

			if (item == this.mainHand) {
				if (shieldFlag) stack.m_85837_(0, 0.125, -0.25);
			}
			else {
				if (shieldFlag) {
					stack.m_85837_(0, 0.125, 0.25);
					stack.m_85845_(Vector3f.f_122225_.m_122240_(180f));
				}
			}
		}
	}

	@Override
	protected void preRenderBlock(PoseStack matrixStack, BlockState block, String boneName, VindicatorAnimation currentEntity) {

	}

	@Override
	protected void postRenderItem(PoseStack matrixStack, ItemStack item, String boneName, VindicatorAnimation currentEntity, IBone bone) {

	}

	@Override
	protected void postRenderBlock(PoseStack matrixStack, BlockState block, String boneName, VindicatorAnimation currentEntity) {

	}

	/**
	 * Foot and leg names, including the "2" variants, give the boots and leggings stacks. Both arm
	 * sets and the body share the chestplate stack.
	 */
	@Override
	protected ItemStack getArmorForBone(String boneName, VindicatorAnimation currentEntity) {
		switch (boneName) {
			case "armorBipedLeftFoot":
			case "armorBipedRightFoot":
			case "armorBipedLeftFoot2":
			case "armorBipedRightFoot2":
				return this.boots;
			case "armorBipedLeftLeg":
			case "armorBipedRightLeg":
			case "armorBipedLeftLeg2":
			case "armorBipedRightLeg2":
				return this.leggings;
			case "armorBipedRightArm":
			case "armorBipedLeftArm":
			case "armorIllagerRightArm":
			case "armorIllagerLeftArm":
			case "armorBipedBody":
				return this.chestplate;
			case "armorBipedHead":
				return this.helmet;
			default:
				return null;
		}
	}

	/**
	 * The "2" variants have no case here and return null. The two hand names map to hand slots
	 * even though getArmorForBone gives them no stack, so when adding a bone name, keep the three
	 * switches in step.
	 */
	@Override
	protected EquipmentSlot getEquipmentSlotForArmorBone(String boneName, VindicatorAnimation currentEntity) {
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

	/**
	 * Left leg and left foot share one HumanoidModel part field, and right leg and right foot
	 * another. Biped and illager arms share the part for their side. Other names, such as the "2"
	 * variants, give null.
	 */
	@Override
	protected ModelPart getArmorPartForBone(String name, HumanoidModel<?> armorBipedModel) {
		switch (name) {
			case "armorBipedLeftLeg":
			case "armorBipedLeftFoot":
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
