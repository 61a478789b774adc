// Stand-in for Minecraft 1.19.2 com.mojang.math.Quaternion (only what the mod and the stand-in PoseStack use).
package com.mojang.math;

public final class Quaternion {
    /**
     * These components are final here, while Minecraft's Quaternion is mutable and changes in
     * place through mul, conj and normalize.
     */
    private final float i, j, k, r;

    public Quaternion(float i, float j, float k, float r) {
        this.i = i; this.j = j; this.k = k; this.r = r;
    }

    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        double half = (degrees ? Math.toRadians(angle) : angle) / 2;
        float s = (float) Math.sin(half);
        this.i = axis.x() * s; this.j = axis.y() * s; this.k = axis.z() * s; this.r = (float) Math.cos(half);
    }

    public float i() { return i; }
    public float j() { return j; }
    public float k() { return k; }
    public float r() { return r; }

    @Override
    public String toString() { return "Quaternion[" + r + " + " + i + "i + " + j + "j + " + k + "k]"; }
}
