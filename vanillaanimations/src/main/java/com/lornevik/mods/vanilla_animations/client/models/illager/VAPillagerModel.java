/*
 * GeckoLib model for the pillager that layers look-driven motion over the base animation. It
 * places particles at the axePose bone on an ADD_PARTICLES attribute check, offsets the eyes and
 * brows, and turns the head and body. While a crossbow or shoot condition holds, the arms also
 * follow the look angles. The texture switches to a diamond or gold armored skin based on the item
 * in the head slot.
 */
package com.lornevik.mods.vanilla_animations.client.models.illager;

import com.mojang.math.Vector3d;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;
import com.lornevik.mods.vanilla_animations.mod.VAItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ProjectileWeaponItem;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VAPillagerModel extends AnimatedGeoModel {

    @Override
    public void setCustomAnimations(IAnimatable animatable, int instanceId, AnimationEvent animationEvent) {
        super.setCustomAnimations(animatable, instanceId, animationEvent);
        // Once the base animation has run, the whole look, particle and arm logic is skipped for
        // the frame when m_91087_().m_91104_() is true.
        if (Minecraft.m_91087_().m_91104_()) return;

        IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
        IBone rightEye = this.getAnimationProcessor().getBone("righteye");
        IBone eyeBrow = this.getAnimationProcessor().getBone("brows");
        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
        IBone body = this.getAnimationProcessor().getBone("bipedBody");
        IBone rightArm = this.getAnimationProcessor().getBone("bipedArmRightBaseRotator");
        IBone leftArm = this.getAnimationProcessor().getBone("bipedArmLeftBaseRotator");

        // Only the eyes and brows are null-checked below, so the geometry must define the head,
        // the body and both arm rotators.
        EntityModelData entityData = (EntityModelData) animationEvent.getExtraDataOfType(EntityModelData.class).get(0);

        // animatable must implement IGeoReplacedEntity for this cast. A null mob skips only the
        // particles.
        if (((IGeoReplacedEntity)animatable).getMob() != null){

            Mob pillager = ((IGeoReplacedEntity)animatable).getMob();

            AttributeInstance modifiableattributeinstance = pillager.m_21051_(Attributes.f_22279_);

            /**
             * Summons particle when Vanilla Animations attribute is applied.
             */
            if (modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES)){

                // All three particles start at this bone's world position, with zero for the last
                // three arguments of m_7106_.
                GeoBone secondPart = (GeoBone) this.getAnimationProcessor().getBone("axePose");


                Vector3d worldPOS = secondPart.getWorldPosition();

                pillager.f_19853_.m_7106_(
                        ParticleTypes.f_123759_, worldPOS.f_86214_, worldPOS.f_86215_, worldPOS.f_86216_,
                        0,
                        0,0);

                pillager.f_19853_.m_7106_(
                        ParticleTypes.f_123797_, worldPOS.f_86214_, worldPOS.f_86215_, worldPOS.f_86216_,
                        0,
                        0,0);

                pillager.f_19853_.m_7106_(
                        ParticleTypes.f_123808_, worldPOS.f_86214_, worldPOS.f_86215_, worldPOS.f_86216_,
                        0,
                        0,0);

            }


        }

        if (entityData.headPitch != 0.0f || entityData.netHeadYaw != 0.0f) {
            if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
                if (rightEye != null){
                    // The clamps keep right X in [0.025, 1] and left X in [-1, -0.025]. The left
                    // eye reads the right eye's new X: with yaw -40 and left X 0, right becomes
                    // 0.025, then left gets -0.5 + sin(0.025°) ≈ -0.4996.
                    rightEye.setPositionX((float) Math.max(Math.min((entityData.netHeadYaw / 80.0f) + Math.sin(leftEye.getPositionX() * Math.PI / 180), 1), 0.025D));
                    rightEye.setPositionY(Math.max(Math.min(entityData.headPitch / 80, 1), 0));
                }
                if (leftEye != null){
                    leftEye.setPositionX((float) Math.min(Math.max((entityData.netHeadYaw / 80.0f) + Math.sin(rightEye.getPositionX() * Math.PI / 180), -1), -0.025D));
                    leftEye.setPositionY(Math.max(Math.min(entityData.headPitch / 80, 1), -0.0f));
                }
                if (eyeBrow != null) {
                    eyeBrow.setPositionY(Math.max(Math.min(entityData.headPitch / 80, 1), -0.0f));
                }
            }

            // Head yaw is damped by 2.1, pitch by 1.5 and body yaw by 3. With yaw 42, the head
            // turns 42 × π/180 / 2.1 ≈ 0.35 rad and the body ≈ 0.24 rad.
            head.setRotationX(head.getRotationX() + entityData.headPitch * 0.017453292f / 1.5f);
            head.setRotationY(head.getRotationY() + entityData.netHeadYaw * 0.017453292f / 2.1f);
            body.setRotationY(body.getRotationY() + entityData.netHeadYaw * 0.017453292f / 3.0f);
            //armpose
            if (((IGeoReplacedEntity)animatable).getMob() instanceof Pillager pillager){

                // Passes when CrossbowItem.m_40932_ is true for the stack
                // ProjectileWeaponItem.m_43010_ returns under a crossbow predicate, or when the
                // MODIFIER_SHOOT check on the f_22279_ instance holds. In both cases m_5912_ must
                // also be true.
                if (( CrossbowItem.m_40932_(ProjectileWeaponItem.m_43010_(pillager, item -> item.m_41720_() instanceof CrossbowItem)) || pillager.m_21051_(Attributes.f_22279_).m_22109_(VanillaAnimationsAttributes.MODIFIER_SHOOT)) && pillager.m_5912_()){

                    // Unlike the head, both arms take the full angle in radians with no damping,
                    // so pitch 30 adds about 0.52 rad to each arm's X rotation.
                    rightArm.setRotationX(rightArm.getRotationX() + entityData.headPitch * 0.017453292f);
                    rightArm.setRotationY(rightArm.getRotationY() + entityData.netHeadYaw * 0.017453292f);
                    leftArm.setRotationX(leftArm.getRotationX() + entityData.headPitch * 0.017453292f);
                    leftArm.setRotationY(leftArm.getRotationY() + entityData.netHeadYaw * 0.017453292f);

                }

            }
        }
    }

    @Override
    public ResourceLocation getModelResource(Object object) {

        return new ResourceLocation("vanilla_animations","geo/illager_geo.geo.json");

    }

    @Override
    public ResourceLocation getTextureResource(Object object) {

        // Objects that are not IGeoReplacedEntity, and null mobs, fall through to the plain
        // pillager texture.
        if(object instanceof IGeoReplacedEntity){
            LivingEntity pillager = ((IGeoReplacedEntity) object).getMob();

            if (pillager != null){

                // Diamond helmets, plain or raid captain, are checked before the gold ones. Any
                // other head item gives the plain texture.
                if ( pillager.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_PILLAGER_HELMET.get()) || pillager.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get())){
                    return new ResourceLocation("vanilla_animations","textures/geo_entity/illager/diamond_armored_pillager.png");
                } else if ( pillager.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.GOLD_PILLAGER_HELMET.get()) || pillager.m_6844_(EquipmentSlot.HEAD).m_41720_().equals(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get())){
                    return new ResourceLocation("vanilla_animations","textures/geo_entity/illager/gold_armored_pillager.png");
                }

            }
        }

        return new ResourceLocation("vanilla_animations","textures/geo_entity/illager/pillager.png");
    }

    /**
     * Shared by every pillager, whatever the argument.
     */
    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation("vanilla_animations","animations/pillager_geo.animation.json");
    }
}
