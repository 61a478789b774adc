// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.monster.piglin.AbstractPiglin (only the members the mod uses). The game's brain is not rebuilt: customServerAiStep
// takes the nearest player in sight as its target, walks to it and hits it (or, with a crossbow, charges and fires), which is what the mod's mixins act on.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.level.Level;

public abstract class AbstractPiglin extends Monster {
    private int attackCooldown;

    public AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) { super(type, level); }

    public abstract PiglinArmPose m_6389_();

    /** The brain's fight: approach and hit, or charge the crossbow and shoot. */
    @Override protected void m_8024_() {
        if (m_5448_() == null || !m_5448_().m_6084_()) {
            net.minecraft.world.entity.player.Player player = f_19853_.m_45930_(this, 16.0);
            if (player != null && m_6779_(player) && m_142582_(player)) m_6710_(player);
        }
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) { m_21561_(false); return; }
        m_21561_(true);
        m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (attackCooldown > 0) --attackCooldown;
        if (m_21093_(s -> s.m_41720_() instanceof CrossbowItem) && this instanceof RangedAttackMob ranged) {
            InteractionHand hand = ProjectileUtil.getWeaponHoldingHand(this, item -> item instanceof CrossbowItem);
            if (m_20280_(target) > 64) m_21573_().m_5624_(target, 1.0); else m_21573_().m_26573_();
            if (!CrossbowItem.m_40932_(m_21120_(hand))) {
                if (!m_6117_()) m_6672_(hand);
                else if (m_21252_() >= CrossbowItem.m_40939_(m_21120_(hand))) m_21253_();
            } else if (attackCooldown <= 0) {
                ranged.m_6504_(target, 1.6F);
                attackCooldown = 20;
            }
        } else {
            m_21573_().m_5624_(target, 1.0);
            if (m_20280_(target) <= m_20205_() * 2.0F * m_20205_() * 2.0F + target.m_20205_() && attackCooldown <= 0) {
                m_6674_(InteractionHand.MAIN_HAND);
                m_7327_(target);
                attackCooldown = 20;
            }
        }
    }
}
