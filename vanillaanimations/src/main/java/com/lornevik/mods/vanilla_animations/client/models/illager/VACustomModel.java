/*
 * Configurable GeckoLib model for illager-style entities, with geometry, animation and texture
 * paths and their namespaces given at construction. Each frame it runs the base animation and
 * unhides the illagerArms bone. It then places particles at the axePose bone when an ADD_PARTICLES
 * attribute check passes, and adds look-based offsets to the eyes, brows, head and body. The
 * getters only pair each stored namespace with its path.
 */
package com.lornevik.mods.vanilla_animations.client.models.illager;

import com.mojang.math.Vector3d;
import com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes;
import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.interfaces.IGeoReplacedEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class VACustomModel extends AnimatedGeoModel {

    /**
     * Paths inside their namespaces. The getters ignore their argument, so one instance gives the
     * same three resources for every entity it renders.
     */
    protected final String modelLocation;
    protected final String animationsLocation;
    protected final String texturesLocation;

    protected final String modIDForModel;
    protected final String modIDForAnimation;
    protected final String modIDForTexture;

    /**
     * Lets each resource come from a different namespace, e.g. geometry from one namespace and
     * textures from another.
     */
    public VACustomModel(String modelLocation, String animationsLocation, String texturesLocation,String modIDForModel, String modIDForAnimation, String modIDForTexture){

        this.modelLocation = modelLocation;
        this.animationsLocation = animationsLocation;
        this.texturesLocation = texturesLocation;

        this.modIDForModel = modIDForModel;
        this.modIDForAnimation = modIDForAnimation;
        this.modIDForTexture = modIDForTexture;

    }

    /**
     * One namespace shared by all three resources.
     */
    public VACustomModel(String modelLocation, String animationsLocation, String texturesLocation,String modID){

        this.modelLocation = modelLocation;
        this.animationsLocation = animationsLocation;
        this.texturesLocation = texturesLocation;

        this.modIDForModel = modID;
        this.modIDForAnimation = modID;
        this.modIDForTexture = modID;

    }

    /**
     * Defaults all three namespaces to vanilla_animations.
     */
    public VACustomModel(String modelLocation, String animationsLocation, String texturesLocation){

        this.modelLocation = modelLocation;
        this.animationsLocation = animationsLocation;
        this.texturesLocation = texturesLocation;

        this.modIDForModel = "vanilla_animations";
        this.modIDForAnimation = "vanilla_animations";
        this.modIDForTexture = "vanilla_animations";

    }
    @Override
    public void setCustomAnimations(IAnimatable animatable, int instanceId, AnimationEvent animationEvent) {
        super.setCustomAnimations(animatable, instanceId, animationEvent);
        // The base animation has already run when this returns. When m_91087_().m_91104_() is
        // true, the arm, particle and look logic below is skipped for that frame.
        if (Minecraft.m_91087_().m_91104_()) return;

        IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
        IBone rightEye = this.getAnimationProcessor().getBone("righteye");
        IBone eyeBrow = this.getAnimationProcessor().getBone("brows");
        IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
        IBone body = this.getAnimationProcessor().getBone("bipedBody");
        IBone illagerArms = this.getAnimationProcessor().getBone("illagerArms");

        // Set visible on every call, whatever state was left from earlier. The bone is not
        // null-checked, so the geometry must contain illagerArms.
        illagerArms.setHidden(false);

        EntityModelData entityData = (EntityModelData) animationEvent.getExtraDataOfType(EntityModelData.class).get(0);

        // The cast runs unchecked, so animatable must implement IGeoReplacedEntity. With no mob,
        // only the particle block is skipped and the look logic still runs.
        if (((IGeoReplacedEntity)animatable).getMob() != null){

            Mob illager = ((IGeoReplacedEntity)animatable).getMob();

            AttributeInstance modifiableattributeinstance = illager.m_21051_(Attributes.f_22279_);

            /**
             * Summons particle when Vanilla Animations attribute is applied.
             */
            if (modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES)){

                // All three m_7106_ calls use the axePose bone's world position, read through
                // GeoBone, and pass zero for their last three arguments. They differ only in the
                // ParticleTypes entry.
                GeoBone secondPart = (GeoBone) this.getAnimationProcessor().getBone("axePose");


                Vector3d worldPOS = secondPart.getWorldPosition();

                illager.f_19853_.m_7106_(
                        ParticleTypes.f_123759_, worldPOS.f_86214_, worldPOS.f_86215_, worldPOS.f_86216_,
                        0,
                        0,0);

                illager.f_19853_.m_7106_(
                        ParticleTypes.f_123797_, worldPOS.f_86214_, worldPOS.f_86215_, worldPOS.f_86216_,
                        0,
                        0,0);

                illager.f_19853_.m_7106_(
                        ParticleTypes.f_123808_, worldPOS.f_86214_, worldPOS.f_86215_, worldPOS.f_86216_,
                        0,
                        0,0);

            }


        }

        // Skipped when both angles are zero, so the bones keep what the base animation set.
        if (entityData.headPitch != 0.0f || entityData.netHeadYaw != 0.0f) {

            if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get()) {
                if (rightEye != null){
                    // Right eye X is netHeadYaw/80 plus the sine of the left eye's X in degrees,
                    // clamped to [0.025, 1]: yaw 40 with left X 0 gives 0.5. The left eye then
                    // reads this new value: 0.5 + sin(0.5°) ≈ 0.509, which clamps to [-1, -0.025]
                    // and ends at -0.025.
                    rightEye.setPositionX((float) Math.max(Math.min((entityData.netHeadYaw / 80.0f) + Math.sin(leftEye.getPositionX() * Math.PI / 180), 1), 0.025D));
                    // Vertical offset is headPitch/80 clamped to [0, 1]: pitch 40 gives 0.5, and
                    // any negative pitch gives 0. The brows below use the same value.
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

            // Added on top of the animated rotation, with 0.017453292 as π/180. A yaw of 45 turns
            // the head 45 × 0.01745 / 1.5 ≈ 0.52 rad and the body ≈ 0.26 rad.
            head.setRotationX(head.getRotationX() + entityData.headPitch * 0.017453292f / 1.5f);
            head.setRotationY(head.getRotationY() + entityData.netHeadYaw * 0.017453292f / 1.5f);
            body.setRotationY(body.getRotationY() + entityData.netHeadYaw * 0.017453292f / 3.0f);
        }
    }

    @Override
    public ResourceLocation getModelResource(Object object) {

        return new ResourceLocation(this.modIDForModel,this.modelLocation);

    }

    @Override
    public ResourceLocation getTextureResource(Object object) {

        return new ResourceLocation(this.modIDForTexture,this.texturesLocation);

    }

    public ResourceLocation getAnimationResource(Object animatable) {
        return new ResourceLocation(this.modIDForAnimation,this.animationsLocation);
    }

}
