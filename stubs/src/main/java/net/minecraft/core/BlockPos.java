// Stand-in for Minecraft 1.19.2 net.minecraft.core.BlockPos (only the members the mod uses).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }

    @Override public BlockPos m_7495_() { return m_7918_(0, -1, 0); }
    @Override public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
    @Override public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); }

    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
        List<BlockPos> all = new ArrayList<>();
        // Builds every position up front as a new BlockPos, with z varying fastest; the game's
        // version lazily yields one reused mutable position, with x varying fastest.
        for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++)
            for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++)
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++) all.add(new BlockPos(x, y, z));
        return all;
    }

    public static Stream<BlockPos> m_121921_(AABB box) {
        List<BlockPos> all = new ArrayList<>();
        m_121976_(Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_), Mth.m_14107_(box.f_82290_), Mth.m_14107_(box.f_82291_), Mth.m_14107_(box.f_82292_), Mth.m_14107_(box.f_82293_)).forEach(all::add);
        return all.stream();
    }
}
