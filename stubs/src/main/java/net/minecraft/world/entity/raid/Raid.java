// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.raid.Raid (only the members the mod uses): a raid's centre, bad-omen level, state and raiders.
package net.minecraft.world.entity.raid;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Raid {
    private final ServerLevel f_37675_;
    private final RandomSource f_37685_;
    private final BlockPos center;
    private final Set<Raider> raiders = new LinkedHashSet<>();
    private int badOmenLevel;
    /** Stand-in state: the raid's outcome so far. */
    public boolean active = true, victory, loss;

    public Raid(ServerLevel level, BlockPos center, int badOmenLevel) {
        this.f_37675_ = level; this.f_37685_ = level.f_46441_; this.center = center; this.badOmenLevel = badOmenLevel;
    }

    public BlockPos m_37780_() { return center; }
    public boolean m_37767_() { return victory; }
    public boolean m_37768_() { return loss; }
    public boolean m_37782_() { return active && !victory && !loss; }
    public int m_37772_() { return 5; }
    public int m_37773_() { return badOmenLevel; }
    public float m_37783_() {
        return switch (m_37773_()) { case 2 -> 0.1F; case 3 -> 0.25F; case 4 -> 0.5F; case 5 -> 0.75F; default -> 0.0F; };
    }
    public Set<Raider> getRaiders() { return raiders; }

    /** The ominous banner a raid captain wears. */
    public static ItemStack m_37779_() {
        ItemStack banner = new ItemStack(Items.WHITE_BANNER);
        banner.m_41784_().m_128379_("Ominous", true);
        return banner;
    }

    /** Adds the raider to the raid; a new one (not recruited) is placed at pos and joins the level. */
    public void m_37713_(int wave, Raider raider, BlockPos pos, boolean recruited) {
        raiders.add(raider);
        raider.m_37851_(this);
        raider.m_37842_(wave);
        raider.m_33076_(true);
        if (pos != null && !recruited) {
            raider.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
            raider.m_6518_(f_37675_, f_37675_.m_6436_(pos), MobSpawnType.EVENT, null, null);
            raider.m_7895_(wave, false);
            raider.m_6853_(true);
            f_37675_.m_47205_(raider);
        }
    }
}
