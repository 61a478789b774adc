// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.model.AnimatedGeoModel: loads the bones, runs the controllers each frame.
package software.bernie.geckolib3.model;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.IAnimatableModel;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.processor.AnimationProcessor;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.provider.GeoModelProvider;
import software.bernie.geckolib3.model.provider.IAnimatableModelProvider;
import software.bernie.geckolib3.resource.GeckoLibCache;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AnimatedGeoModel<T extends IAnimatable> extends GeoModelProvider<T> implements IAnimatableModel<T>, IAnimatableModelProvider<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger("GeckoLib");
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();
    private final AnimationProcessor animationProcessor = new AnimationProcessor();
    private GeoModel currentModel;

    protected AnimatedGeoModel() {}

    /**
     * One frame of animation for one instance: registers the controllers on first use (through the factory), puts
     * the bones back to their file pose, sets the Molang queries and runs every controller's predicate. Subclasses
     * add code animations after calling super. Nothing runs while the game is paused.
     */
    @Override
    public void setCustomAnimations(T animatable, int instanceId, AnimationEvent animationEvent) {
        AnimationData data = animatable.getFactory().getOrCreateAnimationData(instanceId);
        getModel(getModelResource(animatable));
        if (Minecraft.m_91087_().m_91104_() && !data.shouldPlayWhilePaused) return;
        data.tick++;
        for (Object bone : animationProcessor.getModelRendererList()) if (bone instanceof GeoBone b) b.resetToInitialSnapshot();
        setMolangQueries(animatable, data.tick);
        ResourceLocation animations = getAnimationResource(animatable);
        for (AnimationController controller : data.getAnimationControllers().values()) {
            String before = controller.getCurrentAnimationName();
            controller.runPredicate(animationEvent);
            String now = controller.getCurrentAnimationName();
            if (now != null && !now.equals(before) && animations != null) {
                Set<String> known = GeckoLibCache.getInstance().getAnimationNames(animations);
                if (known != null && !known.contains(now) && WARNED.add(animations + "#" + now)) LOGGER.warn("Could not find animation {} in {}", now, animations);
            }
        }
    }

    /** The pre-3.1.x entry point; delegates to setCustomAnimations. */
    @Deprecated
    public void setLivingAnimations(T animatable, Integer instanceId, AnimationEvent animationEvent) {
        setCustomAnimations(animatable, instanceId, animationEvent);
    }

    /** Default queries: the animation time in seconds. */
    @Override
    public void setMolangQueries(IAnimatable animatable, double currentTick) {
        GeckoLibCache.getInstance().parser.setValue("query.anim_time", currentTick / 20);
    }

    @Override
    public AnimationProcessor getAnimationProcessor() { return animationProcessor; }

    /** Loads (cached) the model and, when it differs from the last one, hands its bones to the processor. */
    @Override
    public GeoModel getModel(ResourceLocation location) {
        GeoModel model = super.getModel(location);
        if (model != currentModel) {
            animationProcessor.clearModelRendererList();
            for (IBone bone : model.allBones()) animationProcessor.registerModelRenderer(bone);
            currentModel = model;
        }
        return model;
    }
}
