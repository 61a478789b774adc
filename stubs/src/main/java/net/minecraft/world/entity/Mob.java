// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.Mob (only the members the mod uses).
// Goal and target selectors run as in the game (every other tick in full), then navigation, move and look controls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final PathNavigation navigation;
    private final Sensing sensing = new Sensing(this);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired, aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this, level) { };
        for (EquipmentSlot slot : EquipmentSlot.values()) dropChances.put(slot, 0.085F);
        if (level != null && !level.f_46443_) m_8099_();
    }

    protected void m_8099_() { }

    // ---- targeting ----
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(event)) target = event.getNewTarget();
    }
    public boolean m_5912_() { return aggressive; }
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    public boolean m_21532_() { return persistenceRequired; }
    public void m_21530_() { persistenceRequired = true; }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("PersistenceRequired", persistenceRequired); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); persistenceRequired = tag.m_128471_("PersistenceRequired"); }
    public boolean m_21444_(BlockPos pos) { return true; }

    // ---- controls ----
    public LookControl m_21563_() { return lookControl; }
    public MoveControl m_21566_() { return moveControl; }
    public PathNavigation m_21573_() { return navigation; }
    public Sensing m_21574_() { return sensing; }
    public int m_8085_() { return 40; }
    public int m_8132_() { return 40; }
    public int m_8086_() { return 10; }
    public void m_21391_(Entity entity, float maxYRot, float maxXRot) {
        double dx = entity.m_20185_() - m_20185_(), dz = entity.m_20189_() - m_20189_();
        // Always aims at eye height; for entities that aren't living, the game aims at the middle
        // of the bounding box.
        double dy = entity.m_20188_() - m_20188_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
        m_146926_(m_146909_() + Mth.m_14036_(Mth.m_14177_(pitch - m_146909_()), -maxXRot, maxXRot));
        m_146922_(m_146908_() + Mth.m_14036_(Mth.m_14177_(yaw - m_146908_()), -maxYRot, maxYRot));
    }

    // ---- equipment ----
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public float m_21519_(EquipmentSlot slot) { return dropChances.get(slot); }
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { }

    // ---- spawning ----
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        // Only fills default equipment; the game's Mob version instead adds a random follow-range
        // bonus and may make the mob left-handed.
        m_213945_(level.m_213780_(), difficulty);
        return data;
    }
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Uses isSolid; the game asks the block below whether this entity type may spawn on it.
        return reason == MobSpawnType.SPAWNER || level.m_8055_(pos.m_7495_()).isSolid();
    }

    // ---- combat ----
    @Override
    public boolean m_7327_(Entity target) {
        // No enchantment bonus, fire aspect or shield disabling here, unlike the game.
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = (float) m_21133_(Attributes.f_22282_);
        boolean hurt = target.m_6469_(DamageSource.m_19370_(this), damage);
        if (hurt && knockback > 0 && target instanceof LivingEntity living) {
            living.m_147240_(knockback * 0.5F, Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), -Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F)));
            m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
        }
        return hurt;
    }

    // ---- ticking ----
    @Override
    protected void serverAiStep() {
        // Sensing isn't ticked and there is no jump-control step, unlike the game.
        if ((f_19797_ + m_19879_()) % 2 != 0 && f_19797_ > 1) {
            f_21346_.tickRunningGoals(false);
            f_21345_.tickRunningGoals(false);
        } else {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
        navigation.m_7638_();
        m_8024_();
        moveControl.m_8126_();
        lookControl.m_8128_();
    }

    protected void m_8024_() { }
}
