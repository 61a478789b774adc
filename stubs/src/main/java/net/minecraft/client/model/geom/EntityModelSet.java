// Stand-in for Minecraft 1.19.2 net.minecraft.client.model.geom.EntityModelSet: bakes the humanoid armour layers.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityModelSet {
    /** bakeLayer: the layer's root part; the armour layers hold the humanoid parts (no cubes here). */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        // Only the player armour layers exist here.
        if (layer != ModelLayers.f_171164_ && layer != ModelLayers.f_171165_) throw new IllegalArgumentException("No model for layer " + layer);
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        for (String name : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) parts.put(name, new ModelPart(name));
        return new ModelPart("root", parts);
    }
}
