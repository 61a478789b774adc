/*
 * Checks that illagers, ravagers, witches and strays spawned on a flat level get this mod's
 * animated goals, attribute flags and equipment, and that those goals fight as the assertions
 * expect tick by tick. Most tests spawn a mob through TestGame.mob with an optional target, assert
 * which goals sit at which priorities, then advance the level with tickUntil and watch modifiers
 * such as SPEED_MODIFIER_RUN or MODIFIER_SHOOT come and go as phase flags. Tests that switch a
 * VAConfig option loop over its settings and set it back to true in a finally block, since the
 * option is shared with every later test.
 */
package com.lornevik.mods.vanilla_animations;

import static com.lornevik.mods.vanilla_animations.TestGame.*;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.goals.*;
import com.lornevik.mods.vanilla_animations.goals.Evoker.SpellAttackGoal;
import com.lornevik.mods.vanilla_animations.goals.Evoker.SummonVexGoal;
import com.lornevik.mods.vanilla_animations.mod.VAItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The join handler gives illagers, ravagers and witches their animated goals, and they fight with them. */
class IllagerAiTest {
    /**
     * Sound id looked for in level.soundsPlayed: its presence tells that a vindicator swing
     * happened, its absence that none did.
     */
    static final String SWEEP = "minecraft:entity.player.attack.sweep";

    /**
     * Every test below uses TestGame's levels, players and tick helpers, so the game is started
     * once before any of them runs.
     */
    @BeforeAll
    static void load() { TestGame.start(); }

    /** A player; a sturdy one has health enough to live through a whole fight. */
    static ServerPlayer player(ServerLevel level, double x, double z, boolean sturdy) {
        ServerPlayer player = TestGame.player(level, x, z);
        // The raised value of 500 is set first so that the next line fills health to the new
        // maximum rather than the old one.
        if (sturdy) player.m_21051_(Attributes.f_22276_).m_22100_(500);
        player.m_21153_(player.m_21233_());
        return player;
    }

    /**
     * Unlike CompatTest.onlyGoal, this passes when any goal at that priority is an instance of
     * type, with other goals allowed beside it.
     */
    static void assertGoal(Mob mob, int priority, Class<? extends Goal> type) {
        assertTrue(goalsAt(mob, priority).stream().anyMatch(type::isInstance), type.getSimpleName() + " at " + priority);
    }

    /**
     * Looks only at goals the selector is running, not merely installed ones, and matches by
     * instance of type.
     */
    static boolean running(Mob mob, Class<? extends Goal> type) {
        return mob.f_21345_.getRunningGoals().stream().anyMatch(w -> type.isInstance(w.m_26015_()));
    }

    @Test
    void vindicatorSwingsHitsOnTheHitTickThenBacksOffUnlessTheCustomGoalIsOff() {
        // Index 1 holds the farthest distance seen with the custom goal on, index 0 with it off.
        double[] farthest = new double[2];
        var option = VAConfig.COMMON.enable_custom_vindicator_goal;
        try {
            // custom counts down from 1 to 0, so the on case runs first and the finally block
            // restores the option afterwards.
            for (int custom = 1; custom >= 0; custom--) {
                option.set(custom == 1);
                ServerLevel level = TestGame.flatLevel();
                ServerPlayer player = player(level, 3.5, 0.5, false);
                Vindicator vindicator = mob(level, EntityType.f_20493_, 0.5, 0.5, player);
                assertGoal(vindicator, 2, GeoVindicatorAttackGoal.class);
                assertEquals(1, count(vindicator, MeleeAttackGoal.class), "the vanilla melee goal is gone");
                assertGoal(vindicator, 0, SetCloseArmsGoal.class);
                assertGoal(vindicator, 4, PatrolStructureGoal.class);
                assertGoal(vindicator, 7, ModLookRandomlyGoal.class);

                tickUntil(level, 40, () -> has(vindicator, SPEED_MODIFIER_RUN));
                // tickUntil returns the ticks the condition took, so the player must first lose
                // health exactly 13 ticks after the run flag appeared.
                assertEquals(13, tickUntil(level, 30, () -> player.m_21223_() < 20), "hit 13 ticks into the swing");
                // At the hit both run flags are set and the sweep sound has played.
                assertTrue(has(vindicator, SPEED_MODIFIER_RUN) && has(vindicator, SPEED_MODIFIER_RUN2) && level.soundsPlayed.contains(SWEEP));
                // Once the swing's flag clears, the next 40 ticks record the farthest distance
                // from the player, which the final assertions compare between the two settings.
                tickUntil(level, 20, () -> !has(vindicator, SPEED_MODIFIER_RUN));
                for (int t = 0; t < 40; t++) {
                    level.tick();
                    farthest[custom] = Math.max(farthest[custom], vindicator.m_20270_(player));
                }
            }
        } finally {
            option.set(true);
        }
        assertTrue(farthest[1] > 4.5, "backs off to a point beside the player: " + farthest[1]);
        assertTrue(farthest[0] < 3.0, "stays on the player: " + farthest[0]);
    }

