// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.core.manager.AnimationData: the controllers of one animated instance.
package software.bernie.geckolib3.core.manager;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib3.core.controller.AnimationController;

@SuppressWarnings("rawtypes")
public class AnimationData {
    private final Map<String, AnimationController> animationControllers = new LinkedHashMap<>();
    /** Frames this instance has been animated for. */
    public double tick;
    public boolean shouldPlayWhilePaused = false;

    public AnimationController addAnimationController(AnimationController value) {
        animationControllers.put(value.getName(), value);
        return value;
    }

    /** Controllers by name, in the order they were added. */
    public Map<String, AnimationController> getAnimationControllers() { return animationControllers; }
}
