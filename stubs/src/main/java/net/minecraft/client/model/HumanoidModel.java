// Stand-in for Minecraft 1.19.2 net.minecraft.client.model.HumanoidModel (only the members the mod uses).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_ = new ModelPart("head");
    public final ModelPart f_102810_ = new ModelPart("body");
    public final ModelPart f_102811_ = new ModelPart("right_arm");
    public final ModelPart f_102812_ = new ModelPart("left_arm");
    public final ModelPart f_102813_ = new ModelPart("right_leg");
    public final ModelPart f_102814_ = new ModelPart("left_leg");

    /** Stand-in constructor: vanilla bakes the parts from a model layer; here they are plain named parts. */
    public HumanoidModel() {}
}
