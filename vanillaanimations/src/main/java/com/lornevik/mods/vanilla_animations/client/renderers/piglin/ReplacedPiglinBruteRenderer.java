/*
 * Draws an entity with a VAPiglinModel driven by a PiglinAnimation animatable. The whole model is
 * first scaled according to the item in the head slot. Then renderRecursively visits each bone: it
 * draws the main-hand item at the rightHand bone and non-armor headgear at the headWear bone,
 * hides the cubes of armor-prefixed bones, and passes each bone to the base class. The remaining
 * overrides map bone names to held items, item transforms, armor stacks, equipment slots and
 * HumanoidModel parts. They read the inherited fields mainHand, offHand, helmet, chestplate,
 * leggings and boots.
 */
package com.lornevik.mods.vanilla_animations.client.renderers.piglin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;
import com.lornevik.mods.vanilla_animations.client.models.piglin.VAPiglinModel;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModExtentedGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.PiglinAnimation;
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

public class ReplacedPiglinBruteRenderer extends ModExtentedGeoReplacedEntityRenderer<PiglinAnimation> {
    /**
     * Always pairs a new VAPiglinModel with a new PiglinAnimation animatable; this class has no
     * constructor that accepts another model.
     */
    public ReplacedPiglinBruteRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VAPiglinModel(), new PiglinAnimation());
    }

    @Override
    protected void preRenderCallback(LivingEntity livingEntity, PoseStack matrixStack, float partialTicks) {
        // The scale starts at 0.9375 and each later match overwrites it, so the last matching
        // check decides. A diamond vindicator helmet matches the first two checks and ends at
        // 1.055. The diamond raid captain helmet matches all three and ends at 1.2525, and so does
        // the gold raid captain helmet. Any other head item keeps 0.9375.
        float scale = 0.9375F;
        if(livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_VINDICATOR_HELMET.get()) || livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get())) scale = 1.1525F;
        if(livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_VINDICATOR_HELMET.get()) || livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get())) scale = 1.055F;
        if(livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get()) || livingEntity.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get())) scale = 1.2525F;
        // The same factor is used on all three axes, so the model is resized without changing its
        // proportions.
        matrixStack.m_85841_(scale, scale, scale);
    }

    @Override
    public void render(Entity entity, PiglinAnimation animatable,
                       float entityYaw, float partialTicks,
                       PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        super.render(entity, animatable, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
    }

    @Override
    public void renderRecursively(GeoBone bone, PoseStack stack, VertexConsumer bufferIn,
                                  int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // The texture and buffer are fetched again for every bone, so each bone's cubes go into a
        // buffer for whTexture whatever rtb was last asked for.
        whTexture = getTextureLocation(currentAnimatable);
        bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));

        // The main-hand item is drawn directly at the rightHand bone, because getHeldItemForBone
        // only answers leftHand and bipedHandRight. The item is rotated -75 degrees, offset by
        // (0.4, 0.4, 0.8) and drawn with THIRD_PERSON_RIGHT_HAND, OverlayTexture.f_118083_ and
        // seed 0.
        if (bone.getName().equals("rightHand")) {
            stack.m_85836_();
            stack.m_85845_(Vector3f.f_122223_.m_122240_(-75.0f));
            stack.m_85845_(Vector3f.f_122225_.m_122240_(0.0f));
            stack.m_85845_(Vector3f.f_122227_.m_122240_(0.0f));
            stack.m_85837_(0.4D, 0.4D, 0.8D);
            stack.m_85841_(1.0f, 1.0f, 1.0f);
            Minecraft.m_91087_().m_91291_().m_174269_(mainHand, ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, packedLightIn, OverlayTexture.f_118083_, stack, rtb, 0);
            stack.m_85849_();
            // Drawing the item asked rtb for its own buffers, so a buffer for whTexture is
            // requested again before the bone's cubes are passed on.
            bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
        }

        // Only head items that are not an ArmorItem are drawn here, 1.75 units up, at 0.6 scale
        // and with the HEAD transform. ArmorItem helmets go through the armor bones instead, where
        // getArmorForBone maps armorBipedHead to helmet.
        if (bone.getName().equals("headWear") && !(helmet.m_41720_() instanceof ArmorItem)) {
            stack.m_85836_();
            stack.m_85845_(Vector3f.f_122223_.m_122240_(0.0f));
            stack.m_85845_(Vector3f.f_122225_.m_122240_(0.0f));
            stack.m_85845_(Vector3f.f_122227_.m_122240_(0.0f));

            stack.m_85837_(0D, 1.75D, 0D);

            stack.m_85841_(0.6f, 0.6f, 0.6f);

            Minecraft.m_91087_().m_91291_().m_174269_(helmet, ItemTransforms.TransformType.HEAD, packedLightIn, packedOverlayIn, stack, rtb, 0);

            stack.m_85849_();
            // The head item was also drawn through rtb, so the entity-texture buffer is restored
            // in the same way as after the hand item.
            bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
        }

        // The placeholder cubes of armor bones never show, but the bone is still passed to
        // super.renderRecursively along with the rest.
        if (this.isArmorBone(bone)) {
            bone.setCubesHidden(true);
        }
        super.renderRecursively(bone, stack, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    protected boolean isArmorBone(GeoBone bone) {
        // This is a plain prefix test, so every name starting with armor counts, the Illager arm
        // bones included.
        return bone.getName().startsWith("armor");
    }

    @Nullable
    @Override
    protected ResourceLocation getTextureForBone(String boneName, PiglinAnimation currentEntity) {
        // No bone gets a texture of its own; every name gives null.
        return null;
    }

    @Override
    protected ItemStack getHeldItemForBone(String boneName, PiglinAnimation currentEntity) {
        // Only leftHand and bipedHandRight carry items. bipedPotionSlot and every other name give
        // null, and the rightHand item is handled in renderRecursively.
        return switch (boneName) {
            case "leftHand" -> offHand;
            case "bipedHandRight" -> mainHand;
            case "bipedPotionSlot" -> null;
            default -> null;
        };
    }

    @Override
    protected ItemTransforms.TransformType getCameraTransformForItemAtBone(ItemStack boneItem, String boneName) {
        // Both hand bones use THIRD_PERSON_RIGHT_HAND, the left one included; any other bone gets
        // NONE.
        return switch (boneName) {
            case "leftHand" -> ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND;
            case "bipedHandRight" -> ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND;
            default -> ItemTransforms.TransformType.NONE;
        };
    }

    @Nullable
    @Override
    protected BlockState getHeldBlockForBone(String boneName, PiglinAnimation currentEntity) {
        // No bone holds a block, whatever its name.
        return null;
    }

    @Override
    protected void preRenderItem(PoseStack stack, ItemStack item, String boneName, PiglinAnimation currentEntity, IBone bone) {
        // Stacks are matched by reference, so only the exact instances in mainHand and offHand are
        // adjusted, and each gets a -90 degree turn first. A main-hand shield then moves by (0,
        // 0.125, -0.25). An off-hand shield moves by (0, 0.125, 0.25) and turns 180 degrees. If
        // both fields hold the same instance, the main-hand branch is taken.
        if (item == mainHand || item == offHand) {
            stack.m_85845_(Vector3f.f_122223_.m_122240_(-90.0f));

            boolean shieldFlag = item.m_41720_() instanceof ShieldItem;

            if (item == mainHand)
            {
                if(shieldFlag)
                {
                    stack.m_85837_(0,0.125,-0.25);
                }
            }
            else
            {
                if(shieldFlag)
                {
                    stack.m_85837_(0,0.125,0.25);
                    stack.m_85845_(Vector3f.f_122225_.m_122240_(180.0f));
                }

            }
        }
    }

    /**
     * No extra transform is applied around block or item draws, because these three hooks are
     * empty.
     */
    @Override
    protected void preRenderBlock(PoseStack matrixStack, BlockState block, String boneName, PiglinAnimation currentEntity) {

    }

    @Override
    protected void postRenderItem(PoseStack matrixStack, ItemStack item, String boneName, PiglinAnimation currentEntity, IBone bone) {

    }

    @Override
    protected void postRenderBlock(PoseStack matrixStack, BlockState block, String boneName, PiglinAnimation currentEntity) {

    }

    @Override
    protected ItemStack getArmorForBone(String boneName, PiglinAnimation currentEntity) {
        // Foot bones, including names ending in 2, get boots, and leg bones get leggings.
        // armorBipedBody and both Biped arms get chestplate, and armorBipedHead gets helmet. Every
        // other name, the Illager arms among them, gets null.
        return switch (boneName) {
            case "armorBipedLeftFoot","armorBipedRightFoot","armorBipedLeftFoot2","armorBipedRightFoot2" -> boots;
            case "armorBipedLeftLeg","armorBipedRightLeg","armorBipedLeftLeg2","armorBipedRightLeg2" -> leggings;
            case "armorBipedBody","armorBipedRightArm","armorBipedLeftArm" -> chestplate;
            case "armorBipedHead" -> helmet;
            default -> null;
        };
    }

    @Override
    protected EquipmentSlot getEquipmentSlotForArmorBone(String boneName, PiglinAnimation currentEntity) {
        // The hand bones map to MAINHAND and OFFHAND, and the Illager arms map to CHEST together
        // with the Biped arms and body. Names ending in 2 and any unlisted name give null.
        return switch (boneName) {
            case "armorBipedLeftFoot", "armorBipedRightFoot" -> EquipmentSlot.FEET;
            case "armorBipedLeftLeg", "armorBipedRightLeg" -> EquipmentSlot.LEGS;
            case "armorBipedRightHand" -> EquipmentSlot.MAINHAND;
            case "armorBipedLeftHand" -> EquipmentSlot.OFFHAND;
            case "armorBipedRightArm", "armorBipedLeftArm",
                    "armorIllagerRightArm", "armorIllagerLeftArm",
                    "armorBipedBody" -> EquipmentSlot.CHEST;
            case "armorBipedHead" -> EquipmentSlot.HEAD;
            default -> null;
        };
    }

    @Override
    protected ModelPart getArmorPartForBone(String name, HumanoidModel<?> armorBipedModel) {
        // Each foot shares the leg part of its own side, and the Illager arm names share the Biped
        // arm parts. Unlisted names give null.
        return switch (name) {
            case "armorBipedLeftFoot", "armorBipedLeftLeg" -> armorBipedModel.f_102814_;
            case "armorBipedRightFoot", "armorBipedRightLeg" -> armorBipedModel.f_102813_;
            case "armorBipedRightArm", "armorIllagerRightArm" -> armorBipedModel.f_102811_;
            case "armorBipedLeftArm", "armorIllagerLeftArm" -> armorBipedModel.f_102812_;
            case "armorBipedBody" -> armorBipedModel.f_102810_;
            case "armorBipedHead" -> armorBipedModel.f_102808_;
            default -> null;
        };
    }
}
