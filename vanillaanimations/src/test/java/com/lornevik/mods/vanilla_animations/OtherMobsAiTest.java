/*
 * Spawns mobs in flat levels from TestGame, ticks them with tickUntil and checks the mod's
 * animated attack goals: how many ticks pass from the start of a swing to the damage, which goals
 * sit at which priority, how many arrows a volley holds, and how shields and knockback behave. The
 * local helpers create mobs that are not yet added, so callers can set health, targets or gear
 * before m_7967_ adds them; they also list goal priorities and collect arrows across ticks. The
 * piglin volley test saves and restores enable_custom_piglin_goal in finally. The @BeforeAll hook
 * starts the game once, before any test.
 */
package com.lornevik.mods.vanilla_animations;

import static com.lornevik.mods.vanilla_animations.TestGame.*;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.entities.animation.PiglinAnimation;
import com.lornevik.mods.vanilla_animations.goals.GeoIronGolemMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoMaceAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoZPiglinMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.GeoZombieMeleeAttackGoal;
import com.lornevik.mods.vanilla_animations.interfaces.IPiglin;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Iron golems, zombies, zombified piglins, endermen, skeletons, piglins and data-named mace wielders fight with their animated goals. */
class OtherMobsAiTest {
    @BeforeAll
    static void load() { TestGame.start(); }

    /** A new mob standing at (x, 64, z), not yet in the level. */
    static <T extends Entity> T create(ServerLevel level, EntityType<T> type, double x, double z) {
        // Callers configure the returned mob before adding it, so whatever runs when it joins the
        // level sees that setup.
        T entity = type.m_20615_(level);
        entity.m_7678_(x, 64, z, 0, 0);
        return entity;
    }

    static List<Integer> prioritiesOf(Mob mob, Class<?> goal) {
        // Returns the priority of each wrapped goal whose goal is an instance of the class, in the
        // goal set's iteration order, with subclasses matching too; a mob without such a goal
        // gives an empty list.
        return mob.f_21345_.m_148105_().stream().filter(w -> goal.isInstance(w.m_26015_())).map(WrappedGoal::m_26012_).toList();
    }

    /** Ticks until done holds for the arrows seen in the level so far; returns those arrows. */
    static Set<Entity> arrowsUntil(ServerLevel level, int max, Predicate<Set<Entity>> done) {
        Set<Entity> arrows = new HashSet<>();
        // The condition both collects and tests, so done sees every arrow found so far, including
        // arrows no longer in the level.
        tickUntil(level, max, () -> {
            level.getAllEntities().stream().filter(e -> e instanceof AbstractArrow).forEach(arrows::add);
            return done.test(arrows);
        });
        return arrows;
    }

