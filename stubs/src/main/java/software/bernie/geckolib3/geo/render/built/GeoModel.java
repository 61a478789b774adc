// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.geo.render.built.GeoModel: the bone tree of one .geo.json file.
package software.bernie.geckolib3.geo.render.built;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class GeoModel {
    public final List<GeoBone> topLevelBones = new ArrayList<>();

    /** The bone with that name anywhere in the tree. */
    public Optional<GeoBone> getBone(String name) {
        return allBones().stream().filter(b -> b.getName().equals(name)).findFirst();
    }

    /** Stand-in only: every bone, parents before children. */
    public List<GeoBone> allBones() {
        List<GeoBone> out = new ArrayList<>();
        for (GeoBone b : topLevelBones) collect(b, out);
        return out;
    }

    private static void collect(GeoBone bone, List<GeoBone> out) {
        out.add(bone);
        for (GeoBone c : bone.childBones) collect(c, out);
    }
}
