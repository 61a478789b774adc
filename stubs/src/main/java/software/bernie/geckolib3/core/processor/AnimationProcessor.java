// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.core.processor.AnimationProcessor: the bones of the current model, by name.
package software.bernie.geckolib3.core.processor;

import java.util.ArrayList;
import java.util.List;
import software.bernie.geckolib3.core.IAnimatable;

public class AnimationProcessor<T extends IAnimatable> {
    private final List<IBone> modelRendererList = new ArrayList<>();

    /** The bone with that name, or null (as in GeckoLib). */
    public IBone getBone(String boneName) {
        for (IBone bone : modelRendererList) if (bone.getName().equals(boneName)) return bone;
        return null;
    }

    public void registerModelRenderer(IBone modelRenderer) { modelRendererList.add(modelRenderer); }

    public void clearModelRendererList() { modelRendererList.clear(); }

    public List<IBone> getModelRendererList() { return modelRendererList; }
}
