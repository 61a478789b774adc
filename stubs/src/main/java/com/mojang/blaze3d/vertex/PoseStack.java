// Stand-in for Minecraft 1.19.2 com.mojang.blaze3d.vertex.PoseStack: a real matrix stack, readable (no GPU).
package com.mojang.blaze3d.vertex;

import com.mojang.math.Quaternion;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** One entry: a row-major 4x4 matrix plus the product of the scale() calls made on it. */
    private record Pose(double[] m, float[] scale) {
        Pose copy() { return new Pose(m.clone(), scale.clone()); }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, new float[] {1, 1, 1}));
    }

    /** pushPose */
    public void m_85836_() { stack.push(stack.peek().copy()); }

    /** popPose */
    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("PoseStack: pop without push");
        stack.pop();
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        mul(new double[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1});
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        mul(new double[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
        float[] s = stack.peek().scale();
        s[0] *= x; s[1] *= y; s[2] *= z;
    }

    /** mulPose */
    public void m_85845_(Quaternion q) {
        double x = q.i(), y = q.j(), z = q.k(), w = q.r();
        mul(new double[] {
                1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 0,
                2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 0,
                2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y), 0,
                0, 0, 0, 1});
    }

    private void mul(double[] b) {
        double[] a = stack.peek().m(), r = new double[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++) r[i * 4 + j] += a[i * 4 + k] * b[k * 4 + j];
        System.arraycopy(r, 0, a, 0, 16);
    }

    // ---- stand-in only: read the current state ----

    /** Number of pushes currently open (0 = only the base pose). */
    public int depth() { return stack.size() - 1; }

    /** Product of all scale() calls still on the stack, per axis. */
    public float[] currentScale() { return stack.peek().scale().clone(); }

    /** Where the local origin lands: the translation column of the current matrix. */
    public double[] translation() { return transform(0, 0, 0); }

    /** The point (x, y, z) of the current local space, in the space of the base pose. */
    public double[] transform(double x, double y, double z) {
        double[] m = stack.peek().m();
        return new double[] {m[0] * x + m[1] * y + m[2] * z + m[3], m[4] * x + m[5] * y + m[6] * z + m[7], m[8] * x + m[9] * y + m[10] * z + m[11]};
    }
}
