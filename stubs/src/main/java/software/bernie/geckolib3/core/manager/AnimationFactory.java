// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.core.manager.AnimationFactory: one AnimationData per instance id.
package software.bernie.geckolib3.core.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import software.bernie.geckolib3.core.IAnimatable;

public class AnimationFactory {
    private final IAnimatable animatable;
    private final Map<Integer, AnimationData> animationDataMap = new ConcurrentHashMap<>();

    public AnimationFactory(IAnimatable animatable) { this.animatable = animatable; }

    /**
     * The data for one instance id (the replaced renderers use the entity id). Created on first use, which is when
     * the animatable's registerControllers is called for it - once per id.
     */
    public AnimationData getOrCreateAnimationData(int uniqueID) {
        return animationDataMap.computeIfAbsent(uniqueID, id -> {
            AnimationData data = new AnimationData();
            animatable.registerControllers(data);
            return data;
        });
    }

    /** Stand-in only: every instance id seen so far with its data. */
    public Map<Integer, AnimationData> getAnimationDataMap() { return animationDataMap; }
}
