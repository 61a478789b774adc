// Stand-in for the Raided mod (mod id raided): the mobs the mod looks up, as plain mobs of their kind, registered under raided
// ids while raided is loaded (ModList.load).
package raided;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import standin.OtherModMobs;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "raided");

    static {
        OtherModMobs.register(ENTITY_TYPES, "inquisitor", OtherModMobs.Fighter::new);
        OtherModMobs.register(ENTITY_TYPES, "electromancer", Caster::new);
        OtherModMobs.register(ENTITY_TYPES, "necromancer", Caster::new);
    }

    /** A spellcasting illager with the evoker's kind of goals; its own spell keeps its place but is not played here. */
    public static class Caster extends SpellcasterIllager {
        public Caster(EntityType<? extends Caster> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6, 1.0));
            f_21345_.m_25352_(6, Goal.unplayed("CasterSpellGoal"));
            f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
            OtherModMobs.strollAndHuntPlayers(this);
        }
    }
}
