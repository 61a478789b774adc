// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.model.provider.IAnimatableModelProvider (unbounded E, as in GeckoLib).
package software.bernie.geckolib3.model.provider;

import net.minecraft.resources.ResourceLocation;

public interface IAnimatableModelProvider<E> {
    ResourceLocation getAnimationResource(E animatable);
}
