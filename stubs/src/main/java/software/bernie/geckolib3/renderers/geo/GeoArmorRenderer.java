// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.renderers.geo.GeoArmorRenderer: armour drawn with a GeckoLib model, registry by item class.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.GeoModelProvider;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class GeoArmorRenderer<T extends ArmorItem & IAnimatable> extends HumanoidModel implements IGeoRenderer<T> {
    /** Registered renderer factories, by exact item class. */
    public static final Map<Class<? extends ArmorItem>, Supplier<GeoArmorRenderer>> CONSTRUCTORS = new ConcurrentHashMap<>();
    private static final Map<Class<? extends ArmorItem>, Map<Integer, GeoArmorRenderer>> RENDERERS = new ConcurrentHashMap<>();

    protected final AnimatedGeoModel<T> modelProvider;
    protected T currentArmorItem;
    protected LivingEntity entityLiving;
    protected ItemStack itemStack;
    protected EquipmentSlot armorSlot;
    public String headBone = "armorHead";
    public String bodyBone = "armorBody";
    public String rightArmBone = "armorRightArm";
    public String leftArmBone = "armorLeftArm";
    public String rightLegBone = "armorRightLeg";
    public String leftLegBone = "armorLeftLeg";
    public String rightBootBone = "armorRightBoot";
    public String leftBootBone = "armorLeftBoot";

    public GeoArmorRenderer(AnimatedGeoModel<T> modelProvider) {
        super(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171164_));
        this.modelProvider = modelProvider;
    }

    public static void registerArmorRenderer(Class<? extends ArmorItem> itemClass, Supplier<GeoArmorRenderer> instance) {
        CONSTRUCTORS.put(itemClass, instance);
    }

    /** The renderer for that item class and wearer (one instance per wearer), or null if none is registered. */
    public static GeoArmorRenderer getRenderer(Class<? extends ArmorItem> item, Entity wearer) {
        Supplier<GeoArmorRenderer> factory = CONSTRUCTORS.get(item);
        // An item class with no registered factory gives null in this stub, unlike GeckoLib, which
        // throws an IllegalArgumentException.
        if (factory == null) return null;
        return RENDERERS.computeIfAbsent(item, k -> new ConcurrentHashMap<>()).computeIfAbsent(wearer == null ? -1 : wearer.m_19879_(), k -> factory.get());
    }

    public GeoArmorRenderer setCurrentItem(LivingEntity entity, ItemStack itemStack, EquipmentSlot armorSlot) {
        this.entityLiving = entity;
        this.itemStack = itemStack;
        this.armorSlot = armorSlot;
        this.currentArmorItem = (T) itemStack.m_41720_();
        return this;
    }

    /** Shows only the bones worn in that slot (none for a null slot). */
    public GeoArmorRenderer applySlot(EquipmentSlot slot) {
        GeoModel model = modelProvider.getModel(modelProvider.getModelResource(currentArmorItem));
        for (String bone : new String[] {headBone, bodyBone, rightArmBone, leftArmBone, rightLegBone, leftLegBone, rightBootBone, leftBootBone})
            model.getBone(bone).ifPresent(b -> b.setHidden(true));
        String[] shown = slot == null ? new String[0] : switch (slot) {
            case HEAD -> new String[] {headBone};
            case CHEST -> new String[] {bodyBone, rightArmBone, leftArmBone};
            case LEGS -> new String[] {rightLegBone, leftLegBone};
            case FEET -> new String[] {rightBootBone, leftBootBone};
            default -> new String[0];
        };
        for (String bone : shown) model.getBone(bone).ifPresent(b -> b.setHidden(false));
        return this;
    }

    /** renderToBuffer: animates the armour model for this wearer and slot and draws it into the buffer. */
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (currentArmorItem == null) return;
        GeoModel model = modelProvider.getModel(modelProvider.getModelResource(currentArmorItem));
        // The partial tick is fixed at 0 in this stub, where GeckoLib passes the current frame's
        // partial tick.
        AnimationEvent event = new AnimationEvent(currentArmorItem, 0, 0, 0, false, Arrays.asList(itemStack, entityLiving, armorSlot));
        int id = (entityLiving == null ? 0 : entityLiving.m_19879_()) * 8 + (armorSlot == null ? 0 : armorSlot.ordinal() + 1);
        modelProvider.setCustomAnimations(currentArmorItem, id, event);
        poseStack.m_85836_();
        poseStack.m_85837_(0, 24 / 16F, 0);
        poseStack.m_85841_(-1, -1, 1);
        fitToBone(model);
        render(model, currentArmorItem, 0, null, poseStack, null, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    /** Moves each armour bone so that its pivot sits at the pose's origin, where the caller put the bone it dresses. */
    private void fitToBone(GeoModel model) {
        // Unlike GeckoLib, which copies each HumanoidModel part's position and rotations onto the
        // matching armour bone, this stub ignores the wearer's pose: every top-level bone,
        // whatever its name, is placed from its own pivot alone, so a pivot of (4, 22, 0) gives
        // the position (4, 2, 0).
        for (GeoBone bone : model.topLevelBones) {
            bone.setPositionX(bone.getPivotX());
            bone.setPositionY(24 - bone.getPivotY());
            bone.setPositionZ(-bone.getPivotZ());
        }
    }

    @Override
    public ResourceLocation getTextureLocation(T instance) {
        return modelProvider.getTextureResource(instance);
    }

    @Override
    public GeoModelProvider getGeoModelProvider() {
        return modelProvider;
    }
}
