// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.core.IAnimatableModel (the methods AnimatedGeoModel carries).
package software.bernie.geckolib3.core;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.AnimationProcessor;

@SuppressWarnings("rawtypes")
public interface IAnimatableModel<E> {
    void setCustomAnimations(E animatable, int instanceId, AnimationEvent animationEvent);

    AnimationProcessor getAnimationProcessor();

    default void setMolangQueries(IAnimatable animatable, double currentTick) {}
}
