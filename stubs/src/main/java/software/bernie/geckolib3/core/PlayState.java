// Stand-in for GeckoLib 3.1 software.bernie.geckolib3.core.PlayState.
package software.bernie.geckolib3.core;

public enum PlayState {
    CONTINUE, STOP
}
