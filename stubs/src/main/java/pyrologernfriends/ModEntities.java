// Stand-in for the Pyrologer and Friends mod (mod id pyrologernfriends): the mobs and items the mod looks up, registered under
// pyrologernfriends ids while the mod is loaded (ModList.load); each mob is a plain melee illager.
package pyrologernfriends;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "pyrologernfriends");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "pyrologernfriends");

    static {
        for (String name : new String[]{"exploder", "bandit", "armored_bandit", "melee_eskologer", "soullager", "teleporter", "arsonist",
                "wanderingtraitor", "conductor", "ninja_2", "eskobomber", "anarchist_2", "rusher", "samurai", "charger", "shogun", "outcast",
                "ambusher", "champion", "inquisitor"})
            ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(Fighter::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("pyrologernfriends:" + name));
        for (String name : new String[]{"katana", "boomstick"}) ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    public static class Fighter extends AbstractIllager {
        public Fighter(EntityType<? extends Fighter> type, Level level) { super(type, level); }
        @Override protected void m_8099_() {
            f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
            f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
            f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }
    }
}
