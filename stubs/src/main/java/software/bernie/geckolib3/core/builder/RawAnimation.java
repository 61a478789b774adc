// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.core.builder.RawAnimation: one queued animation name and loop.
package software.bernie.geckolib3.core.builder;

import java.util.Objects;

public class RawAnimation {
    public String animationName;
    public ILoopType loopType;

    public RawAnimation(String animationName, ILoopType loopType) {
        this.animationName = animationName;
        this.loopType = loopType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation r && Objects.equals(animationName, r.animationName) && Objects.equals(loopType, r.loopType);
    }

    @Override
    public int hashCode() { return Objects.hash(animationName, loopType); }

    @Override
    public String toString() { return animationName + "/" + loopType; }
}
