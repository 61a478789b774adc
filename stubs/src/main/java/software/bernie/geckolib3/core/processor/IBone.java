// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.core.processor.IBone (rotations in radians, positions in model pixels).
package software.bernie.geckolib3.core.processor;

public interface IBone {
    String getName();

    float getRotationX();
    float getRotationY();
    float getRotationZ();
    void setRotationX(float value);
    /**
     * Unlike GeckoLib's IBone, this stub has no setRotationZ and no scale setters.
     */
    void setRotationY(float value);

    float getPositionX();
    float getPositionY();
    float getPositionZ();
    void setPositionX(float value);
    void setPositionY(float value);
    void setPositionZ(float value);

    float getScaleX();
    float getScaleY();
    float getScaleZ();

    boolean isHidden();
    void setHidden(boolean hidden);
}
