// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.model.provider.data.EntityModelData (extra data of an AnimationEvent).
package software.bernie.geckolib3.model.provider.data;

public class EntityModelData {
    public boolean isSitting = false;
    public boolean isChild = false;
    /** Degrees. */
    public float headPitch;
    /** Degrees: head yaw minus body yaw. */
    public float netHeadYaw;
}
