// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.control.MoveControl (only the members the mod uses).
// Walks the mob toward the wanted position at its movement speed times the speed modifier, or strafes.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob f_24974_;
    private double wantedX, wantedY, wantedZ, speedModifier;
    private float strafeForwards, strafeRight;
    private Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    public void m_6849_(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed; operation = Operation.MOVE_TO;
    }
    public void m_24988_(float forwards, float right) { strafeForwards = forwards; strafeRight = right; speedModifier = 0.25; operation = Operation.STRAFE; }
    public boolean m_24995_() { return operation == Operation.MOVE_TO; }
    public double m_24999_() { return speedModifier; }
    public void stop() { operation = Operation.WAIT; }

    /**
     * The game sets the mob's forward and sideways input and lets its travel step move it, jumping
     * up steps and zeroing input in WAIT; this stub adds velocity directly, never jumps and does
     * nothing in WAIT.
     */
    public void m_8126_() {
        double speed = f_24974_.m_21133_(Attributes.f_22279_) * speedModifier;
        Vec3 dir = Vec3.f_82478_;
        if (operation == Operation.MOVE_TO) {
            double dx = wantedX - f_24974_.m_20185_(), dz = wantedZ - f_24974_.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist < 0.05) { operation = Operation.WAIT; return; }
            float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0 / Math.PI) - 90.0F;
            f_24974_.m_146922_(f_24974_.m_146908_() + Mth.m_14036_(Mth.m_14177_(yaw - f_24974_.m_146908_()), -90.0F, 90.0F));
            dir = new Vec3(dx / dist, 0, dz / dist).m_82490_(Math.min(speed, dist));
            operation = Operation.WAIT;
        } else if (operation == Operation.STRAFE) {
            float rad = f_24974_.m_146908_() * ((float) Math.PI / 180F);
            double s = Mth.m_14031_(rad), c = Mth.m_14089_(rad);
            dir = new Vec3(-s * strafeForwards - c * strafeRight, 0, c * strafeForwards - s * strafeRight).m_82541_().m_82490_(speed);
            operation = Operation.WAIT;
        } else {
            return;
        }
        // accelerate so that, against ground friction, the steady speed is the wanted one
        f_24974_.m_20256_(f_24974_.m_20184_().m_82520_(dir.f_82479_ * 0.454, 0, dir.f_82481_ * 0.454));
    }

    public enum Operation { WAIT, MOVE_TO, STRAFE }
}
