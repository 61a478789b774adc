/*
 * Loads animation definitions from JSON files in the mobs_animations resource folder and turns
 * each into a replacement entity renderer. On each reload, apply parses every file and checks it
 * for the registry and model objects and a known entity type. It stores one DataType per entity
 * type in the shared static map ANIMATE_ENTITIES, then calls loadRenderer. loadRenderer reads that
 * map, registers a renderer provider per entry, chosen by renderer_type, and replaces the
 * dispatcher's renderer table using a freshly built context. DataType holds one parsed entry, and
 * RendererContext holds a context that callers can set.
 */
package com.lornevik.mods.vanilla_animations;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.lornevik.mods.vanilla_animations.client.models.VAEndermanModel;
import com.lornevik.mods.vanilla_animations.client.models.VAVillagerModel;
import com.lornevik.mods.vanilla_animations.client.models.golem.VAIronGolemModel;
import com.lornevik.mods.vanilla_animations.client.models.illager.VAEvokerModel;
import com.lornevik.mods.vanilla_animations.client.models.illager.VAPillagerModel;
import com.lornevik.mods.vanilla_animations.client.models.illager.VARavagerModel;
import com.lornevik.mods.vanilla_animations.client.models.illager.VAVindicatorModel;
import com.lornevik.mods.vanilla_animations.client.models.illager.VAWitchModel;
import com.lornevik.mods.vanilla_animations.client.models.piglin.VAPiglinModel;
import com.lornevik.mods.vanilla_animations.client.models.undead.VASkeletonModel;
import com.lornevik.mods.vanilla_animations.client.models.undead.VAZPiglinModel;
import com.lornevik.mods.vanilla_animations.client.models.undead.VAZombieModel;
import com.lornevik.mods.vanilla_animations.client.renderers.ReplacedEndermanRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.golem.ReplacedIronGolemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedEvokerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedPillagerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedRavagerRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedVindicatorRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedWitchRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.mod.ReplacedRoyalGuardRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.piglin.ReplacedPiglinRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedSkeletonRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedZPiglinRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.ReplacedZombieRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.villager.ReplacedVillagerRenderer;
import com.lornevik.mods.vanilla_animations.entities.animation.EvokerAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.PiglinAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.PillagerAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.SkeletonAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.VillagerAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.VindicatorAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.WitchAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.ZPiglinAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.ZombieAnimation;
import com.lornevik.mods.vanilla_animations.entities.animation.mods.RoyalGuardAnimation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * As a SimpleJsonResourceReloadListener, the superclass reads each JSON file under the folder
 * named in the constructor and parses it with GSON. It hands the results to apply as a map from
 * resource id to parsed JSON, so apply itself never touches files.
 */
public class VADataLoader extends SimpleJsonResourceReloadListener {
    /**
     * Filled by apply and read by loadRenderer. It is keyed by the resolved EntityType, so two
     * files naming the same entity leave a single entry. The map is public, static and mutable,
     * and is shared by every instance of this loader.
     */
    public static Map<EntityType<?>,DataType> ANIMATE_ENTITIES = new HashMap<>();

    /**
     * Shared holder whose getContext returns null until something calls setContext on it.
     */
    public static RendererContext CONTEXT = new RendererContext();

    /**
     * Default Gson instance passed to the superclass, which uses it to turn each file's text into
     * the JsonElement values apply receives.
     */
    private static final Gson GSON = new GsonBuilder().create();

