// Stand-in for Minecraft 1.19.2 com.mojang.math.Vector3d (only what the mod uses).
package com.mojang.math;

public class Vector3d {
    public double f_86214_;
    public double f_86215_;
    public double f_86216_;

    public Vector3d(double x, double y, double z) {
        this.f_86214_ = x; this.f_86215_ = y; this.f_86216_ = z;
    }

    @Override
    public String toString() { return "[" + f_86214_ + ", " + f_86215_ + ", " + f_86216_ + "]"; }
}
