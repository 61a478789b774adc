// Stand-in for the Cataclysmic Illagers mod (mod id cataclysmicillagers): its abyssal master, a plain spellcasting illager that
// casts a 100-tick spell at its target every 200 ticks (saved as "SpellTicks"), registered while the mod is loaded (ModList.load).
package cataclysmicillagers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import standin.OtherModMobs;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cataclysmicillagers");

    static {
        OtherModMobs.register(ENTITY_TYPES, "abyssal_master", AbyssalMaster::new);
    }

    public static class AbyssalMaster extends SpellcasterIllager {
        private int nextSpell;

        public AbyssalMaster(EntityType<? extends AbyssalMaster> type, Level level) { super(type, level); }
        @Override protected void m_8099_() { OtherModMobs.strollAndHuntPlayers(this); }
        @Override protected void m_8024_() {
            super.m_8024_();
            if (f_33721_ > 0) {
                if (--f_33721_ == 0) setCastingSpell(0);
            } else if (m_5448_() != null && f_19797_ >= nextSpell) {
                f_33721_ = 100;
                setCastingSpell(2);
                nextSpell = f_19797_ + 200;
            }
        }
        @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("SpellTicks", f_33721_); }
        @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); f_33721_ = tag.m_128451_("SpellTicks"); }
    }
}
