// Stand-in for Forge 1.19.2 net.minecraftforge.event.entity.living.LivingChangeTargetEvent (only what the mod uses).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity originalTarget;
    /**
     * Fixed in this stub; Forge's event lets listeners replace it through setNewTarget.
     */
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget, LivingEntity newTarget) {
        super(entity);
        this.originalTarget = originalTarget;
        this.newTarget = newTarget;
    }

    public LivingEntity getOriginalTarget() {
        return originalTarget;
    }

    public LivingEntity getNewTarget() {
        return newTarget;
    }
}
