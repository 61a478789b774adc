/*
 * Draws an entity animated by SkeletonAnimation through a Geckolib replaced-entity renderer built
 * on VASkeletonModel, optionally with a fixed model or texture location and a list of
 * VAOverlayRenderer layers. Each frame, preRenderCallback applies scaleFactor. Then
 * renderRecursively visits each bone: it draws the main-hand item at rightHand and a non-armor
 * helmet stack at headWear, hides the cubes of armor-prefixed bones, and hands the bone to the
 * parent. The parent's per-bone hooks are answered by name switches that pick the held item, its
 * transform type, the armor stack, its equipment slot and the HumanoidModel part. The stacks
 * (mainHand, offHand, helmet and the rest), rtb and whTexture all come from the parent class.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.undead;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;
import com.lornevik.mods.vanilla_animations.client.models.undead.VASkeletonModel;
import com.lornevik.mods.vanilla_animations.client.renderers.VAOverlayRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModExtentedGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.SkeletonAnimation;

import java.util.List;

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
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ReplacedSkeletonRenderer extends ModExtentedGeoReplacedEntityRenderer<SkeletonAnimation> {

    /**
     * Value passed for x, y and z in preRenderCallback; it stays 1.0 unless a constructor or
     * setScaleFactor changes it.
     */
    private float scaleFactor = 1.0F;

    /**
     * Uses a plain VASkeletonModel and leaves scaleFactor at 1.0.
     */
    public ReplacedSkeletonRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VASkeletonModel(),new SkeletonAnimation());
    }
    /**
     * Takes the caller's geo model as given and leaves scaleFactor at 1.0.
     */
    public ReplacedSkeletonRenderer(EntityRendererProvider.Context renderManager,
                                    AnimatedGeoModel geoModel) {
        super(renderManager,geoModel,new SkeletonAnimation());
    }
    /**
     * Same model as the default constructor, but sets scaleFactor to 0.9375.
     */
    public ReplacedSkeletonRenderer(EntityRendererProvider.Context renderManager,boolean scaled) {
        super(renderManager,new VASkeletonModel(),new SkeletonAnimation());
        setScaleFactor(0.9375f);
    }
    /**
     * Wraps VASkeletonModel so that every animatable gets the given model and texture locations,
     * whatever object is passed in, and sets scaleFactor to 0.9375.
     */
    public ReplacedSkeletonRenderer(EntityRendererProvider.Context renderManager,ResourceLocation models, ResourceLocation texture) {

        super(renderManager, new VASkeletonModel() {
            @Override
            public ResourceLocation getModelResource(Object object) {
                return models;
            }

            @Override
            public ResourceLocation getTextureResource(Object object) {
                return texture;
            }
        },new SkeletonAnimation());
        setScaleFactor(0.9375f);
    }
    /**
     * Only the texture is fixed here; the model location is whatever VASkeletonModel returns.
     * Scale is 0.9375.
     */
    public ReplacedSkeletonRenderer(EntityRendererProvider.Context renderManager, ResourceLocation texture) {
        super(renderManager, new VASkeletonModel() {
            @Override
            public ResourceLocation getTextureResource(Object object) {
                return texture;
            }
        },new SkeletonAnimation());
        setScaleFactor(0.9375f);
    }
    /**
     * Adds one VAOverlayRenderer per list entry, in list order, once the texture-fixing model is
     * in place; an empty list adds no layers. Scale is set last, to 0.9375.
     */
    public ReplacedSkeletonRenderer(EntityRendererProvider.Context renderManager, ResourceLocation texture,List<ResourceLocation> list) {
        super(renderManager, new VASkeletonModel() {
            @Override
            public ResourceLocation getTextureResource(Object object) {
                return texture;
            }
        },new SkeletonAnimation());
        for (ResourceLocation layer:list) {
            this.addLayer(new VAOverlayRenderer(this, layer));
        }
        setScaleFactor(0.9375f);
    }
    /**
     * Can be called at any time; preRenderCallback reads the field on each call, so the new value
     * applies from the next frame.
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
    /**
     * Copies scaleFactor on every call and passes that same value for x, y and z, so the three
     * axes never differ.
     */
    @Override
    protected void preRenderCallback(LivingEntity entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
        float scale = scaleFactor;
        matrixStackIn.m_85841_(scale, scale, scale);
    }
    /**
     * Only delegates to the parent; nothing is set before or after.
     */
    @Override
    public void render(Entity entity,SkeletonAnimation animatable, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        super.render(entity,animatable, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
    }

    /**
     * Runs for each bone before the parent's recursion: the buffer is replaced, extra items are
     * drawn at two named bones, armor bones are hidden, and only then does the parent draw the
     * bone.
     */
    @Override
    public void renderRecursively(GeoBone bone, PoseStack stack, VertexConsumer bufferIn, int packedLightIn,
                                  int packedOverlayIn, float red, float green, float blue, float alpha) {

        // The caller's buffer is discarded on every bone, so all bones draw with a buffer fetched
        // from rtb for whTexture, whatever was passed in.
        bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));

        // The main-hand stack is drawn here directly, because getHeldItemForBone has no case for
        // rightHand. The angle values are -75 on the first axis call, 180 or 0 on the second and 0
        // on the third, followed by the offset 0.4, 0.4, 0.8.
        if(bone.getName().equals("rightHand")) {
            stack.m_85836_();
            stack.m_85845_(Vector3f.f_122223_.m_122240_(-75.0F));
            // bows are turned around to face forward
            stack.m_85845_(Vector3f.f_122225_.m_122240_(mainHand.m_41720_() instanceof BowItem?180:0));
            stack.m_85845_(Vector3f.f_122227_.m_122240_(0.0F));
            stack.m_85837_(0.4,0.4,0.8);
            stack.m_85841_(1.0f,1.0f,1.0f);
            // The item gets the fixed OverlayTexture.f_118083_ instead of packedOverlayIn and is
            // written into rtb, not into bufferIn.
            Minecraft.m_91087_().m_91291_().m_174269_(mainHand, ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, packedLightIn, OverlayTexture.f_118083_, stack, rtb, 0);
            stack.m_85849_();
            // Fetched again after the item call used rtb, so the bone itself still draws into a
            // buffer obtained for whTexture.
            bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
        }

        // non-armor items worn on the head are drawn as items
        if(bone.getName().equals("headWear") && !(helmet.m_41720_() instanceof ArmorItem)) {
            stack.m_85836_();
            stack.m_85845_(Vector3f.f_122223_.m_122240_(0.0F));
            stack.m_85845_(Vector3f.f_122225_.m_122240_(0.0F));
            stack.m_85845_(Vector3f.f_122227_.m_122240_(0.0F));
            // The head item gets an offset of 1.75 up and 0.6 on each axis before drawing with the
            // HEAD transform; unlike the hand item, it keeps packedOverlayIn.
            stack.m_85837_(0.0, 1.75, 0.0);
            stack.m_85841_(0.6f, 0.6f, 0.6f);
            Minecraft.m_91087_().m_91291_().m_174269_(helmet, ItemTransforms.TransformType.HEAD, packedLightIn, packedOverlayIn, stack, rtb, 0);
            stack.m_85849_();
            // Same refetch as after the hand item, for the same reason.
            bufferIn = (rtb.m_6299_(RenderType.m_110473_(whTexture)));
        }
        // The flag is set on each visit and nothing here clears it, so the cubes of any
        // armor-prefixed bone stay hidden.
        if(isArmorBone(bone)) bone.setCubesHidden(true);

        super.renderRecursively(bone, stack, bufferIn, packedLightIn,
                packedOverlayIn, red, green, blue, alpha);

    }

    /**
     * A case-sensitive prefix test on the bone name; any name starting with armor counts, biped or
     * illager alike.
     */
    @Override
    protected boolean isArmorBone(GeoBone bone) {
        return bone.getName().startsWith("armor");
    }

    /**
     * No bone has its own texture; the method returns null for every name.
     */
    @Nullable
    @Override
    protected ResourceLocation getTextureForBone(String boneName, SkeletonAnimation currentEntity) {
        return null;
    }
    /**
     * Either left-hand name gives offHand and bipedHandRight gives mainHand. bipedPotionSlot and
     * any unknown name fall through to null.
     */
    @Override
    protected ItemStack getHeldItemForBone(String boneName, SkeletonAnimation currentEntity) {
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

    /**
     * Both hands, the left one included, use the THIRD_PERSON_RIGHT_HAND transform; every other
     * bone gets NONE.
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

    /**
     * No bone holds a block; the method returns null for every name.
     */
    @Nullable
    @Override
    protected BlockState getHeldBlockForBone(String boneName, SkeletonAnimation currentEntity) {
        return null;
    }

    /**
     * Acts only when item is the very same object as mainHand or offHand (reference comparison);
     * both get -90 on the first axis call. Example: a main-hand shield then gets the offset (0,
     * 0.125, -0.25), while an off-hand shield gets (0, 0.125, 0.25) and 180 on the second axis
     * call. If one object were in both hands, the main-hand branch would win.
     */
    @Override
    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, SkeletonAnimation currentEntity, IBone bone) {
        if(item == mainHand || item == offHand) {
            stack.m_85845_(Vector3f.f_122223_.m_122240_(-90));
            boolean shieldFlag = item.m_41720_() instanceof ShieldItem;
            if (item == mainHand) {
                if (shieldFlag)
                    stack.m_85837_(0, 0.125, -0.25);
            } else {
                if (shieldFlag) {
                    stack.m_85837_(0, 0.125, 0.25);
                    stack.m_85845_(Vector3f.f_122225_.m_122240_(180));
                }
            }
        }
    }



    /**
     * The block hooks and the post-item hook add no pose changes.
     */
    @Override
    protected void preRenderBlock(PoseStack matrixStack, BlockState block, String boneName, SkeletonAnimation currentEntity) {

    }

    @Override
    protected void postRenderItem(PoseStack matrixStack, ItemStack item, String boneName, SkeletonAnimation currentEntity, IBone bone) {

    }

    @Override
    protected void postRenderBlock(PoseStack matrixStack, BlockState block, String boneName, SkeletonAnimation currentEntity) {

    }

    /**
     * Foot bones, including their 2 variants, share boots, and leg bones and their variants share
     * leggings. The body and both arms share chestplate, armorBipedHead gets helmet, and any other
     * name gives null.
     */
    @Override
    protected ItemStack getArmorForBone(String boneName, SkeletonAnimation currentEntity) {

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
            case "armorBipedBody":
            case "armorBipedRightArm":
            case "armorBipedLeftArm":
                return chestplate;
            case "armorBipedHead":
                return helmet;
            default:
                return null;
        }
    }

    /**
     * Maps each armor bone name to the slot it stands for. Illager arm bones share CHEST with the
     * biped arms and body, the two hand bones give MAINHAND and OFFHAND, and unlisted names give
     * null.
     */
    @Override
    protected EquipmentSlot getEquipmentSlotForArmorBone(String boneName, SkeletonAnimation currentEntity) {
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
            case "armorIllagerRightArm":
            case "armorIllagerLeftArm":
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
     * The foot and leg bones on each side resolve to the same HumanoidModel part field, as do the
     * biped and illager arm bones on each side. armorBipedBody and armorBipedHead each have their
     * own field, and unlisted names give null.
     */
    @Override
    protected ModelPart getArmorPartForBone(String name, HumanoidModel<?> armorBipedModel) {
        switch (name) {
            case "armorBipedRightFoot":
            case "armorBipedRightLeg":
                return armorBipedModel.f_102813_;
            case "armorBipedLeftFoot":
            case "armorBipedLeftLeg":
                return armorBipedModel.f_102814_;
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
