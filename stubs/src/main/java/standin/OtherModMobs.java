// Stand-in for no one mod: the plain mobs and the registration helper the other mods' stand-ins (Goety, Dungeons Mobs, Raided, ...) share.
package standin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class OtherModMobs {
    private OtherModMobs() { }

    /** Registers a monster type of the given size under the register's namespace (id namespace:name). */
    public static <T extends Entity> RegistryObject<EntityType<T>> register(DeferredRegister<EntityType<?>> types, String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return types.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(width, height).m_20712_(types.getNamespace() + ":" + name));
    }

    /** As above, of an illager's size (0.6 x 1.95). */
    public static <T extends Entity> RegistryObject<EntityType<T>> register(DeferredRegister<EntityType<?>> types, String name, EntityType.EntityFactory<T> factory) {
        return register(types, name, factory, 0.6F, 1.95F);
    }

    /** The goals every plain hostile illager here ends with: a stroll at 8 and hunting players (target goal at 2). */
    public static void strollAndHuntPlayers(PathfinderMob mob) {
        mob.f_21345_.m_25352_(8, new RandomStrollGoal(mob, 0.6));
        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, Player.class, true));
    }

    /** A melee illager (attack goal at 4). */
    public static class Fighter extends AbstractIllager {
        public Fighter(EntityType<? extends Fighter> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
            strollAndHuntPlayers(this);
        }
    }
}
