// Stand-in for the Illager Additions mod (mod id illager_additions): its new samurai, a plain melee illager registered under
// illager_additions:new_samurai while the mod is loaded (ModList.load).
package illager_additions;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import standin.OtherModMobs;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "illager_additions");

    static {
        OtherModMobs.register(ENTITY_TYPES, "new_samurai", OtherModMobs.Fighter::new);
    }
}
