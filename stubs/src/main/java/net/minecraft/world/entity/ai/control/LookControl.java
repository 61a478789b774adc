// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.control.LookControl (only the members the mod uses).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRotSpeed, xMaxRotAngle;
    private int lookAtCooldown;

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    public void m_148051_(Entity entity) { m_24960_(entity, f_24937_.m_8085_(), f_24937_.m_8132_()); }
    public void m_24960_(Entity entity, float yMax, float xMax) { m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMax, xMax); }
    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, f_24937_.m_8085_(), f_24937_.m_8132_()); }
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        wantedX = x; wantedY = y; wantedZ = z; yMaxRotSpeed = yMax; xMaxRotAngle = xMax; lookAtCooldown = 2;
    }
    public boolean m_186069_() { return lookAtCooldown > 0; }

    /** Turns the head toward the wanted point, at most the set speed per tick. */
    public void m_8128_() {
        // When the cooldown is spent this stub leaves the head alone, while the game turns the
        // head back toward the body, and the game also resets the pitch to zero every tick.
        if (lookAtCooldown <= 0) return;
        --lookAtCooldown;
        double dx = wantedX - f_24937_.m_20185_(), dy = wantedY - f_24937_.m_20188_(), dz = wantedZ - f_24937_.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
        float head = f_24937_.m_6080_();
        f_24937_.m_5616_(head + Mth.m_14036_(Mth.m_14177_(yaw - head), -yMaxRotSpeed, yMaxRotSpeed));
        f_24937_.m_146926_(f_24937_.m_146909_() + Mth.m_14036_(Mth.m_14177_(pitch - f_24937_.m_146909_()), -xMaxRotAngle, xMaxRotAngle));
    }
}