    public VADataLoader() {
        // The folder name chosen here decides which files are read. For example, a file at
        // mobs_animations/zombie.json in namespace examplemod arrives in apply under the id
        // examplemod:zombie.
        super(GSON, "mobs_animations");
    }
    //读取扫描到的json数据，存储到全局变量中
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsonMap, @NotNull ResourceManager resourceManager, @NotNull ProfilerFiller profiler) {
        // Clearing first makes each reload start empty, so an entity whose file has been removed
        // drops out of the map instead of keeping its old entry.
        ANIMATE_ENTITIES.clear();
        LogUtils.getLogger().info("Start Loading Animation Project");
        // An empty map only logs this warning. The loop below then does nothing, and loadRenderer
        // returns at once because ANIMATE_ENTITIES stays empty.
        if(jsonMap.isEmpty()) LogUtils.getLogger().warn("Don't find any Animation Project");

        // Each file is handled on its own: a missing registry or model object logs a warning and
        // skips only that file. Expected layout, for example:
        // {"entity_type":"minecraft:zombie","registry":{"renderer_type":"zombie","render_armor":true,"model":{"model_location":...,"texture_location":...,"animation_location":...}}}.
        jsonMap.forEach((resourceLocation,jsonElement) -> {
            // getAsJsonObject requires the top-level value to be a JSON object. For an array or a
            // bare primitive it throws, and nothing in this loop catches that.
            JsonObject json = jsonElement.getAsJsonObject();
            // Gson's getAsJsonObject returns null when the member is absent, which is what the
            // null check below relies on to choose the warning branch.
            JsonObject data = json.getAsJsonObject("registry");
            if(data != null) {
                // model sits inside registry, not at the top level, and carries the three resource
                // locations that the renderer's model later returns.
                JsonObject model = data.getAsJsonObject("model");
                if(model != null) {
                    // Every key below is optional; a missing key keeps the default assigned on
                    // these lines. Note that entity_type is read from the top-level object, while
                    // the other keys come from registry or from model.
                    String rendererType = "";
                    ResourceLocation entityType = new ResourceLocation("");
                    ResourceLocation textureLocation = new ResourceLocation("");
                    ResourceLocation animationLocation = new ResourceLocation("");
                    ResourceLocation modelLocation = new ResourceLocation("");
                    boolean shouldRenderArmor = false;
                    boolean shouldHaveExtraData = false;

                    if(data.has("renderer_type")) rendererType = data.getAsJsonPrimitive("renderer_type").getAsString();
                    // Strings become ResourceLocations, whose constructor throws on characters it
                    // does not allow, such as upper-case letters. That exception is not caught
                    // here, so it ends the whole apply before loadRenderer runs, leaving the map
                    // with only the files handled so far. An id without a colon, such as zombie,
                    // falls into the minecraft namespace.
                    if(json.has("entity_type")) entityType = new ResourceLocation(json.getAsJsonPrimitive("entity_type").getAsString());
                    if(model.has("model_location")) modelLocation = new ResourceLocation(model.getAsJsonPrimitive("model_location").getAsString());
                    if(model.has("texture_location")) textureLocation = new ResourceLocation(model.getAsJsonPrimitive("texture_location").getAsString());
                    if(model.has("animation_location")) animationLocation = new ResourceLocation(model.getAsJsonPrimitive("animation_location").getAsString());
                    // Gson's getAsBoolean also accepts a string value: "true", in any letter case,
                    // gives true, and any other string gives false.
                    if(data.has("render_armor")) shouldRenderArmor = data.getAsJsonPrimitive("render_armor").getAsBoolean();
                    if(data.has("extra_goal")) shouldHaveExtraData = data.getAsJsonPrimitive("extra_goal").getAsBoolean();


                    // The lookup goes through the Forge entity-type registry. An entry is kept
                    // only when the result is not EntityType.f_20510_ and the id's text is neither
                    // pig nor minecraft:pig. Otherwise the entity_type warning is logged, the file
                    // is skipped, and the remaining files still load.
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(entityType);

                    // unknown ids resolve to the registry default (pig), so pig is treated as missing
                    if(type != EntityType.f_20510_ && !entityType.toString().equals("pig") && !entityType.toString().equals("minecraft:pig")) {
                        // getPreparedPath turns the id back into the file path inside the
                        // mobs_animations folder, so the log line names the JSON file that was
                        // actually read.
                        LogUtils.getLogger().info("Loaded Animation Project :" + getPreparedPath(resourceLocation));
                        // put overwrites any earlier entry. If two files name the same entity
                        // type, whichever one the iteration reaches last wins, and that order
                        // comes from jsonMap rather than from this code.
                        ANIMATE_ENTITIES.put(type,new DataType(rendererType,entityType,textureLocation,animationLocation,modelLocation,shouldRenderArmor,shouldHaveExtraData));
                    } else LogUtils.getLogger().warn("Data Format Error : Object \"entity_type\" is null");
                }
                else LogUtils.getLogger().warn("Data Format Error : Missing Object \"model\"");
            }
            else LogUtils.getLogger().warn("Data Format Error : Missing Object \"registry\"");
        });

        // The map is printed through HashMap.toString. Since DataType defines no toString, each
        // value appears with Object's default text rather than its fields.
        LogUtils.getLogger().info("End Loading Animation Projectile, \n\tAll Loaded Animation Projects : " + ANIMATE_ENTITIES.toString());
        // Called only after every file has been read, because loadRenderer walks the finished map
        // and rebuilds the renderer table from it in one pass.
        loadRenderer();
    }


    //通过数据动态加载对应的模型
    protected void loadRenderer(){
        // With an empty map this method does nothing: no provider is registered and the dispatcher
        // table is not replaced. This method also removes nothing from EntityRenderers.f_174031_,
        // so providers put there by an earlier reload remain.
        if(!ANIMATE_ENTITIES.isEmpty()) {
            // The dispatcher is fetched once up front. It is reused both to build the new context
            // and as the object whose table is replaced at the end.
            EntityRenderDispatcher entityRenderDispatcher = Minecraft.m_91087_().m_91290_();

            // The map key is not used inside this loop; each entry's type is looked up again from
            // the id stored in dataType.entityType.
            ANIMATE_ENTITIES.forEach((type,dataType) -> {
                // This repeats the registry lookup from apply. The null check in each case guards
                // the put, so a type that resolves to null simply gets no provider.
                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(dataType.entityType);
                // renderer_type picks the renderer and model classes, so it must equal one of
                // these exact, case-sensitive strings; note that ironGolem is camel case while
                // zombified_piglin uses an underscore. Any other value matches no case and
                // registers nothing, yet it still reaches the log line after the switch. Arrow
                // cases never fall through.
                switch (dataType.rendererType) {
                    case "evoker" -> {
                        // Each provider is a lambda that builds a new renderer and a new anonymous
                        // model whenever it is invoked. Both capture dataType, so the model
                        // returns this entry's model, texture and animation locations rather than
                        // fixed ones, and the same pattern repeats in every case below.
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedEvokerRenderer(e, new VAEvokerModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            }){

                                // Armor is drawn only when render_armor was true. When it is
                                // false, every bone gets null here instead of the superclass's
                                // choice; when it is true, the call defers to the superclass.
                                // Every case that has this override uses the same rule.
                                @Override
                                protected ItemStack getArmorForBone(String boneName, EvokerAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    case "pillager" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedPillagerRenderer(e, (new VAPillagerModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            })){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, PillagerAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    case "vindicator" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedVindicatorRenderer(e, (new VAVindicatorModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            })){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, VindicatorAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    // The ravager renderer has no getArmorForBone override, so render_armor has no
                    // effect for this type. The same holds for ironGolem and enderman below.
                    case "ravager" -> {
                        if (entityType != null)
                            EntityRenderers.f_174031_.put(entityType, (e) -> new ReplacedRavagerRenderer(e, new VARavagerModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }

                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }

                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            }));
                    }
                    // royal_guard reuses the vindicator model class but pairs it with its own
                    // renderer, whose armor hook takes a RoyalGuardAnimation.
                    case "royal_guard" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedRoyalGuardRenderer(e, (new VAVindicatorModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            })){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, RoyalGuardAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    case "witch" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedWitchRenderer(e, (new VAWitchModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            })){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, WitchAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    case "skeleton" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedSkeletonRenderer(e, new VASkeletonModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            }){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, SkeletonAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    // stary builds the same renderer and model classes as skeleton, including the
                    // armor rule; only the renderer_type string differs.
                    case "stary" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedSkeletonRenderer(e, (new VASkeletonModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            })){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, SkeletonAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    // Like ravager, this case wraps the model with no armor override, so only the
                    // three resource locations come from the entry.
                    case "ironGolem" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedIronGolemRenderer(e, new VAIronGolemModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            }));
                    }
                    case "enderman" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedEndermanRenderer(e, new VAEndermanModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            }));
                    }
                    case "piglin" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedPiglinRenderer(e, new VAPiglinModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            }){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, PiglinAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    case "villager" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedVillagerRenderer(e, (new VAVillagerModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            })){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, VillagerAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    case "zombie" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedZombieRenderer(e, (new VAZombieModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            })){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, ZombieAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                    case "zombified_piglin" -> {
                        if(entityType != null)
                            EntityRenderers.f_174031_.put(entityType,(e)->new ReplacedZPiglinRenderer(e, (new VAZPiglinModel() {
                                @Override
                                public ResourceLocation getModelResource(Object object) {
                                    return dataType.modelLocation;
                                }
                                @Override
                                public ResourceLocation getTextureResource(Object object) {
                                    return dataType.textureLocation;
                                }
                                @Override
                                public ResourceLocation getAnimationResource(Object animatable) {
                                    return dataType.animationLocation;
                                }
                            })){
                                @Override
                                protected ItemStack getArmorForBone(String boneName, ZPiglinAnimation currentEntity) {
                                    return dataType.shouldRenderArmor ? super.getArmorForBone(boneName,currentEntity) : null;
                                }
                            });
                    }
                }

                // Logs every entry whose type resolved, even when its renderer_type matched no
                // case and no provider was put.
                if(entityType != null)
                    LogUtils.getLogger().info(String.format("load entity renderer %s",entityType.m_147048_()));
            });

            // rebuild the dispatcher's renderer map so the newly registered providers take effect
            EntityRendererProvider.Context context = new EntityRendererProvider.Context(entityRenderDispatcher, Minecraft.m_91087_().m_91291_(), Minecraft.m_91087_().m_91289_(),entityRenderDispatcher.m_234586_(), Minecraft.m_91087_().m_91098_(),Minecraft.m_91087_().m_167973_(),Minecraft.m_91087_().f_91062_);
            // The assignment replaces f_114362_ on the dispatcher outright with the value built
            // from the context above. That context is assembled fresh from the current client
            // objects on every call, never reused from CONTEXT.
            entityRenderDispatcher.f_114362_ = EntityRenderers.m_174049_(context);
        }
    }

    /**
     * One parsed file's settings, with every field final, so it cannot change after construction.
     * apply builds it with the first constructor, and the renderer lambdas keep reading its fields
     * for as long as their provider exists.
     */
    public static class DataType {

        /**
         * Compared as an exact string by the switch in loadRenderer to choose the renderer class.
         */
        public final String rendererType;
        /**
         * The id as written in entity_type; loadRenderer looks the type up again from this value.
         */
        public final ResourceLocation entityType;
        public final ResourceLocation textureLocation;
        public final ResourceLocation animationLocation;
        public final ResourceLocation modelLocation;
        /**
         * Read only by the getArmorForBone overrides; false makes them return null for every bone.
         */
        public final boolean shouldRenderArmor;
        public final boolean shouldHaveExtraData;

        /**
         * Null when built by the first constructor. The second constructor stores the map it is
         * given.
         */
        @Nullable
        public final Map<Integer,Map<String,String>> custom_action;

        /**
         * Leaves custom_action null; the parameter order matches the field order above.
         */
        public DataType(String rendererType,ResourceLocation entityType, ResourceLocation textureLocation, ResourceLocation animationLocation,
                        ResourceLocation modelLocation, boolean shouldRenderArmor,boolean shouldHaveExtraData) {
            this.rendererType = rendererType;
            this.entityType = entityType;
            this.textureLocation = textureLocation;
            this.animationLocation = animationLocation;
            this.modelLocation = modelLocation;
            this.shouldRenderArmor = shouldRenderArmor;
            this.shouldHaveExtraData = shouldHaveExtraData;
            custom_action = null;
        }

        /**
         * Takes the extra map second, ahead of the locations. extraData is stored as the same
         * reference, so later changes to the caller's map show through custom_action.
         */
        public DataType(String rendererType,@NotNull Map<Integer,Map<String,String>> extraData,ResourceLocation entityType, ResourceLocation textureLocation, ResourceLocation animationLocation,
                        ResourceLocation modelLocation, boolean shouldRenderArmor,boolean shouldHaveExtraData) {
            this.rendererType = rendererType;
            this.entityType = entityType;
            this.textureLocation = textureLocation;
            this.animationLocation = animationLocation;
            this.modelLocation = modelLocation;
            this.shouldRenderArmor = shouldRenderArmor;
            this.shouldHaveExtraData = shouldHaveExtraData;
            custom_action = extraData;
        }
    }

    /**
     * Mutable holder for a renderer context, exposed through the static CONTEXT field so other
     * code can share one value.
     */
    public static class RendererContext {

        /**
         * Null until setContext is called; getContext hands back exactly what was last stored.
         */
        protected EntityRendererProvider.Context context;

        public EntityRendererProvider.Context getContext() {
            return context;
        }

        /**
         * Replaces any context set before; passing null clears it.
         */
        public void setContext(EntityRendererProvider.Context context) {
            this.context = context;
        }
    }
}