    @Test
    void vindicatorDropsASwingWhoseTargetDiesBeforeTheHit() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 2.5, 0.5, false);
        Vindicator vindicator = mob(level, EntityType.f_20493_, 0.5, 0.5, player);
        // One tick after the swing starts, the player takes 100 damage and dies before the hit
        // tick could come.
        tickUntil(level, 40, () -> has(vindicator, SPEED_MODIFIER_RUN));
        level.tick();
        player.m_6469_(DamageSource.f_19317_, 100);
        for (int t = 0; t < 20; t++) level.tick();
        assertFalse(running(vindicator, GeoVindicatorAttackGoal.class));
        assertFalse(has(vindicator, SPEED_MODIFIER_RUN) || has(vindicator, SPEED_MODIFIER_RUN2), "stop() clears the flags");
        assertFalse(level.soundsPlayed.contains(SWEEP), "no swing at the dead");
        assertNull(vindicator.m_5448_());
    }

    @Test
    void pillagerInACampPatrolsWithClosedArmsUnlessPatrollingIsOffAndIdleVindicatorsLookAround() {
        var option = VAConfig.COMMON.enable_patrolling;
        try {
            // Rows are {patrolling on, vindicator count}: 9 and 7 test each side of the
            // more-than-8 rule with patrolling on, and 9 again with it off.
            for (int[] camp : new int[][] {{1, 9}, {1, 7}, {0, 9}}) {
                option.set(camp[0] == 1);
                ServerLevel level = TestGame.flatLevel();
                for (int x = -48; x <= 48; x++) for (int z = -48; z <= 48; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
                Pillager pillager = mob(level, EntityType.f_20513_, 0.5, 0.5, null);
                assertGoal(pillager, 4, PatrolStructureGoal.class);
                assertGoal(pillager, 0, SetCloseArmsGoal.class);
                List<Vindicator> idle = new ArrayList<>();
                // Vindicators stand on a circle of radius 5 around the pillager, 0.7 radians
                // apart.
                for (int i = 0; i < camp[1]; i++) idle.add(mob(level, EntityType.f_20493_, 0.5 + 5 * Math.cos(i * 0.7), 0.5 + 5 * Math.sin(i * 0.7), null));
                boolean patrolled = false;
                // Per vindicator, the number of consecutive ticks it has carried IS_LOOK_RANDOMLY;
                // 0 means not looking.
                int[] looking = new int[camp[1]];
                int looks = 0;
                for (int t = 0; t < 400; t++) {
                    level.tick();
                    var path = pillager.m_21573_().m_26570_();
                    // Counts as a patrol only while the patrol goal runs with closed arms and the
                    // path's end lies 11 or more blocks out on x or z.
                    if (running(pillager, PatrolStructureGoal.class) && path != null && has(pillager, IS_CLOSED_ARMS))
                        patrolled |= Math.max(Math.abs(path.m_77406_().m_123341_()), Math.abs(path.m_77406_().m_123343_())) >= 11;
                    // With patrolling off, the patrol goal may never run, and closed arms may not
                    // appear in the first 100 ticks.
                    if (camp[0] == 0) assertFalse(running(pillager, PatrolStructureGoal.class) || t < 100 && has(pillager, IS_CLOSED_ARMS));
                    for (int i = 0; i < camp[1]; i++) {
                        // A run resets when the flag is off; on its first tick the vindicator's
                        // own tick field modulo 200 must be 180 or more, and a run may last at
                        // most 156 level ticks, which the message counts as 78 goal ticks, two
                        // level ticks to each.
                        if (!has(idle.get(i), IS_LOOK_RANDOMLY)) looking[i] = 0;
                        else if (looking[i]++ == 0) assertTrue(idle.get(i).f_19797_ % 200 >= 180, "looks around late in each 200 ticks");
                        assertTrue(looking[i] <= 156, "for at most 78 goal ticks");
                        looks += looking[i] == 1 ? 1 : 0;
                    }
                }
                // Patrolling is expected only for the row {1, 9}: {1, 7} has too few raiders and
                // {0, 9} has patrolling off.
                assertEquals(camp[0] == 1 && camp[1] > 8, patrolled, "a pillager walks 11 blocks or more about a camp of more than 8 raiders");
                assertTrue(looks > 0);
            }
        } finally {
            option.set(true);
        }
    }

    @Test
    void pillagerChargesAimsAndFiresAnArrowThatJoinsTheLevel() {
        ServerLevel level = TestGame.flatLevel();
        Pillager pillager = mob(level, EntityType.f_20513_, 10.5, 0.5, player(level, 0.5, 0.5, false));
        // The held item is set after joining, so the crossbow goal picks it up on the following
        // ticks.
        pillager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
        assertGoal(pillager, 3, GeoPillagerCrossbowAttackGoal.class);
        assertEquals(0, count(pillager, RangedCrossbowAttackGoal.class));

        // Phases traced by flags: charging within 10 ticks, the charge lasting 25 ticks, ready
        // within 5, an arrow at least 15 ticks later, then the shoot flag clearing after 9.
        tickUntil(level, 10, () -> has(pillager, MODIFIER_CHARGE));
        assertTrue(pillager.m_6117_(), "charging the crossbow");
        assertEquals(25, tickUntil(level, 40, () -> !has(pillager, MODIFIER_CHARGE)), "the crossbow's charge time");
        tickUntil(level, 5, () -> has(pillager, MODIFIER_READY_TO_SHOOT));
        assertTrue(tickUntil(level, 60, () -> !all(level, Arrow.class).isEmpty()) >= 15, "aims at least 15 ticks");
        assertTrue(has(pillager, MODIFIER_SHOOT) && !has(pillager, MODIFIER_READY_TO_SHOOT));
        Arrow arrow = all(level, Arrow.class).get(0);
        assertSame(pillager, arrow.m_37282_());
        // The pickup setting comes from the join handler rather than from the pillager's own shot.
        assertEquals(AbstractArrow.Pickup.ALLOWED, arrow.f_36705_, "tuned by the join handler");
        assertEquals(9, tickUntil(level, 20, () -> !has(pillager, MODIFIER_SHOOT)));
    }

    @Test
    void pillagerArrowsAreTunedByTheOwnersHelmet() {
        ServerLevel level = TestGame.flatLevel();
        // Columns: helmet, value compared with the second getter, expected third getter, expected
        // x and y velocity. From a velocity of (1, 1, 0), no helmet gives 1.075 and 1.015; gold
        // multiplies those by 1.1 and 0.9, diamond again by 1.15 and 0.85, so diamond x is 1.075 ×
        // 1.1 × 1.15 = 1.359875. The second column rises by one per tier: 6.75, 7.75, 8.75.
        Object[][] rows = {{VAItems.DIAMOND_PILLAGER_HELMET.get(), 8.75, 1, 1.075 * 1.1 * 1.15, 1.015 * 0.9 * 0.85},
            {VAItems.GOLD_PILLAGER_HELMET.get(), 7.75, 0, 1.075 * 1.1, 1.015 * 0.9}, {Items.AIR, 6.75, 0, 1.075, 1.015}};
        for (Object[] row : rows) {
            // The pillager is never added to the level; it is only passed to the arrow.
            Pillager pillager = EntityType.f_20513_.m_20615_(level);
            pillager.m_8061_(EquipmentSlot.HEAD, new ItemStack((Item) row[0]));
            Arrow arrow = EntityType.ARROW.m_20615_(level);
            arrow.m_5602_(pillager);
            arrow.m_20334_(1, 1, 0);
            // Adding the arrow is what triggers the tuning, so every assertion below reads values
            // after the join.
            level.m_7967_(arrow);
            assertEquals((double) row[1], arrow.m_36789_(), 1e-9, row[0]::toString);
            // Only rows whose second column exceeds 7, gold and diamond, expect the critical flag.
            assertEquals((double) row[1] > 7, arrow.m_36792_(), "elite helmets make critical arrows");
            assertEquals(row[2], arrow.m_36795_());
            assertEquals((double) row[3], arrow.m_20184_().f_82479_, 1e-9);
            assertEquals((double) row[4], arrow.m_20184_().f_82480_, 1e-9);
        }
    }

    @Test
    void evokerCastsFangsThenSummonsVexesAtADistantPlayerAndBacksAwayFromANearOne() {
        ServerLevel level = TestGame.flatLevel();
        Evoker evoker = mob(level, EntityType.f_20568_, 0.5, 0.5, player(level, 10.5, 0.5, true));
        assertEquals(0.42, evoker.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
        // The goal classes at priorities 4, 5 and 6 must be exactly these three, in that order.
        assertEquals(List.of(SummonVexGoal.class, SpellAttackGoal.class, AvoidAndApproachTargetGoal.class),
            List.of(4, 5, 6).stream().flatMap(p -> goalsAt(evoker, p).stream()).map(Object::getClass).toList(), "the vanilla spells are gone");

        // the fang spell goes first: it is inserted before the summon, and neither spell may be interrupted
        tickUntil(level, 10, () -> has(evoker, MODIFIER_SPELL));
        tickUntil(level, 40, () -> !all(level, EvokerFangs.class).isEmpty());
        List<EvokerFangs> fangs = all(level, EvokerFangs.class);
        assertEquals(14, fangs.size(), "24 along the line, but past the floor's edge there is nothing to stand on");
        // Every fang sits on the line toward the player at x 10.5: z 0.5, y 64 and x between 1 and
        // 17.
        assertTrue(fangs.stream().allMatch(f -> Math.abs(f.m_20189_() - 0.5) < 1e-6 && f.m_20185_() > 1 && f.m_20185_() < 17 && f.m_20186_() == 64));
        tickUntil(level, 60, () -> has(evoker, MODIFIER_SUMMON));
        assertFalse(has(evoker, MODIFIER_SPELL));
        tickUntil(level, 30, () -> all(level, Vex.class).size() == 3);
        level.tick();
        assertTrue(all(level, Vex.class).stream().allMatch(v -> v.m_5448_() == evoker.m_5448_()), "the vexes serve the evoker");
        // Fangs created later get higher entity ids, so 14 fangs with ids above the last one of
        // the first line mark a second cast of the line.
        int last = fangs.get(13).m_19879_();
        tickUntil(level, 40, () -> all(level, EvokerFangs.class).stream().filter(f -> f.m_19879_() > last).count() == 14);
        assertTrue(has(evoker, MODIFIER_SUMMON));

        ServerLevel level2 = TestGame.flatLevel();
        ServerPlayer player = player(level2, 4.5, 0.5, true);
        Evoker near = mob(level2, EntityType.f_20568_, 0.5, 0.5, player);
        tickUntil(level2, 40, () -> !all(level2, EvokerFangs.class).isEmpty());
        List<EvokerFangs> ring = all(level2, EvokerFangs.class);
        assertEquals(8, ring.stream().filter(f -> Math.abs(f.m_20270_(near) - 1.5) < 0.01).count(), "a ring round the evoker");
        // 18 = 8 in the ring at 1.5 blocks plus 12 - 2 = 10 at the player's distance.
        assertEquals(18, ring.size(), "and a ring of 12 - 2 at the player's distance");
        double farthest = 0;
        for (int t = 0; t < 300; t++) {
            level2.tick();
            farthest = Math.max(farthest, near.m_20270_(player));
        }
        // Over 300 ticks the evoker must get more than 7.5 blocks from a player that started 4
        // blocks away.
        assertTrue(farthest > 7.5, "backs away from a near player: " + farthest);
    }

    @Test
    void ravagerBitesAlternatelyRoarsAndChargesOnlyWithTheCustomGoal() {
        var option = VAConfig.COMMON.enable_custom_ravager_goal;
        try {
            for (boolean custom : new boolean[] {true, false}) {
                option.set(custom);
                ServerLevel level = TestGame.flatLevel();
                ServerPlayer player = player(level, 3.5, 0.5, true);
                Ravager ravager = mob(level, EntityType.f_20518_, 0.5, 0.5, player);
                assertEquals(0.3375, ravager.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
                assertGoal(ravager, 4, GeoRavagerMeleeAttackGoal.class);
                assertEquals(0, count(ravager, MeleeAttackGoal.class));
                StringBuilder fight = new StringBuilder();
                // The loop stops after 200 ticks or once a roar has been followed by damage, that
                // is once the text contains "R(".
                for (int t = 0; t < 200 && !fight.toString().contains("R("); t++) {
                    // biting is read before the tick, so a digit is appended only when a bite flag
                    // newly appears.
                    boolean biting = has(ravager, MODIFIER_MELEE) || has(ravager, MODIFIER_MELEE2);
                    float health = player.m_21223_();
                    level.tick();
                    if (!biting && has(ravager, MODIFIER_MELEE)) fight.append('1');
                    if (!biting && has(ravager, MODIFIER_MELEE2)) fight.append('2');
                    if (has(ravager, MODIFIER_ROAR) && fight.indexOf("R") < 0) fight.append('R');
                    if (player.m_21223_() < health) fight.append('(').append(health - player.m_21223_()).append(')');
                }
                // With the custom goal the fight must read as bites 1, 2, 1, optionally 2 and then
                // 1, each for 12.0, then a roar hitting for 6.25; for example
                // 1(12.0)2(12.0)1(12.0)R(6.25) matches.
                if (custom) assertTrue(fight.toString().matches("1\\(12.0\\)2\\(12.0\\)1\\(12.0\\)(2\\(12.0\\)(1\\(12.0\\))?)?R\\(6.25\\)"),
                    "3 to 5 alternating bites of ATTACK_DAMAGE, then a roar: " + fight);
                else assertTrue(fight.toString().startsWith("1(12.0)2(12.0)1(12.0)") && fight.indexOf("R") < 0, "bites only: " + fight);
                if (custom) {
                    player.m_6469_(DamageSource.f_19317_, 1000); // dies mid-roar
                    tickUntil(level, 30, () -> !running(ravager, GeoRavagerMeleeAttackGoal.class));
                    // Once the goal has stopped running, the roar's flag must be gone too.
                    assertFalse(has(ravager, MODIFIER_ROAR), "the roar runs out and its flag goes");
                }

                ServerLevel far = TestGame.flatLevel();
                Ravager charger = mob(far, EntityType.f_20518_, -7.5, 0.5, player(far, 7.5, 0.5, true));
                boolean ready = false, run = false;
                // ready stays true once seen, while run is only the current flag; the loop ends on
                // the first tick the run flag is set.
                for (int t = 0; t < 60 && !run; t++) {
                    far.tick();
                    ready |= has(charger, MODIFIER_READY);
                    run = has(charger, SPEED_MODIFIER_RUN2);
                }
                // Both flags are expected only with the custom goal; without it the ravager never
                // winds up and charges.
                assertEquals(custom, ready && run, "winds up, then charges");
                if (custom) tickUntil(far, 10, () -> charger.m_20184_().f_82479_ > 0.1); // pushed toward the player, faster as the charge goes on
            }
        } finally {
            option.set(true);
        }
    }

    @Test
    void witchThrowsPoisonAtAHealthyPlayerWithinEightBlocksAndHarmingAtAWeakOne() {
        ServerLevel level = TestGame.flatLevel();
        // a narrow ledge, so that the witch cannot back off to 8 blocks from the player
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) if (x < 0 || Math.abs(z) > 1) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50016_.m_49966_());
        ServerPlayer player = player(level, 6.5, 0.5, false);
        Witch witch = mob(level, EntityType.f_20495_, 0.5, 0.5, player);
        assertGoal(witch, 2, GeoWitchRangedAttackGoal.class);
        assertEquals(0, count(witch, RangedAttackGoal.class));

        // The witch first has a harming splash potion in hand, yet the potion it throws at a
        // healthy player 6 blocks off is poison.
        tickUntil(level, 80, () -> witch.m_21205_().m_41720_() == Items.f_42736_);
        assertSame(Potions.f_43582_, PotionUtils.m_43579_(witch.m_21205_()), "holds a harming splash potion");
        assertTrue(has(witch, MODIFIER_SHOOT));
        tickUntil(level, 10, () -> !all(level, ThrownPotion.class).isEmpty());
        assertTrue(witch.m_21205_().m_41619_());
        ThrownPotion potion = all(level, ThrownPotion.class).get(0);
        assertSame(Potions.f_43584_, potion.getPotion(), "poison for a healthy player within 8 blocks");
        // After the first potion is gone, poison is removed and health set to 7, below 8, so the
        // next throw must be harming.
        tickUntil(level, 30, potion::m_213877_);
        player.m_21195_(MobEffects.f_19614_);
        player.m_21153_(7.0F);
        tickUntil(level, 100, () -> !all(level, ThrownPotion.class).isEmpty());
        assertSame(Potions.f_43582_, all(level, ThrownPotion.class).get(0).getPotion(), "harming below 8 HP");
    }

    @Test
    void witchHealsAHurtRaiderAndKeepsItAsTargetWhileItHasAtLeast6Point8Health() {
        ServerLevel level = TestGame.flatLevel();
        Witch witch = mob(level, EntityType.f_20495_, 0.5, 0.5, null);
        Vindicator ally = mob(level, EntityType.f_20493_, 5.5, 0.5, null);
        // Health 10 is above the 7.5 the message names, yet hurt enough for the witch to pick this
        // ally as its target.
        ally.m_21153_(10.0F);
        tickUntil(level, 200, () -> witch.m_5448_() == ally);
        ServerPlayer foe = player(level, -14.5, 0.5, false);
        tickUntil(level, 100, () -> has(witch, MODIFIER_SHOOT));
        // The ally targets a player 20 blocks off, so a healing throw does not depend on where the
        // ally fights.
        ally.m_6710_(foe);
        tickUntil(level, 20, () -> !all(level, ThrownPotion.class).isEmpty());
        assertSame(Potions.f_43587_, all(level, ThrownPotion.class).get(0).getPotion(), "regeneration for an ally with more than 7.5, even one fighting far off");
        tickUntil(level, 40, () -> ally.m_21023_(MobEffects.f_19605_));

        // With the ally at 10 health, clearing the target is undone; at 6.5, below 6.8, it stays
        // cleared.
        witch.m_6710_(null);
        assertSame(ally, witch.m_5448_(), "the handler keeps the ally as target");
        ally.m_21153_(6.5F);
        witch.m_6710_(null);
        assertNull(witch.m_5448_());
    }

    @Test
    void newVindicatorsAndPillagersMayBecomeEliteOnceAndNeverWithTheOptionOff() {
        ServerLevel level = TestGame.flatLevel();
        // Hard difficulty matches the chances the message quotes: one in 12 for vindicators and
        // one in 8 for pillagers.
        level.difficulty = Difficulty.HARD;
        for (EntityType<? extends Raider> type : List.of(EntityType.f_20493_, EntityType.f_20513_)) {
            Raider elite = null;
            // Up to 300 spawns per type; every non-elite must keep the 24 checked here.
            for (int i = 0; i < 300 && elite == null; i++) {
                Raider raider = mob(level, type, 0.5, 0.5, null);
                if (!raider.m_6844_(EquipmentSlot.HEAD).m_41619_()) elite = raider;
                else assertEquals(24, raider.m_21233_());
            }
            assertNotNull(elite, "one in 12 (vindicator) or 8 (pillager) on hard");
            Item helmet = elite.m_6844_(EquipmentSlot.HEAD).m_41720_();
            boolean diamond = VAItems.isStrengthEliteMob(helmet), vindicator = elite instanceof Vindicator;
            assertSame(vindicator ? (diamond ? VAItems.DIAMOND_VINDICATOR_HELMET.get() : VAItems.GOLD_VINDICATOR_HELMET.get())
                : (diamond ? VAItems.DIAMOND_PILLAGER_HELMET.get() : VAItems.GOLD_PILLAGER_HELMET.get()), helmet);
            // Expected triples for {diamond or gold} × {vindicator or pillager}, compared in order
            // with the first getter and the two attribute values.
            double[] expected = vindicator ? (diamond ? new double[] {40, 12, 3} : new double[] {30, 6, 0}) : (diamond ? new double[] {36, 8, 2} : new double[] {30, 4, 0});
            assertArrayEquals(expected, new double[] {elite.m_21233_(), elite.m_21133_(Attributes.f_22284_), elite.m_21133_(Attributes.f_22285_)}, 1e-3);
            assertEquals(elite.m_21233_(), elite.m_21223_(), "healed to its new maximum");
            assertEquals(0.0F, elite.m_21519_(EquipmentSlot.HEAD));
            // Posting the join event 50 more times must not apply the bonus again.
            for (int i = 0; i < 50; i++) MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(elite, level)); // as on chunk reloads
            assertEquals(expected[0], elite.m_21233_(), 1e-3, "never twice");
        }
        var option = VAConfig.COMMON.ENABLE_ELITE_ENTITY;
        try {
            option.set(false);
            // With the option off, none of 100 new vindicators gets a helmet.
            for (int i = 0; i < 100; i++) assertTrue(mob(level, EntityType.f_20493_, 0.5, 0.5, null).m_6844_(EquipmentSlot.HEAD).m_41619_());
        } finally {
            option.set(true);
        }
    }

    @Test
    void strayGetsItsClothesWithNoDropChanceAndKeepsItsOwnHeadwear() {
        ServerLevel level = TestGame.flatLevel();
        Stray stray = mob(level, EntityType.f_20481_, 0.5, 0.5, null);
        var slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        assertEquals(List.of(VAItems.STRAY_HAT.get(), VAItems.STRAY_CHEST.get(), VAItems.STRAY_LEG.get(), Items.AIR), slots.stream().map(s -> stray.m_6844_(s).m_41720_()).toList());
        // The empty feet slot keeps the default 0.085, while the three clothing slots are set to
        // 0.
        assertEquals(List.of(0F, 0F, 0F, 0.085F), slots.stream().map(stray::m_21519_).toList(), "never dropped");
        // A stray holding a banner on its head before it joins must still have it afterwards, so
        // the clothing does not replace headwear it already has.
        Stray hatted = EntityType.f_20481_.m_20615_(level);
        hatted.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.WHITE_BANNER));
        level.m_7967_(hatted);
        assertSame(Items.WHITE_BANNER, hatted.m_6844_(EquipmentSlot.HEAD).m_41720_(), "its own headwear is kept");
    }
}
