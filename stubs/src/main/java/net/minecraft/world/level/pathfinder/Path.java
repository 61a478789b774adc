// Stand-in for Minecraft 1.19.2 net.minecraft.world.level.pathfinder.Path (only the members the mod uses).
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private int next;

    public Path(List<Node> nodes, BlockPos target) { this.nodes = nodes; this.target = target; }

    public Node m_77395_() { return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1); }
    public boolean m_77392_() { return next >= nodes.size(); }
    public Node m_77401_() { return nodes.get(next); }
    public void m_77374_() { ++next; }
    public int m_77398_() { return nodes.size(); }
    public BlockPos m_77406_() { return target; }
}
