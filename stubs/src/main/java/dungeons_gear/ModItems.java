// Stand-in for the Dungeons Gear mod (mod id dungeons_gear): its katana, the one item the mod looks up, registered while the mod is loaded (ModList.load).
package dungeons_gear;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dungeons_gear");

    static {
        ITEMS.register("katana", () -> new Item(new Item.Properties()));
    }
}
