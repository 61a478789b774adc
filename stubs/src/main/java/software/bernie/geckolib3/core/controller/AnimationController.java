// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.core.controller.AnimationController: runs its predicate and keeps the chosen animation.
package software.bernie.geckolib3.core.controller;

import java.util.List;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.RawAnimation;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }

    protected T animatable;
    protected IAnimationPredicate<T> animationPredicate;
    private final String name;
    public float transitionLengthTicks;
    /** Playback speed multiplier; predicates assign it directly. */
    public double animationSpeed = 1;
    private AnimationBuilder currentAnimationBuilder;
    private RawAnimation currentAnimation;

    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> animationPredicate) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLengthTicks = transitionLengthTicks;
        this.animationPredicate = animationPredicate;
    }

    /** Queues the builder's animations unless the same queue is already playing (as GeckoLib does). */
    public void setAnimation(AnimationBuilder builder) {
        List<RawAnimation> list = builder == null ? List.of() : builder.getRawAnimationList();
        if (list.isEmpty()) {
            currentAnimationBuilder = null;
            currentAnimation = null;
        } else if (currentAnimationBuilder == null || !list.equals(currentAnimationBuilder.getRawAnimationList())) {
            currentAnimationBuilder = builder;
            currentAnimation = list.get(0);
        }
    }

    public void setAnimationSpeed(double animationSpeed) { this.animationSpeed = animationSpeed; }

    public String getName() { return name; }

    /**
     * Stand-in only (GeckoLib does this inside process()): runs the predicate once with a copy of the event whose
     * getController() is this controller, and returns what it answered.
     */
    public PlayState runPredicate(AnimationEvent<T> event) {
        AnimationEvent<T> own = new AnimationEvent<>(event.getAnimatable(), event.getLimbSwing(), event.getLimbSwingAmount(),
                event.getPartialTick(), event.isMoving(), event.getExtraData());
        own.setController(this);
        return animationPredicate.test(own);
    }

    // ---- stand-in only: read back what the predicate chose ----

    /** Name of the animation playing now (first of the current queue), or null if none was set. */
    public String getCurrentAnimationName() { return currentAnimation == null ? null : currentAnimation.animationName; }

    public double getAnimationSpeed() { return animationSpeed; }
}
