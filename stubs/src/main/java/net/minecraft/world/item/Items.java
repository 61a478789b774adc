// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.Items (only the members the mod uses, plus the vanilla items the
// stand-in mobs carry); each is registered under its id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(new Item.Properties()));
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties()));
    public static final Item f_42420_ = register("wooden_sword", new SwordItem(new Item.Properties()));
    public static final Item f_42425_ = register("stone_sword", new SwordItem(new Item.Properties()));
    public static final Item f_42430_ = register("golden_sword", new SwordItem(new Item.Properties()));
    public static final Item f_42717_ = register("crossbow", new CrossbowItem(new Item.Properties()));
    public static final Item f_42736_ = register("splash_potion", new PotionItem(new Item.Properties()));
    /**
     * A plain item here, where the game's arrow is an arrow item that can create the arrow entity.
     */
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties()));
    public static final Item GOLDEN_AXE = register("golden_axe", new AxeItem(new Item.Properties()));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties()));
    /**
     * A plain item here, unlike the game's banner item, which places the banner block.
     */
    public static final Item WHITE_BANNER = register("white_banner", new Item(new Item.Properties()));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties()));

    private static Item register(String id, Item item) {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(id), item);
        return item;
    }
}
