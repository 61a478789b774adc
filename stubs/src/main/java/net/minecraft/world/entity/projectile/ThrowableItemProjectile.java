// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.projectile.ThrowableItemProjectile (only the members the mod uses).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends Projectile {
    private ItemStack item = ItemStack.f_41583_;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    /**
     * The stack is kept as given; the game stores a copy in synced data.
     */
    public void m_37446_(ItemStack item) { this.item = item; }
    public ItemStack m_7846_() { return item; }
}
