/*
 * Geckolib model for illager-style entities, with model, animation and texture paths set at
 * construction and resolved under the vanilla_animations namespace. Each animation pass runs the
 * base animation first and then shows the illagerArms bone. It can spawn particles at the axePose
 * bone, and it adds head-look offsets to the eyes, brows, head and body using the first
 * EntityModelData attached to the event.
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

public class VACustomModel extends AnimatedGeoModel
{
   protected final String modelLocation;
   protected final String animationsLocation;
   protected final String texturesLocation;

   /**
    * Paths are kept as given and each resource request resolves them under the vanilla_animations
    * namespace.
    */
   public VACustomModel(String modelLocation, String animationsLocation, String texturesLocation)
   {
      this.modelLocation = modelLocation;
      this.animationsLocation = animationsLocation;
      this.texturesLocation = texturesLocation;
   }

   @Override
   public void setLivingAnimations(IAnimatable entity, Integer uniqueID, AnimationEvent customPredicate)
   {
      super.setLivingAnimations(entity, uniqueID, customPredicate);
      // When this client check returns true, the method stops after the base animation, so no
      // particles or look offsets are added.
      if (Minecraft.m_91087_().m_91104_()) return;
      IBone leftEye = this.getAnimationProcessor().getBone("lefteye");
      IBone rightEye = this.getAnimationProcessor().getBone("righteye");
      IBone eyeBrow = this.getAnimationProcessor().getBone("brows");
      IBone head = this.getAnimationProcessor().getBone("bipedHeadBaseRotator");
      IBone body = this.getAnimationProcessor().getBone("bipedBodyBaseRotator");
      IBone illagerArms = this.getAnimationProcessor().getBone("illagerArms");
      illagerArms.setHidden(false);
      // Takes the first EntityModelData from the event, so at least one must be attached.
      EntityModelData extraData = (EntityModelData)customPredicate.getExtraDataOfType(EntityModelData.class).get(0);
      if(((IGeoReplacedEntity)entity).getMob() != null)
      {
         final Mob mob = ((IGeoReplacedEntity)entity).getMob();
         final AttributeInstance modifiableattributeinstance = mob.m_21051_(Attributes.f_22279_);
         // The entity must implement IGeoReplacedEntity. When its mob's attribute instance reports
         // ADD_PARTICLES, three particles spawn at the axePose world position with zero velocity
         // on each pass.
         if(modifiableattributeinstance.m_22109_(VanillaAnimationsAttributes.ADD_PARTICLES))
         {
            GeoBone axePose = (GeoBone) this.getAnimationProcessor().getBone("axePose");
            Vector3d vec3 = axePose.getWorldPosition();
            mob.f_19853_.m_7106_(ParticleTypes.f_123759_, vec3.f_86214_, vec3.f_86215_, vec3.f_86216_, 0, 0, 0);
            mob.f_19853_.m_7106_(ParticleTypes.f_123797_, vec3.f_86214_, vec3.f_86215_, vec3.f_86216_, 0, 0, 0);
            mob.f_19853_.m_7106_(ParticleTypes.f_123808_, vec3.f_86214_, vec3.f_86215_, vec3.f_86216_, 0, 0, 0);
         }
      }
      float headPitch = extraData.headPitch;
      float netHeadYaw = extraData.netHeadYaw;
      // Zero pitch and yaw leave the animated pose untouched.
      if (headPitch != 0 || netHeadYaw != 0)
      {
         if (VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get())
         {
            // Right eye x is yaw/80 plus the sine of the left eye's x, read as degrees, clamped to
            // [0.025, 1]. For yaw 40 and left x 0, that is 0.5. It is set first, so the left eye
            // reads this new value.
            rightEye.setPositionX((float) Math.max(Math.min(netHeadYaw / 80 + Math.sin(leftEye.getPositionX() * Math.PI / 180), 1), 0.025));
            // Clamped to [-1, -0.025]. With yaw 40 and right x 0.5 the sum is about 0.509, which
            // clamps to -0.025.
            leftEye.setPositionX((float) Math.min(Math.max(netHeadYaw / 80 + Math.sin(rightEye.getPositionX() * Math.PI / 180), -1), -0.025));
            // Pitch/80 is clamped to [0, 1], so negative pitch gives 0.
            rightEye.setPositionY(Math.max(Math.min(headPitch / 80, 1), 0));
            leftEye.setPositionY(Math.max(Math.min(headPitch / 80, 1), -0.0f));
            eyeBrow.setPositionY(Math.max(Math.min(headPitch / 80, 1), -0.0f));
         }
         // Degrees are converted to radians and added to the animated rotation. The head gets two
         // thirds and the body one third, so yaw 30 adds about 0.349 rad to the head and 0.175 rad
         // to the body.
         head.setRotationX(head.getRotationX() + headPitch * ((float) Math.PI / 180F) / 1.5f);
         head.setRotationY(head.getRotationY() + netHeadYaw * ((float) Math.PI / 180F) / 1.5f);
         body.setRotationY(body.getRotationY() + netHeadYaw * ((float) Math.PI / 180F) / 3);
      }
   }

   @Override
   public ResourceLocation getModelResource(Object object)
   {
      return new ResourceLocation("vanilla_animations", this.modelLocation);
   }

   @Override
   public ResourceLocation getTextureResource(Object object)
   {
      return new ResourceLocation("vanilla_animations", this.texturesLocation);
   }

   public ResourceLocation getAnimationResource(Object animatable)
   {
      return new ResourceLocation("vanilla_animations", this.animationsLocation);
   }

   public void setMolangQueries(IAnimatable animatable, double currentTick)
   {

   }
}
