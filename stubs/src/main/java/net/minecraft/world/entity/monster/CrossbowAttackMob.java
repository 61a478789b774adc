// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.CrossbowAttackMob (only the members the mod uses).
package net.minecraft.world.entity.monster;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public interface CrossbowAttackMob extends RangedAttackMob {
    LivingEntity m_5448_();
    void m_6136_(boolean charging);

    /** Fires the charged crossbow in hand at the target: one arrow that joins the level; the crossbow is no longer charged. */
    default void m_32336_(LivingEntity shooter, float velocity) {
        InteractionHand hand = ProjectileUtil.getWeaponHoldingHand(shooter, item -> item instanceof CrossbowItem);
        ItemStack crossbow = shooter.m_21120_(hand);
        if (!CrossbowItem.m_40932_(crossbow) || m_5448_() == null) return;
        AbstractArrow arrow = ProjectileUtil.m_37300_(shooter, new ItemStack(Items.ARROW), 1.0F);
        LivingEntity target = m_5448_();
        double dx = target.m_20185_() - shooter.m_20185_(), dz = target.m_20189_() - shooter.m_20189_();
        double dy = target.m_20227_(0.3333) - arrow.m_20186_() + Math.sqrt(dx * dx + dz * dz) * 0.2;
        arrow.m_6686_(dx, dy, dz, velocity, 14 - shooter.f_19853_.m_46791_().m_19028_() * 4);
        CrossbowItem.m_40884_(crossbow, false);
        shooter.f_19853_.m_7967_(arrow);
    }
}
