// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.ai.navigation.PathNavigation (only the members the mod uses).
// Paths are straight lines of walkable nodes toward the target (stopping before a wall); the mob follows them node by node.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    protected Path f_26496_;
    public double f_26497_;
    private Vec3 lastProgressPos = Vec3.f_82478_;
    private int lastProgressTick, tick;
    private boolean stuck;

    public PathNavigation(Mob mob, Level level) { this.f_26494_ = mob; this.f_26495_ = level; }

    /**
     * Ignores accuracy and searches nothing. It walks the straight line, climbing a one-block
     * step, dropping one block onto ground below and ending before a two-block wall. The game's
     * pathfinder routes around obstacles within the mob's follow range.
     */
    public Path m_7864_(BlockPos target, int accuracy) {
        BlockPos from = f_26494_.m_20183_();
        List<Node> nodes = new ArrayList<>();
        int steps = (int) Math.ceil(Math.sqrt(from.m_123331_(target)));
        int y = from.m_123342_();
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            int x = Mth.m_14107_(from.m_123341_() + (target.m_123341_() - from.m_123341_()) * t + 0.5);
            int z = Mth.m_14107_(from.m_123343_() + (target.m_123343_() - from.m_123343_()) * t + 0.5);
            if (f_26495_.isSolid(new BlockPos(x, y, z))) {
                if (f_26495_.isSolid(new BlockPos(x, y + 1, z))) break;
                ++y;
            } else if (!f_26495_.isSolid(new BlockPos(x, y - 1, z)) && f_26495_.isSolid(new BlockPos(x, y - 2, z))) {
                --y;
            }
            nodes.add(new Node(x, y, z));
        }
        return nodes.isEmpty() ? null : new Path(nodes, target);
    }
    public Path m_6570_(Entity entity, int accuracy) { return m_7864_(entity.m_20183_(), accuracy); }
    public final Path m_26524_(double x, double y, double z, int accuracy) { return m_7864_(new BlockPos(x, y, z), accuracy); }

    public boolean m_26519_(double x, double y, double z, double speed) { return m_26536_(m_26524_(x, y, z, 1), speed); }
    public boolean m_5624_(Entity entity, double speed) { return m_26536_(m_6570_(entity, 1), speed); }
    public boolean m_26536_(Path path, double speed) {
        if (path == null) { f_26496_ = null; return false; }
        f_26496_ = path;
        f_26497_ = speed;
        lastProgressTick = tick;
        lastProgressPos = f_26494_.m_20182_();
        stuck = false;
        return true;
    }
    public Path m_26570_() { return f_26496_; }
    public boolean m_26571_() { return f_26496_ == null || f_26496_.m_77392_(); }
    public boolean m_26572_() { return !m_26571_(); }
    public void m_26573_() { f_26496_ = null; }
    public boolean m_26577_() { return stuck; }
    public void m_26517_(double speed) { f_26497_ = speed; }

    public void m_7638_() {
        ++tick;
        if (m_26571_()) return;
        Node node = f_26496_.m_77401_();
        double dx = node.f_77271_ + 0.5 - f_26494_.m_20185_(), dz = node.f_77273_ + 0.5 - f_26494_.m_20189_();
        // Reaches a node within 0.6 blocks; the game's reach distance comes from the mob's width.
        if (dx * dx + dz * dz < 0.36) {
            f_26496_.m_77374_();
            if (m_26571_()) return;
            node = f_26496_.m_77401_();
        }
        f_26494_.m_21566_().m_6849_(node.f_77271_ + 0.5, node.f_77272_, node.f_77273_ + 0.5, f_26497_);
        // The game's navigation checks for being stuck every 100 ticks, not 60.
        if (tick - lastProgressTick > 60) {
            stuck = f_26494_.m_20182_().m_82557_(lastProgressPos) < 2.25;
            if (stuck) m_26573_();
            lastProgressTick = tick;
            lastProgressPos = f_26494_.m_20182_();
        }
    }
}
