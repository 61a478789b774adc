// Stand-in for the Illager Additions mod (mod id illager_additions): its new samurai, a plain melee illager registered under
// illager_additions:new_samurai while the mod is loaded (ModList.load).
package illager_additions;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "illager_additions");

    static {
        ENTITY_TYPES.register("new_samurai", () -> EntityType.Builder.m_20704_(Samurai::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("illager_additions:new_samurai"));
    }

    public static class Samurai extends AbstractIllager {
        public Samurai(EntityType<? extends Samurai> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
            f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
            f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }
    }
}
