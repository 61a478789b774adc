// Stand-in for the Pyrologer and Friends mod (mod id pyrologernfriends): the mobs and items the mod looks up, registered under
// pyrologernfriends ids while the mod is loaded (ModList.load); each mob is a plain melee illager.
package pyrologernfriends;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import standin.OtherModMobs;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "pyrologernfriends");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "pyrologernfriends");

    static {
        for (String name : new String[]{"exploder", "bandit", "armored_bandit", "melee_eskologer", "soullager", "teleporter", "arsonist",
                "wanderingtraitor", "conductor", "ninja_2", "eskobomber", "anarchist_2", "rusher", "samurai", "charger", "shogun", "outcast",
                "ambusher", "champion", "inquisitor"})
            OtherModMobs.register(ENTITY_TYPES, name, OtherModMobs.Fighter::new);
        for (String name : new String[]{"katana", "boomstick"}) ITEMS.register(name, () -> new Item(new Item.Properties()));
    }
}
