// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.util.RenderUtils: moves a PoseStack into a bone's space.
package software.bernie.geckolib3.util;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import software.bernie.geckolib3.geo.render.built.GeoBone;

public class RenderUtils {
    public static void translateMatrixToBone(PoseStack poseStack, GeoBone bone) {
        poseStack.m_85837_(-bone.getPositionX() / 16f, bone.getPositionY() / 16f, bone.getPositionZ() / 16f);
    }

    public static void rotateMatrixAroundBone(PoseStack poseStack, GeoBone bone) {
        if (bone.getRotationZ() != 0) poseStack.m_85845_(Vector3f.f_122227_.m_122240_((float) Math.toDegrees(bone.getRotationZ())));
        if (bone.getRotationY() != 0) poseStack.m_85845_(Vector3f.f_122225_.m_122240_((float) Math.toDegrees(bone.getRotationY())));
        if (bone.getRotationX() != 0) poseStack.m_85845_(Vector3f.f_122223_.m_122240_((float) Math.toDegrees(bone.getRotationX())));
    }

    public static void scaleMatrixForBone(PoseStack poseStack, GeoBone bone) {
        poseStack.m_85841_(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
    }

    public static void translateToPivotPoint(PoseStack poseStack, GeoBone bone) {
        poseStack.m_85837_(bone.getPivotX() / 16f, bone.getPivotY() / 16f, bone.getPivotZ() / 16f);
    }

    public static void translateAwayFromPivotPoint(PoseStack poseStack, GeoBone bone) {
        poseStack.m_85837_(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
    }

    /** Position, then rotation and scale about the pivot: the pose the bone's cubes are drawn in. */
    public static void prepMatrixForBone(PoseStack poseStack, GeoBone bone) {
        translateMatrixToBone(poseStack, bone);
        translateToPivotPoint(poseStack, bone);
        rotateMatrixAroundBone(poseStack, bone);
        scaleMatrixForBone(poseStack, bone);
        translateAwayFromPivotPoint(poseStack, bone);
    }
}
