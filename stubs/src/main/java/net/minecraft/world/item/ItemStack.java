// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.ItemStack (only the members the mod uses).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private CompoundTag tag;
    private int damage;

    public ItemStack(ItemLike item) { this.item = item == null ? null : item.m_5456_(); }
    public ItemStack(Holder<Item> holder) { this(holder.m_203334_()); }

    public boolean m_41619_() { return item == null || item == Items.AIR; }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public Holder<Item> m_220173_() { return Holder.m_205709_(m_41720_(), Set.of()); }
    public int m_41779_() { return m_41720_().m_8105_(this); }
    public UseAnim m_41780_() { return m_41720_().m_6164_(this); }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public CompoundTag m_41783_() { return tag; }

    /**
     * Minecraft appends each enchantment to the stack's Enchantments tag; this stub keeps a
     * separate map, where a repeat keeps the higher level.
     */
    public void m_41663_(Enchantment enchantment, int level) { enchantments.merge(enchantment, level, Math::max); }
    public Map<Enchantment, Integer> getAllEnchantments() { return enchantments; }
    public boolean m_41793_() { return !enchantments.isEmpty(); }

    public int m_41773_() { return damage; }
    /**
     * Minecraft breaks a damageable item at its own maximum damage, after Unbreaking, and shrinks
     * the stack; this stub breaks every non-empty item at 336.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T user, Consumer<T> onBroken) {
        if (m_41619_()) return;
        damage += amount;
        if (damage >= 336) onBroken.accept(user);
    }

    public boolean canPerformAction(ToolAction action) { return action == ToolActions.SHIELD_BLOCK && item instanceof ShieldItem; }
    public boolean canDisableShield(ItemStack shield, LivingEntity entity, LivingEntity attacker) { return item instanceof AxeItem; }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.m_41720_() == b.m_41720_() && Objects.equals(String.valueOf(a.tag), String.valueOf(b.tag)) && a.enchantments.equals(b.enchantments);
    }

    @Override public String toString() { return "1 " + m_41720_(); }
}
