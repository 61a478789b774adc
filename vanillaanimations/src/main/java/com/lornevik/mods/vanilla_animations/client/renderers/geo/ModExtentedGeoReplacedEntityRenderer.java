package com.lornevik.mods.vanilla_animations.client.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.GeoModelProvider;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;
import software.bernie.geckolib3.util.RenderUtils;

/**
 * Replaced-entity renderer for mobs that carry equipment: keeps the mob and its six equipment stacks for the frame,
 * draws held items at the bones the subclass names, hides the armour bones and draws the armour worn there
 * (GeckoLib armour renderers where one is registered for the item, else the humanoid armour part).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ModExtentedGeoReplacedEntityRenderer<T extends IAnimatable> extends ModGeoReplacedEntityRenderer<T> {
    // Set at the start of each render. It is null when the entity is not living, and the stacks
    // then keep their earlier values.
    protected LivingEntity currentEntity;
    // These are never null. They stay empty stacks until the first living mob is drawn.
    protected ItemStack mainHand = ItemStack.f_41583_;
    protected ItemStack offHand = ItemStack.f_41583_;
    protected ItemStack helmet = ItemStack.f_41583_;
    protected ItemStack chestplate = ItemStack.f_41583_;
    protected ItemStack leggings = ItemStack.f_41583_;
    protected ItemStack boots = ItemStack.f_41583_;
    // Humanoid armour model, baked once from the context. It is used for armour items that have no
    // GeckoLib renderer.
    private final HumanoidModel<LivingEntity> armorModel;

    public ModExtentedGeoReplacedEntityRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel<IAnimatable> modelProvider, T animatable) {
        super(renderManager, modelProvider, animatable);
        this.armorModel = new HumanoidModel<>(renderManager.m_174023_(ModelLayers.f_171165_));
    }

    @Override
    public void render(Entity entity, T animatable, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // The equipment is read before the bones are drawn, because each bone lookup reads these
        // fields.
        currentEntity = entity instanceof LivingEntity living ? living : null;
        if (currentEntity != null) {
            mainHand = currentEntity.m_21205_();
            offHand = currentEntity.m_21206_();
            helmet = currentEntity.m_6844_(EquipmentSlot.HEAD);
            chestplate = currentEntity.m_6844_(EquipmentSlot.CHEST);
            leggings = currentEntity.m_6844_(EquipmentSlot.LEGS);
            boots = currentEntity.m_6844_(EquipmentSlot.FEET);
        }
        super.render(entity, animatable, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
    }

    @Override
    public void renderRecursively(GeoBone bone, PoseStack stack, VertexConsumer bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        String name = bone.getName();
        T current = (T) currentAnimatable;
        ItemStack heldItem = getHeldItemForBone(name, current);
        boolean armorBone = isArmorBone(bone);
        // Only bones that carry an item or armour pay for the extra push and bone transform.
        if ((heldItem != null && !heldItem.m_41619_()) || armorBone) {
            // items and armour sit at the bone's pivot, in the bone's pose
            stack.m_85836_();
            RenderUtils.prepMatrixForBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            if (heldItem != null && !heldItem.m_41619_()) {
                // Inner push, so changes made by preRenderItem and postRenderItem stay with the
                // item.
                stack.m_85836_();
                preRenderItem(stack, heldItem, name, current, bone);
                // When the entity is not living, the level falls back to null and the seed to 0.
                Minecraft.m_91087_().m_91291_().m_174242_(currentEntity, heldItem, getCameraTransformForItemAtBone(heldItem, name), false, stack, rtb,
                        currentEntity != null ? currentEntity.f_19853_ : null, packedLightIn, packedOverlayIn, currentEntity != null ? currentEntity.m_19879_() : 0);
                postRenderItem(stack, heldItem, name, current, bone);
                stack.m_85849_();
            }
            if (armorBone) {
                // Hidden before super draws the bone, so only the armour shows there.
                bone.setCubesHidden(true);
                renderArmor(name, current, stack, packedLightIn, packedOverlayIn);
            }
            stack.m_85849_();
            // the item and the armour took buffers of their own, which ended the batch this bone was drawing into
            if (rtb != null) bufferIn = rtb.m_6299_(RenderType.m_110473_(whTexture));
        }
        // A subclass texture replaces the model's texture for this bone's cubes, including armour
        // bones drawn by the fallback.
        ResourceLocation boneTexture = getTextureForBone(name, current);
        if (boneTexture != null && rtb != null) {
            bufferIn = rtb.m_6299_(RenderType.m_110473_(boneTexture));
        }
        super.renderRecursively(bone, stack, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    // Returns without drawing for a null or empty stack, a non-ArmorItem, or a missing buffer
    // source.
    private void renderArmor(String boneName, T current, PoseStack stack, int packedLightIn, int packedOverlayIn) {
        ItemStack armorStack = getArmorForBone(boneName, current);
        if (armorStack == null || armorStack.m_41619_() || !(armorStack.m_41720_() instanceof ArmorItem armorItem) || rtb == null) {
            return;
        }
        EquipmentSlot slot = getEquipmentSlotForArmorBone(boneName, current);
        // A GeckoLib armour renderer registered for the item class takes precedence over the
        // humanoid model.
        GeoArmorRenderer geoArmor = GeoArmorRenderer.getRenderer(armorItem.getClass(), currentEntity);
        if (geoArmor != null) {
            // The armour renderer is itself a HumanoidModel, so the same bone-to-part mapping
            // applies to it.
            ModelPart part = getArmorPartForBone(boneName, geoArmor);
            if (part == null) return;
            // Item and slot must be set before applySlot, which picks the bones the slot shows.
            // showOnlyArmorBoneFor then hides the rest.
            geoArmor.setCurrentItem(currentEntity, armorStack, slot);
            geoArmor.applySlot(slot);
            showOnlyArmorBoneFor(geoArmor, armorItem, part, slot);
            VertexConsumer armorBuffer = rtb.m_6299_(RenderType.m_110452_(geoArmor.getTextureLocation(armorItem)));
            geoArmor.m_7695_(stack, armorBuffer, packedLightIn, packedOverlayIn, 1.0F, 1.0F, 1.0F, 1.0F);
            return;
        }
        ModelPart part = getArmorPartForBone(boneName, armorModel);
        if (part != null) {
            // A bone texture from the subclass takes precedence over the material texture.
            ResourceLocation texture = getTextureForBone(boneName, current);
            if (texture == null) {
                // the armour material's own texture, the second layer for leggings
                ResourceLocation material = new ResourceLocation(armorItem.m_40401_().m_6082_());
                // For example, material name "iron" gives
                // minecraft:textures/models/armor/iron_layer_2.png for leggings and
                // iron_layer_1.png for other slots.
                texture = new ResourceLocation(material.m_135827_(), "textures/models/armor/" + material.m_135815_() + "_layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png");
            }
            part.m_104301_(stack, rtb.m_6299_(RenderType.m_110452_(texture)), packedLightIn, packedOverlayIn);
        }
    }

    /** As GeckoLib's extended renderer: of the bones the slot shows, only the armour model's bone for this part is drawn. */
    private void showOnlyArmorBoneFor(GeoArmorRenderer geoArmor, ArmorItem armorItem, ModelPart part, EquipmentSlot slot) {
        // Feet and legs map to the same part, so the slot decides between the boot bone and the
        // leg bone.
        boolean feet = slot == EquipmentSlot.FEET;
        String shown = part == geoArmor.f_102808_ ? geoArmor.headBone : part == geoArmor.f_102810_ ? geoArmor.bodyBone
                : part == geoArmor.f_102811_ ? geoArmor.rightArmBone : part == geoArmor.f_102812_ ? geoArmor.leftArmBone
                : part == geoArmor.f_102813_ ? (feet ? geoArmor.rightBootBone : geoArmor.rightLegBone)
                : part == geoArmor.f_102814_ ? (feet ? geoArmor.leftBootBone : geoArmor.leftLegBone) : null;
        GeoModelProvider provider = geoArmor.getGeoModelProvider();
        // Only top-level bones are hidden. If the part matches none of the six, shown is null and
        // every bone is hidden.
        for (GeoBone bone : provider.getModel(provider.getModelResource(armorItem)).topLevelBones)
            if (!bone.getName().equals(shown)) bone.setHidden(true);
    }

    /** Bones that stand for armour: their own cubes are hidden and the armour worn there is drawn instead. */
    protected boolean isArmorBone(GeoBone bone) {
        return false;
    }

    /** A texture for this bone's cubes other than the model's, or null. */
    @Nullable
    protected ResourceLocation getTextureForBone(String boneName, T currentEntity) {
        return null;
    }

    /** The item drawn at this bone, or null. */
    @Nullable
    protected ItemStack getHeldItemForBone(String boneName, T currentEntity) {
        return null;
    }

    // Transform passed to the item renderer for items drawn at a bone.
    protected ItemTransforms.TransformType getCameraTransformForItemAtBone(ItemStack boneItem, String boneName) {
        return ItemTransforms.TransformType.NONE;
    }

    /** A block held at this bone; no replaced mob holds one, so blocks are not drawn. */
    @Nullable
    protected BlockState getHeldBlockForBone(String boneName, T currentEntity) {
        return null;
    }

    /** Called with the item's pose pushed, before the item is drawn. */
    protected void preRenderItem(PoseStack matrixStack, ItemStack item, String boneName, T currentEntity, IBone bone) {
    }

    protected void preRenderBlock(PoseStack matrixStack, BlockState block, String boneName, T currentEntity) {
    }

    /** Called after the item is drawn, before its pose is popped. */
    protected void postRenderItem(PoseStack matrixStack, ItemStack item, String boneName, T currentEntity, IBone bone) {
    }

    protected void postRenderBlock(PoseStack matrixStack, BlockState block, String boneName, T currentEntity) {
    }

    /** The armour stack drawn at this armour bone, or null. */
    @Nullable
    protected ItemStack getArmorForBone(String boneName, T currentEntity) {
        return null;
    }

    // Slot handed to the GeckoLib armour renderer, or null.
    @Nullable
    protected EquipmentSlot getEquipmentSlotForArmorBone(String boneName, T currentEntity) {
        return null;
    }

    /** The part of the humanoid armour model drawn at this bone when no GeckoLib armour renderer serves the item. */
    @Nullable
    protected ModelPart getArmorPartForBone(String name, HumanoidModel<?> armorBipedModel) {
        return null;
    }
}
