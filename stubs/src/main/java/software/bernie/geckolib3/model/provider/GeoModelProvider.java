// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.model.provider.GeoModelProvider (unbounded T, as in GeckoLib).
package software.bernie.geckolib3.model.provider;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.resource.GeckoLibCache;

public abstract class GeoModelProvider<T> {
    /** The model read from the classpath for that location (cached; empty with a warning if missing). */
    public GeoModel getModel(ResourceLocation location) {
        return GeckoLibCache.getInstance().getGeoModel(location);
    }

    public abstract ResourceLocation getModelResource(T object);

    public abstract ResourceLocation getTextureResource(T object);
}
