// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.Illusioner (only the members the mod uses).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Illusioner extends SpellcasterIllager implements RangedAttackMob {
    public Illusioner(EntityType<? extends Illusioner> type, Level level) { super(type, level); }

    @Override public void m_6504_(LivingEntity target, float power) {
        AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.ARROW), power);
        // Aims with no lift for distance; the game's illusioner adds 0.2 times the horizontal
        // distance to the height.
        arrow.m_6686_(target.m_20185_() - m_20185_(), target.m_20227_(0.3333) - arrow.m_20186_(), target.m_20189_() - m_20189_(), 1.6F, 14 - f_19853_.m_46791_().m_19028_() * 4);
        f_19853_.m_7967_(arrow);
    }
}
