/*
 * Draws the pillager with a GeckoLib bone model and places its items on named bones, in the same
 * way as the evoker renderer. It differs in three ways. The overall scale depends on which helmet
 * item is in the head slot. The texture is resolved again at every bone from currentAnimatable.
 * The main-hand item is drawn through an entity-aware item call, so currentEntity must be set
 * along with rtb before bones render. The switch methods map bone names to stacks, slots and
 * vanilla armor parts for the superclass.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.illager;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;
import com.lornevik.mods.vanilla_animations.client.models.illager.VAPillagerModel;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModExtentedGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.PillagerAnimation;
import com.lornevik.mods.vanilla_animations.mod.VAItems;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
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
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ReplacedPillagerRenderer extends ModExtentedGeoReplacedEntityRenderer<PillagerAnimation> {
	

    /**
     * Default model. Every constructor pairs the model with a fresh PillagerAnimation.
     */
    public ReplacedPillagerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VAPillagerModel(), new PillagerAnimation());
    }

    /**
     * Uses the given model as it is.
     */
    public ReplacedPillagerRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel model) {
        super(renderManager, model, new PillagerAnimation());
    }
    
    /**
     * The anonymous subclass returns the given texture for any object, so every pillager this
     * renderer draws shares it.
     */
    public ReplacedPillagerRenderer(EntityRendererProvider.Context renderManager, ResourceLocation texture) {
        super(renderManager, new VAPillagerModel() {  
            @Override
            public ResourceLocation getTextureResource(Object object) {
                return texture;
        }}, new PillagerAnimation());
    }

    /**
     * Pins both the texture and the geometry lookups to the given locations.
     */
    public ReplacedPillagerRenderer(EntityRendererProvider.Context renderManager, ResourceLocation model, ResourceLocation texture) {
        super(renderManager, new VAPillagerModel() {
            @Override
            public ResourceLocation getTextureResource(Object object) {
                return texture;
            }
            @Override
            public ResourceLocation getModelResource(Object object) {
                return model;
            }  
        }, new PillagerAnimation());
    }
    
    /**
     * Stores the buffer source that renderRecursively reads unconditionally, so it must be set
     * before any bone renders.
     */
    @Override
    public void setCurrentRTB(MultiBufferSource rtb) {
        this.rtb = rtb;

    }
    @Override
    public MultiBufferSource getCurrentRTB() {
        return this.rtb;
    }

    
    /**
     * The scale starts at 15/16 and is then checked against the head-slot item three times in
     * order. Each later match overwrites the value from an earlier one.
     */
    @Override
    protected void preRenderCallback(LivingEntity entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
        float scale = 15.0F / 16.0F;

        if ((entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_()).equals(VAItems.DIAMOND_PILLAGER_HELMET.get())
                || (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_()).equals(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get())) {
                scale = 1.1125F;
            }


        // With DIAMOND_PILLAGER_HELMET, the first check sets 1.1125 and this one replaces it, so
        // the final scale is 1.055. With no listed helmet, the scale stays at 0.9375.
        if ((entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_()).equals(VAItems.DIAMOND_PILLAGER_HELMET.get())
                || (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_()).equals(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get())) {
            scale = 1.055F;
        }


        // DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET matches all three checks and ends at 1.1125.
        // GOLD_RAID_CAPTAIN_PILLAGER_HELMET matches only this check and also ends at 1.1125.
        if ((entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_()).equals(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get())
                || (entitylivingbaseIn.m_6844_(EquipmentSlot.HEAD).m_41720_()).equals(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get())) {
            scale = 1.1125F;
        }

        // The final factor applies equally on all three axes.
        matrixStackIn.m_85841_(scale, scale, scale);
    }

    @Override
    public void render(Entity entity, PillagerAnimation animatable, float entityYaw, float partialTicks, PoseStack stack,
            MultiBufferSource bufferIn, int packedLightIn) {
        // Delegates unchanged to the superclass pass.
        super.render(entity, animatable, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
    }
    
    @Override
    public void renderRecursively(GeoBone bone, PoseStack stack, VertexConsumer bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
    	// Looks up the texture again for every bone, so whTexture follows the model's texture
    	// lookup, such as the pinned texture from the resource constructors. The consumer the
    	// caller passed is then replaced with one for that texture.
    	whTexture = getTextureLocation(currentAnimatable);
    	bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
        
        // The main-hand item is tilted -75 degrees about x and offset by (0.25, 0.4, 0.8) inside a
        // push and pop, so its pose does not reach this bone or its children. This draw receives
        // currentEntity and values derived from it, while the head draw below does not.
        if(bone.getName().equals("rightHand")) {
            stack.m_85836_();
            stack.m_85845_(Vector3f.f_122223_.m_122240_(-75.0F));
            stack.m_85845_(Vector3f.f_122225_.m_122240_(0.0F));
            stack.m_85845_(Vector3f.f_122227_.m_122240_(0.0F));
            stack.m_85837_(0.25, 0.4, 0.8); 
            stack.m_85841_(1.0f, 1.0f, 1.0f);
            Minecraft.m_91087_().m_91291_().m_174242_(currentEntity, mainHand,
                    ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, false, stack, rtb, null, packedLightIn,
                    LivingEntityRenderer.m_115338_(currentEntity, 0.0F), currentEntity.m_19879_());  
            stack.m_85849_();
            // Fetched again after the item draw wrote through the same rtb, so the bone's own
            // cubes use a consumer obtained after that draw.
            bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
        }
        
        // A head-slot stack whose item is not an ArmorItem is drawn at the headWear bone, raised
        // by 1.75 and shrunk to 0.6. Armor helmets instead map to armorBipedHead in
        // getArmorForBone.
        if (bone.getName().equals("headWear")) {
            if (!(helmet.m_41720_() instanceof ArmorItem)) {
                stack.m_85836_();
                stack.m_85845_(Vector3f.f_122223_.m_122240_(0.0F)); 
                stack.m_85845_(Vector3f.f_122225_.m_122240_(0.0F));
                stack.m_85845_(Vector3f.f_122227_.m_122240_(0.0F));
                stack.m_85837_(0.0, 1.75, 0.0);
                stack.m_85841_(0.6f, 0.6f, 0.6f);
                Minecraft.m_91087_().m_91291_().m_174269_(helmet, ItemTransforms.TransformType.HEAD, packedLightIn,
                        packedOverlayIn, stack, rtb, 0);
                stack.m_85849_();
                bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
            }
        }
        
        // Cubes of armor-prefixed bones are hidden before the superclass pass. The stack for such
        // a bone comes from getArmorForBone.
        if (isArmorBone(bone))
            bone.setCubesHidden(true);

        // Called last, so the superclass draws this bone and recurses into its children with the
        // consumer that was swapped in above.
        super.renderRecursively(bone, stack, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);

        
    }
    
    /**
     * Case-sensitive prefix test on the bone name.
     */
    @Override
    protected boolean isArmorBone(GeoBone bone) {
        return bone.getName().startsWith("armor");
    }

    @Nullable
    @Override
    protected ResourceLocation getTextureForBone(String boneName, PillagerAnimation currentEntity) {
        // Null for every bone name, so no bone gets a texture of its own.
        return null;
    }

    /**
     * Only "leftHand" gives the off-hand stack here; "bipedHandLeft" falls to the default null.
     * "bipedHandRight" gives the main hand. "rightHand" also falls to null, because
     * renderRecursively draws that item itself.
     */
    @Override
    protected ItemStack getHeldItemForBone(String boneName, final PillagerAnimation currentEntity) {
        switch (boneName) {
            case "leftHand":
                return offHand;
            case "bipedPotionSlot":
                return null;
            case "bipedHandRight":
                return mainHand;
            
    
            default:
                return null;
        }
    }

    /**
     * The left hand also uses the right-hand third-person transform. Unlisted bones get NONE.
     */
    @Override
    protected ItemTransforms.TransformType getCameraTransformForItemAtBone(ItemStack heldItem, String boneName) {
        switch (boneName) {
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
    protected BlockState getHeldBlockForBone(String boneName, PillagerAnimation currentEntity) {
        // No bone carries a block.
        return null;
    }

    /**
     * Matches only the exact mainHand or offHand objects by ==, and other stacks pass through
     * untouched. Both hands turn -90 degrees about x.
     */
    @Override
    protected void preRenderItem(PoseStack matrixStackIn, ItemStack item, String boneName, PillagerAnimation currentEntity, IBone bone) {
    	if (item == mainHand || item == offHand) {
	        matrixStackIn.m_85845_(Vector3f.f_122223_.m_122240_(-90.0F)); // rotate -90 degrees around the x-axis
	        
	        boolean isShield = item.m_41720_() instanceof ShieldItem;
	        
    		if (item == mainHand) {
		        
                // A main-hand shield is shifted by (0, 0.125, -0.25).
                if(isShield) {
                	matrixStackIn.m_85837_(0.0D, 0.125D, -0.25D);
                }
    		} else {
                // An off-hand shield is shifted by (0, 0.125, 0.25) and then turned 180 degrees
                // about y.
                if(isShield) {
                	matrixStackIn.m_85837_(0.0D, 0.125D, 0.25D);
                	matrixStackIn.m_85845_(Vector3f.f_122225_.m_122240_(180.0F)); // rotate 180 around the y-axis 
                }
    		}
    	}
    }
    /**
     * The block hook and both post-render hooks are empty.
     */
    @Override
    protected void preRenderBlock(PoseStack matrixStack, BlockState block, String boneName, PillagerAnimation currentEntity) {

    }

    @Override
    protected void postRenderItem(PoseStack matrixStackIn, ItemStack item, String boneName, PillagerAnimation currentEntity, IBone bone) {

    }

    @Override
    protected void postRenderBlock(PoseStack matrixStack, BlockState block, String boneName, PillagerAnimation currentEntity) {

    }

    /**
     * Here only the biped arm bones and the body give the chestplate. The armorIllager arm names
     * are not listed and yield null, as do the hand bones and any unknown name.
     */
    @Override
    protected ItemStack getArmorForBone(String boneName, PillagerAnimation currentEntity) {
        switch (boneName) {
            case "armorBipedRightFoot":
            case "armorBipedLeftFoot":
            case "armorBipedRightFoot2":
            case "armorBipedLeftFoot2":
                return boots;
            case "armorBipedRightLeg":
            case "armorBipedLeftLeg":
            case "armorBipedRightLeg2":
            case "armorBipedLeftLeg2":
                return leggings;
            case "armorBipedRightArm":
            case "armorBipedLeftArm":
            case "armorBipedBody":
                return chestplate;
            case "armorBipedHead":
                return helmet;
            default:
                return null;
        }
    }

    /**
     * The illager arm names still map to CHEST here. The "2" foot and leg variants are not listed
     * and give null.
     */
    @Override
    protected EquipmentSlot getEquipmentSlotForArmorBone(String boneName, PillagerAnimation currentEntity) {
        switch (boneName) {
            case "armorBipedRightFoot":
            case "armorBipedLeftFoot":
                return EquipmentSlot.FEET;
            case "armorBipedRightLeg":
            case "armorBipedLeftLeg":
                return EquipmentSlot.LEGS;
            case "armorBipedRightArm":
            case "armorBipedLeftArm":
            case "armorBipedBody":
            case "armorIllagerLeftArm":
            case "armorIllagerRightArm":
                return EquipmentSlot.CHEST;
            case "armorBipedRightHand":
                return EquipmentSlot.MAINHAND;
            case "armorBipedLeftHand":
                return EquipmentSlot.OFFHAND;
            case "armorBipedHead":
                return EquipmentSlot.HEAD;
            default:
                return null;
        }
    }

    /**
     * Left and right leg parts are each shared with their foot bone. Biped and illager names for
     * the same arm resolve to the same model part. Any other name gives null.
     */
    @Override
    protected ModelPart getArmorPartForBone(String name, HumanoidModel<?> armorBipedModel) {
        switch (name) {
            case "armorBipedLeftLeg":
            case "armorBipedLeftFoot":
                return armorBipedModel.f_102814_;
            case "armorBipedRightLeg":
            case "armorBipedRightFoot":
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
