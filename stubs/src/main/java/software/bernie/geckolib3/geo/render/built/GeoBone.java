// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.geo.render.built.GeoBone: one bone of a .geo.json model.
package software.bernie.geckolib3.geo.render.built;

import com.mojang.math.Vector3d;
import java.util.ArrayList;
import java.util.List;
import software.bernie.geckolib3.core.processor.IBone;

public class GeoBone implements IBone {
    public GeoBone parent;
    public final List<GeoBone> childBones = new ArrayList<>();
    public String name;
    /** Number of cubes the file gives this bone (the stand-in does not keep their geometry). */
    public int cubeCount;
    public float rotationPointX, rotationPointY, rotationPointZ;
    private float rotX, rotY, rotZ, posX, posY, posZ, scaleX = 1, scaleY = 1, scaleZ = 1;
    private final float[] initial = new float[9];
    private boolean hidden, cubesHidden, childrenHidden;
    private Vector3d worldPosition = new Vector3d(0, 0, 0);

    /** Stand-in constructor; rotations in radians, pivot in model pixels (GeckoLib's sign conventions applied by the loader). */
    public GeoBone(GeoBone parent, String name, float pivotX, float pivotY, float pivotZ, float rotX, float rotY, float rotZ) {
        this.parent = parent;
        this.name = name;
        this.rotationPointX = pivotX; this.rotationPointY = pivotY; this.rotationPointZ = pivotZ;
        this.rotX = rotX; this.rotY = rotY; this.rotZ = rotZ;
        saveInitialSnapshot();
        if (parent != null) parent.childBones.add(this);
    }

    @Override public String getName() { return name; }
    @Override public float getRotationX() { return rotX; }
    @Override public float getRotationY() { return rotY; }
    @Override public float getRotationZ() { return rotZ; }
    @Override public void setRotationX(float v) { rotX = v; }
    @Override public void setRotationY(float v) { rotY = v; }
    @Override public float getPositionX() { return posX; }
    @Override public float getPositionY() { return posY; }
    @Override public float getPositionZ() { return posZ; }
    @Override public void setPositionX(float v) { posX = v; }
    @Override public void setPositionY(float v) { posY = v; }
    @Override public void setPositionZ(float v) { posZ = v; }
    @Override public float getScaleX() { return scaleX; }
    @Override public float getScaleY() { return scaleY; }
    @Override public float getScaleZ() { return scaleZ; }

    @Override public boolean isHidden() { return hidden; }

    /** Hides the bone's cubes and its children, as GeckoLib's setHidden(hidden) does. */
    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        this.childrenHidden = hidden;
    }

    public void setCubesHidden(boolean hidden) { this.cubesHidden = hidden; }
    public boolean cubesAreHidden() { return cubesHidden; }
    public boolean childBonesAreHiddenToo() { return childrenHidden; }

    public float getPivotX() { return rotationPointX; }
    public float getPivotY() { return rotationPointY; }
    public float getPivotZ() { return rotationPointZ; }

    /** The bone's pivot in world space as of the last time it was rendered. */
    public Vector3d getWorldPosition() { return new Vector3d(worldPosition.f_86214_, worldPosition.f_86215_, worldPosition.f_86216_); }

    /** Stand-in only: set by the renderer while drawing. */
    public void setWorldPosition(Vector3d worldPosition) { this.worldPosition = worldPosition; }

    /** Remembers the current rotation, position and scale as the pose to return to each frame. */
    public void saveInitialSnapshot() {
        // Overwrites any earlier snapshot on every call, unlike GeckoLib, which keeps only the
        // first snapshot it saves.
        float[] v = {rotX, rotY, rotZ, posX, posY, posZ, scaleX, scaleY, scaleZ};
        System.arraycopy(v, 0, initial, 0, 9);
    }

    /** Stand-in only: back to the saved pose (the stand-in plays no keyframes, so this is the pose before code animations). */
    public void resetToInitialSnapshot() {
        rotX = initial[0]; rotY = initial[1]; rotZ = initial[2];
        posX = initial[3]; posY = initial[4]; posZ = initial[5];
        scaleX = initial[6]; scaleY = initial[7]; scaleZ = initial[8];
    }

    @Override
    public String toString() { return "GeoBone[" + name + "]"; }
}