    @Test
    void ironGolemAlternatesAFrontSwingAndAGroundSlamAndSwingsSlowerWhenCracked() {
        // Holds, for each level of cracking, the ticks from the swing modifier appearing to the
        // first damage, compared at the end.
        int[] windUp = new int[3];
        for (int cracked = 0; cracked < 3; cracked++) {
            ServerLevel level = TestGame.flatLevel();
            Zombie zombie = create(level, EntityType.f_20501_, 3.5, 0.5);
            // The zombie gets 500 health so several hits leave it alive, and any drop below 500
            // marks a hit.
            zombie.m_21051_(Attributes.f_22276_).m_22100_(500);
            zombie.m_21153_(500);
            level.m_7967_(zombie);
            IronGolem golem = create(level, EntityType.f_20460_, 0.5, 0.5);
            // Pass 0 leaves the golem unhurt, pass 1 sets 70 health and pass 2 sets 40.
            if (cracked > 0) golem.m_21153_(cracked == 1 ? 70 : 40);
            golem.m_6710_(zombie);
            level.m_7967_(golem);
            // Base speed 0.36, and GeoIronGolemMeleeAttackGoal must be the only goal at priority
            // 1.
            assertEquals(0.36, golem.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
            assertInstanceOf(GeoIronGolemMeleeAttackGoal.class, goalsAt(golem, 1).get(0));
            assertEquals(1, goalsAt(golem, 1).size());

            tickUntil(level, 40, () -> has(golem, MODIFIER_MELEE));
            windUp[cracked] = tickUntil(level, 30, () -> zombie.m_21223_() < 500);
            assertTrue(has(golem, MODIFIER_MELEE) && !has(golem, MODIFIER_MELEE2));
            // The golem stands at x 0.5 and the zombie at 3.5, so positive x velocity carries the
            // zombie away from the golem.
            assertTrue(zombie.m_20184_().f_82479_ > 0.8, "thrown forward, away from the golem: " + zombie.m_20184_());
            // Cracked golems are checked only on the first swing; the slam is checked on the
            // unhurt golem.
            if (cracked > 0) continue;

            float health = zombie.m_21223_();
            tickUntil(level, 60, () -> has(golem, MODIFIER_MELEE2));
            assertFalse(has(golem, ADD_PARTICLES));
            // The second swing carries MODIFIER_MELEE2; ADD_PARTICLES must be off before the hit
            // and on after it.
            tickUntil(level, 30, () -> zombie.m_21223_() < health);
            assertTrue(has(golem, ADD_PARTICLES), "the slam sets the ground ring");
            assertTrue(zombie.m_20184_().f_82480_ > 0.6, "knocked up beyond a plain hit's lift: " + zombie.m_20184_());
        }
        assertEquals(List.of(10, 12, 16), List.of(windUp[0], windUp[1], windUp[2]), "a cracked golem swings slower, a badly cracked one slower still");
    }

    @Test
    void zombieFamilyHitsOnTheSwingsHitTick() {
        // The same timing is checked for three zombie types, each as the only goal at priority 2.
        for (EntityType<? extends Zombie> type : List.of(EntityType.f_20501_, EntityType.f_20458_, EntityType.f_20530_)) {
            ServerLevel level = TestGame.flatLevel();
            ServerPlayer player = player(level, 1.5, 0.5);
            Zombie zombie = mob(level, type, 0.5, 0.5, player);
            assertEquals(1, goalsAt(zombie, 2).size());
            assertInstanceOf(GeoZombieMeleeAttackGoal.class, goalsAt(zombie, 2).get(0));
            tickUntil(level, 20, () -> has(zombie, MODIFIER_MELEE));
            assertEquals(4, tickUntil(level, 20, () -> hurt(player)), type + " hits 4 ticks into the swing");
            // MODIFIER_MELEE is still present after the hit lands.
            assertTrue(has(zombie, MODIFIER_MELEE));
        }
    }

    @Test
    void newZombifiedPiglinGrowsUpTakesAGoldenSwordAndTheGoalOnlyOnItsFirstJoin() {
        ServerLevel level = TestGame.flatLevel();
        ZombifiedPiglin piglin = EntityType.f_20531_.m_20615_(level);
        // The baby flag is set before joining; after joining the piglin must be an adult holding
        // item f_42430_ with the animated goal at priority 2.
        piglin.m_6863_(true);
        level.m_7967_(piglin);
        assertFalse(piglin.m_6162_());
        assertSame(Items.f_42430_, piglin.m_21205_().m_41720_());
        assertInstanceOf(GeoZPiglinMeleeAttackGoal.class, goalsAt(piglin, 2).get(0));
        assertEquals(1, goalsAt(piglin, 2).size());

        ZombifiedPiglin reloaded = EntityType.f_20531_.m_20615_(level);
        // The copy is loaded from the first piglin's saved tag, its only difference from a new
        // piglin, so that tag decides that the goal is not swapped again.
        reloaded.m_20258_(piglin.m_20240_(new CompoundTag()));
        level.m_7967_(reloaded);
        assertEquals(MeleeAttackGoal.class, goalsAt(reloaded, 2).get(0).getClass(), "a reloaded one keeps the game's goal");
    }

    @Test
    void endermanKeepsItsFreezeGoalGainsTheAnimatedOnesAndHits() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 2.5, 0.5);
        EnderMan enderman = mob(level, EntityType.f_20566_, 0.5, 0.5, player);
        // Each goal prints as priority and name, so the list fixes both the order and the
        // priorities.
        assertEquals(List.of("1:EndermanFreezeWhenLookedAt", "2:LookAtPlayerGoal", "2:GeoEnderManMeleeAttackGoal", "7:WaterAvoidingRandomStrollGoal", "8:RandomLookAroundGoal"),
                enderman.f_21345_.m_148105_().stream().map(Object::toString).toList());
        tickUntil(level, 40, () -> hurt(player));
        assertTrue(has(enderman, MODIFIER_MELEE));
    }

    @Test
    void skeletonFightsWithTheMeleeGoalEmptyHandedAndWithTheMixinsBowGoalHoldingABow() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 1.5, 0.5);
        AbstractSkeleton skeleton = mob(level, EntityType.f_20524_, 0.5, 0.5, player);
        // Empty-handed, the skeleton gets GeoZombieMeleeAttackGoal at priority 4 and no exact
        // MeleeAttackGoal.
        assertInstanceOf(GeoZombieMeleeAttackGoal.class, goalsAt(skeleton, 4).get(0));
        assertTrue(skeleton.f_21345_.m_148105_().stream().noneMatch(w -> w.m_26015_().getClass() == MeleeAttackGoal.class));
        tickUntil(level, 20, () -> hurt(player));
        assertTrue(has(skeleton, MODIFIER_MELEE));

        ServerLevel field = TestGame.flatLevel();
        ServerPlayer target = player(field, 8.5, 0.5);
        // The archer stands 8 blocks from its target, beyond melee reach, with the bow goal at
        // priority 3.
        AbstractSkeleton archer = mob(field, EntityType.f_20524_, 0.5, 0.5, target);
        archer.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        assertInstanceOf(RangedBowAttackGoal.class, goalsAt(archer, 3).get(0));
        assertEquals(1, arrowsUntil(field, 60, arrows -> hurt(target)).size(), "one arrow hits the player");
        assertEquals(40, pauseBetweenShots(field, archer));
        field.difficulty = Difficulty.HARD;
        // The bow is equipped again after the switch to hard so the weapon goal is rebuilt under
        // the new difficulty.
        archer.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        assertEquals(20, pauseBetweenShots(field, archer), "half the pause on hard");
    }

    /** Ticks from a shot to the next draw of the bow. */
    static int pauseBetweenShots(ServerLevel level, Mob archer) {
        // Waits for a draw, then for its release, then counts the ticks until the next draw
        // begins; the last count is the result.
        tickUntil(level, 100, archer::m_6117_);
        tickUntil(level, 100, () -> !archer.m_6117_());
        return tickUntil(level, 100, archer::m_6117_);
    }

    @Test
    void piglinWindsUpItsSwordAndFiresCrossbowVolleys() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 1.8, 0.5);
        Piglin piglin = create(level, EntityType.f_20511_, 0.5, 0.5);
        piglin.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42430_));
        level.m_7967_(piglin);
        IPiglin fighter = (IPiglin) piglin;
        tickUntil(level, 40, fighter::isAttacking);
        // Counted from the first tick that isAttacking reports, the player is hurt 12 ticks later
        // and the piglin is still mid-attack.
        assertEquals(12, tickUntil(level, 20, () -> hurt(player)), "the hit lands on the wind-up step");
        assertTrue(fighter.isAttacking());

        for (boolean volleys : new boolean[]{true, false}) {
            // Each pass saves the option's current value and puts it back in finally, whatever the
            // assertions do.
            boolean saved = VAConfig.COMMON.enable_custom_piglin_goal.get();
            VAConfig.COMMON.enable_custom_piglin_goal.set(volleys);
            try {
                ServerLevel range = TestGame.flatLevel();
                player(range, 8.5, 0.5);
                Piglin archer = create(range, EntityType.f_20511_, 0.5, 0.5);
                archer.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
                range.m_7967_(archer);
                // The crossbow archer must take SPEED_MODIFIER_CHARGING within 5 ticks and be
                // readying within 40.
                tickUntil(range, 5, () -> has(archer, PiglinAnimation.SPEED_MODIFIER_CHARGING));
                tickUntil(range, 40, ((IPiglin) archer)::isReadyingToShot);
                // the volley is over once it starts charging the crossbow again
                assertEquals(volleys ? 3 : 1, arrowsUntil(range, 150, arrows -> !arrows.isEmpty() && archer.m_6117_()).size());
            } finally {
                VAConfig.COMMON.enable_custom_piglin_goal.set(saved);
            }
        }
    }

    @Test
    void piglinBruteSwingsRaisesItsShieldWhenHurtAndAnAxeDisablesIt() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 1.8, 0.5);
        PiglinBrute brute = create(level, EntityType.f_20512_, 0.5, 0.5);
        brute.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_AXE));
        brute.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        level.m_7967_(brute);
        IPiglin fighter = (IPiglin) brute;
        tickUntil(level, 40, fighter::isAttacking);
        assertEquals(13, tickUntil(level, 20, () -> hurt(player)), "the hit lands partway through the swing");
        assertTrue(fighter.isAttacking());

        // Moving the player 6.5 blocks off puts it out of reach, so the swing can end without
        // another one starting.
        player.m_6034_(6.5, 64, 0.5);
        tickUntil(level, 20, () -> !fighter.isAttacking());
        assertFalse(fighter.isUsingShield());
        // The shield stays down until the brute is hurt, then rises on the next tick.
        brute.m_6469_(DamageSource.m_19344_(player), 1);
        level.tick();
        assertTrue(fighter.isUsingShield());
        tickUntil(level, 10, brute::m_21254_);
        assertTrue(has(brute, PiglinAnimation.SPEED_MODIFIER_BLOCKING));
        float health = brute.m_21223_();
        // f_19802_ is zeroed before the second hit, which must return false, leave health
        // unchanged and add 6 damage to the shield.
        brute.f_19802_ = 0;
        assertFalse(brute.m_6469_(DamageSource.m_19344_(player), 5));
        assertEquals(health, brute.m_21223_());
        assertEquals(6, brute.m_21206_().m_41773_(), "the blocked hit wears the shield");
        assertTrue(level.soundsPlayed.contains(SoundEvents.f_12346_.toString()), "the block is heard");
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
        // A hit from a player holding an axe must lower the shield and end the item use.
        brute.m_6469_(DamageSource.m_19344_(player), 5);
        assertFalse(fighter.isUsingShield() || brute.m_6117_());
    }

    @Test
    void dataNamedRoyalGuardSwingsItsMaceAtThePlayerAndThoseAroundIt() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 2.5, 0.5);
        ServerPlayer bystander = player(level, 2.5, 1.5);
        Monster guard = mob(level, EntityType.f_20497_, 0.5, 0.5, player);
        // One MeleeAttackGoal remains, at priority 1, and the second goal listed at that priority
        // is the mace goal.
        assertEquals(List.of(1), prioritiesOf(guard, MeleeAttackGoal.class), "only the mace goal is left");
        assertInstanceOf(GeoMaceAttackGoal.class, goalsAt(guard, 1).get(1));
        assertEquals(0.325, guard.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
        // With base speed 0.325, the guard must be running under SPEED_MODIFIER_RUN by the time it
        // hurts the player.
        tickUntil(level, 40, () -> hurt(player));
        assertTrue(has(guard, SPEED_MODIFIER_RUN));
        // The bystander is one block from the player and is hurt by the same swing, losing the
        // same health.
        assertTrue(hurt(bystander));
        assertEquals(bystander.m_21223_(), player.m_21223_(), 1e-6, "the target is hit once, as the bystander is");
        assertTrue(bystander.m_20184_().f_82480_ > 0.6, "knocked up beyond a plain hit's lift: " + bystander.m_20184_());
    }

    @Test
    void zombieMissesATargetThatStepsOutOfReachAndStopsWhenTheTargetIsGone() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 1.5, 0.5);
        Zombie zombie = mob(level, EntityType.f_20501_, 0.5, 0.5, player);
        tickUntil(level, 20, () -> has(zombie, MODIFIER_MELEE));
        // The swing has begun 1 block from the zombie; the player is then moved 6 blocks off, and
        // six ticks pass the swing's hit tick with no damage.
        player.m_6034_(6.5, 64, 0.5);
        for (int i = 0; i < 6; i++) level.tick();
        assertFalse(hurt(player), "out of reach on the hit tick");
        // Once the target is removed, the animated goal must stop running within 6 ticks,
        // MODIFIER_MELEE must be gone and m_5912_ must be false.
        player.m_146870_();
        tickUntil(level, 6, () -> zombie.f_21345_.getRunningGoals().stream().noneMatch(w -> w.m_26015_() instanceof GeoZombieMeleeAttackGoal));
        assertFalse(has(zombie, MODIFIER_MELEE) || zombie.m_5912_());
    }
}
