/*
 * Exercises the mod's mixins and event handlers inside the test game and checks the vanilla
 * behaviour they change: renderer registration, witch alliances and drinking, skeleton goal
 * reassessment, piglin and brute attack timing and shields, crossbow volleys, raid scaling, golem
 * and ravager rules, illager flags and patrol spawning. Most tests build a flat level from
 * TestGame, spawn mobs with the statically imported spawn and player helpers, tick the level and
 * assert on health, goals, attributes or persistent data. Any test that changes a VAConfig option
 * or the shared renderer map puts the old value back in a finally block, so later tests start from
 * the same state. The volley helper is shared by both settings of the custom piglin goal.
 */
package com.lornevik.mods.vanilla_animations;

import static com.lornevik.mods.vanilla_animations.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lornevik.mods.vanilla_animations.client.ClientsEvents;
import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.entities.animation.PiglinAnimation;
import com.lornevik.mods.vanilla_animations.interfaces.IPiglin;
import com.lornevik.mods.vanilla_animations.mod.VAItems;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.PatrolSpawner;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;

class MixinsTest {
    @Test
    void rendererEventLetsTheModReplaceAtHighestAndCancelsLaterRegistrations() {
        // The game is started before the test reads and writes the global renderer map f_174031_.
        TestGame.start();
        var vindicator = EntityType.f_20493_;
        // before holds the provider registered at start, so the finally block can put it back;
        // vanilla is a fresh lambda installed as the pre-mod provider, so assertNotSame can tell
        // whether the mod's handler replaced it.
        EntityRendererProvider<?> before = EntityRenderers.f_174031_.get(vindicator), vanilla = context -> null;
        EntityRenderers.f_174031_.put(vindicator, vanilla);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Both the replacement and the refusal are reported only as text on standard error, so the
        // stream is redirected into a buffer that the assertions search; autoflush makes each line
        // reach the buffer at once.
        System.setErr(new PrintStream(log, true));
        try {
            var event = new EntityRenderersEvent.RegisterRenderers();
            // The mod's handler runs before any phase is set on the event and must swap the
            // vindicator's provider and log a "Replaced" line that names the type.
            ClientsEvents.registerRenderers(event);
            EntityRendererProvider<?> mods = EntityRenderers.f_174031_.get(vindicator);
            assertNotSame(vanilla, mods);
            assertTrue(log.toString().contains("Replaced entity renderer : " + vindicator), log.toString());
            // Switching the phase to NORMAL stands in for a later registrant; its provider must be
            // refused, the mod's provider must stay in the map and a "Failed" line must be logged.
            event.setPhase(EventPriority.NORMAL);
            event.registerEntityRenderer(vindicator, context -> null);
            assertSame(mods, EntityRenderers.f_174031_.get(vindicator));
            assertTrue(log.toString().contains("Failed to register entity renderer : " + vindicator));
        } finally {
            // Standard error and the original provider are restored even when an assertion fails,
            // because the renderer map outlives this test.
            System.setErr(err);
            EntityRenderers.f_174031_.put(vindicator, before);
        }
    }

    @Test
    void witchIsAnIllagerAlliedToHealthyRaidersAndDoesNotDrinkWhileThrowing() {
        ServerLevel level = TestGame.flatLevel();
        Witch witch = spawn(level, EntityType.f_20495_, 0, 0);
        Vindicator vindicator = spawn(level, EntityType.f_20493_, 5, 5);
        // With enable_witch_not_be_hit_by_illager at its default of true, the witch reports
        // MobType f_21643_ and the vindicator's m_7307_ accepts it.
        assertEquals(MobType.f_21643_, witch.m_6336_());
        assertTrue(vindicator.m_7307_(witch));
        var option = VAConfig.COMMON.enable_witch_not_be_hit_by_illager;
        try {
            // Turning the option off must change the witch's mob type; the finally block sets it
            // back to true whatever happens.
            option.set(false);
            assertNotEquals(MobType.f_21643_, witch.m_6336_());
        } finally {
            option.set(true);
        }
        assertTrue(witch.m_7307_(vindicator));
        // The witch's m_7307_ held with the vindicator at full health; dropping the vindicator 2.5
        // below its maximum must end it, so the witch side of the alliance depends on the raider's
        // health.
        vindicator.m_21153_(vindicator.m_21233_() - 2.5F);
        assertFalse(witch.m_7307_(vindicator));
        // The vindicator is removed before the drinking part of the test.
        vindicator.m_146870_();

        // At 10 health the witch is left hurt, the state in which the last loop expects m_34161_
        // to turn true.
        witch.m_21153_(10.0F);
        // Starting two blocks above the floor lets the later check of y 64 show that the witch
        // fell during the 200 ticks.
        witch.m_6034_(0, 66, 0);
        var speed = witch.m_21051_(Attributes.f_22279_);
        // While MODIFIER_SHOOT sits on the witch's movement speed, m_34161_ must stay false on
        // every one of the 200 ticks.
        speed.m_22118_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
        for (int i = 0; i < 200; i++) {
            level.tick();
            assertFalse(witch.m_34161_(), "no drinking while throwing");
        }
        assertEquals(64.0, witch.m_20186_(), 0.01, "the rest of Raider.aiStep still runs");
        speed.m_22130_(VanillaAnimationsAttributes.MODIFIER_SHOOT);
        // Once the modifier is removed the loop ticks up to 200 times and stops as soon as
        // m_34161_ turns true.
        for (int i = 0; i < 200 && !witch.m_34161_(); i++) level.tick();
        assertTrue(witch.m_34161_());
    }

    @Test
    void skeletonReassessesItsWeaponIntoTheBowOrMeleeGoal() {
        ServerLevel level = TestGame.flatLevel();
        Skeleton skeleton = spawn(level, EntityType.f_20524_, 0, 0);
        skeleton.m_32164_();
        // Empty-handed, m_32164_ must leave a MeleeAttackGoal subclass at priority 4; the
        // exact-class check on the next line rules out the game's own MeleeAttackGoal while still
        // allowing that subclass.
        assertTrue(skeleton.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26012_() == 4 && g.m_26015_() instanceof MeleeAttackGoal));
        assertTrue(skeleton.f_21345_.m_148105_().stream().noneMatch(g -> g.m_26015_().getClass() == MeleeAttackGoal.class || g.m_26015_() instanceof RangedBowAttackGoal));
        for (var item : List.of(Items.f_42411_, Items.f_42717_)) {
            // With each item in turn in the main hand, reassessing must yield a
            // RangedBowAttackGoal at priority 3.
            skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
            skeleton.m_32164_();
            WrappedGoal bow = skeleton.f_21345_.m_148105_().stream().filter(g -> g.m_26015_() instanceof RangedBowAttackGoal).findFirst().orElseThrow();
            assertEquals(3, bow.m_26012_());
        }
        // After two reassessments only one bow goal remains, so reassessing replaces the goal
        // rather than adding another.
        assertEquals(1, skeleton.f_21345_.m_148105_().stream().filter(g -> g.m_26015_() instanceof RangedBowAttackGoal).count());
    }

    @Test
    @SuppressWarnings("unchecked")
    void piglinHitsOnTheWindUpStepAndBruteIsSlowedBehindItsShield() throws ReflectiveOperationException {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 1.5, 0);
        Piglin piglin = spawn(level, EntityType.f_20511_, 0, 0);
        piglin.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42430_));
        piglin.m_6710_(player);
        // The player stands 1.5 blocks away; m_7327_ returns false and leaves the player at full
        // health, as the damage is deferred.
        assertFalse(piglin.m_7327_(player));
        assertEquals(20.0F, player.m_21223_());
        int hitAt = 0;
        // Ticks until the player loses health, at most 20 ticks, noting the tick of the hit; every
        // tick before it must report isAttacking. For example, a drop first seen on tick 13 sets
        // hitAt to 13 and ends the loop.
        for (int t = 1; t <= 20 && hitAt == 0; t++) {
            level.tick();
            if (player.m_21223_() < 20.0F) hitAt = t;
            else assertTrue(((IPiglin) piglin).isAttacking());
        }
        assertEquals(13, hitAt);

        PiglinBrute brute = spawn(level, EntityType.f_20512_, 0, 8);
        brute.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        brute.m_6710_(player);
        level.tick();
        // The brute is 8 blocks off on z with a shield in its offhand; one tick with a target is
        // not enough to raise the shield.
        assertFalse(((IPiglin) brute).isUsingShield(), "the shield goes up only once hurt");
        brute.m_6469_(DamageSource.m_19344_(player), 1.0F);
        level.tick();
        assertTrue(((IPiglin) brute).isUsingShield());
        // One point of damage from the player must raise the shield on the next tick and add
        // SPEED_MODIFIER_BLOCKING to the brute's movement speed.
        assertTrue(brute.m_21051_(Attributes.f_22279_).m_22109_(PiglinAnimation.SPEED_MODIFIER_BLOCKING));

        ClientLevel client = new ClientLevel(43L);
        PiglinBrute copy = spawn(client, EntityType.f_20512_, 0, 8);
        // IS_BLOCKING is read by reflection so the test can write the synched flag on a
        // client-side copy directly.
        Field blocking = PiglinBrute.class.getDeclaredField("IS_BLOCKING");
        blocking.setAccessible(true);
        copy.m_20088_().m_135381_((EntityDataAccessor<Boolean>) blocking.get(null), true); // the server's flag arrives
        // After a client tick the copy must still report the shield up, so on the client the state
        // follows the synched flag and not any target logic.
        client.tick();
        assertTrue(((IPiglin) copy).isUsingShield(), "the client, which knows no target, keeps the server's flag");

        // An attack by the blocking brute returns false, and both isUsingShield and m_6117_ must
        // then be off.
        assertFalse(brute.m_7327_(player), "swings instead of hitting");
        assertFalse(((IPiglin) brute).isUsingShield() || brute.m_6117_(), "the shield is lowered for the swing");
    }

    @Test
    void crossbowPiglinFiresAVolleyOfThreeOnlyWithTheCustomGoal() {
        var option = VAConfig.COMMON.enable_custom_piglin_goal;
        // With the custom goal on, a volley yields three arrows; off, one; the option is set back
        // to true in finally.
        assertEquals(3, volley());
        try {
            option.set(false);
            assertEquals(1, volley());
        } finally {
            option.set(true);
        }
    }

    /**
     * Counts the arrows one crossbow piglin fires at a player 7 blocks away in a fresh level,
     * using a crossbow passed through CrossbowItem.m_40884_ with true before it is equipped, and
     * asserts that the piglin was seen both readying and shooting. Arrows go into a set on each
     * tick, so an arrow seen on many ticks counts once.
     */
    static int volley() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 0, 7);
        Piglin piglin = spawn(level, EntityType.f_20511_, 0, 0);
        ItemStack crossbow = new ItemStack(Items.f_42717_);
        CrossbowItem.m_40884_(crossbow, true);
        piglin.m_8061_(EquipmentSlot.MAINHAND, crossbow);
        piglin.m_6710_(player);
        piglin.m_6504_(player, 1.6F);
        Set<Entity> arrows = new HashSet<>();
        boolean readied = false, shot = false;
        // Ends after 120 ticks or after three ticks in a row without isShooting once shooting has
        // begun; idle goes back to 0 before the first shot and whenever shooting resumes. For
        // example, shooting on ticks 30 to 34 and not on 35, 36 and 37 gives idle 1, 2, 3 and
        // stops after tick 37.
        for (int t = 0, idle = 0; t < 120 && idle < 3; t++) {
            level.tick();
            level.getAllEntities().stream().filter(e -> e instanceof AbstractArrow).forEach(arrows::add);
            IPiglin state = (IPiglin) piglin;
            readied |= state.isReadyingToShot();
            shot |= state.isShooting();
            idle = shot && !state.isShooting() ? idle + 1 : 0;
        }
        assertTrue(readied && shot);
        return arrows.size();
    }

    @Test
    void raidUsesTheModsBadOmenScaleAndItsJoinRaidBuffsCaptains() {
        ServerLevel level = TestGame.flatLevel();
        Raid raid = new Raid(level, new BlockPos(0, 64, 0), 4);
        // The last constructor argument is treated as the Bad Omen level: at 4 the raid gives 18
        // and 0.6, at 1 it gives 0, and at 9 it gives 0.895, the cap.
        assertEquals(18, raid.m_37772_());
        assertEquals(0.6F, raid.m_37783_(), 1e-5);
        assertEquals(0.0F, new Raid(level, new BlockPos(0, 64, 0), 1).m_37783_(), "no enchanted gear at Bad Omen I");
        assertEquals(0.895F, new Raid(level, new BlockPos(0, 64, 0), 9).m_37783_(), 1e-5, "capped");
        Pillager captain = spawn(level, EntityType.f_20513_, 2, 2);
        // The captain wears the banner from Raid.m_37779_, and m_37713_ then joins it to wave 1,
        // where the mod's buffs apply.
        captain.m_8061_(EquipmentSlot.HEAD, Raid.m_37779_());
        float health = captain.m_21233_();
        raid.m_37713_(1, captain, new BlockPos(2, 63, 2), false);
        var head = captain.m_6844_(EquipmentSlot.HEAD).m_41720_();
        // The banner must be replaced by one of the mod's two captain helmets.
        assertTrue(head == VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get() || head == VAItems.DIAMOND_RAID_CAPTAIN_PILLAGER_HELMET.get());
        // Maximum health grows by a factor of 2.0833, so for example a maximum of 24 becomes about
        // 50.
        assertEquals(health * 2.0833, captain.m_21233_(), 0.01);
        assertEquals(10.0, captain.m_21133_(Attributes.f_22284_));
        assertEquals(5, captain.m_21124_(MobEffects.f_19606_).m_19564_());
        assertTrue(captain.m_21532_());
    }

    @Test
    void golemsVillagersRavagersCrossbowsAndIllagersFollowTheOlderMixins() {
        ServerLevel level = TestGame.flatLevel();
        IronGolem golem = spawn(level, EntityType.f_20460_, 0, 0);
        Villager villager = spawn(level, EntityType.f_20492_, 3, 0);
        // The golem's m_7307_ accepts a villager and another golem but not an f_20501_.
        assertTrue(golem.m_7307_(villager));
        assertTrue(golem.m_7307_(spawn(level, EntityType.f_20460_, -3, 0)));
        assertFalse(golem.m_7307_(spawn(level, EntityType.f_20501_, 0, 3)));

        // Enchants with level 30 and the boolean true; the result must carry f_44988_ and no
        // SHARPNESS.
        ItemStack crossbow = EnchantmentHelper.m_220292_(level.f_46441_, new ItemStack(Items.f_42717_), 30, true);
        assertTrue(EnchantmentHelper.m_44843_(Enchantments.f_44988_, crossbow) > 0, "bow enchantments fit crossbows");
        assertEquals(0, EnchantmentHelper.m_44843_(Enchantments.SHARPNESS, crossbow));

        ServerPlayer player = player(level, 0, -8);
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        player.m_6672_(InteractionHand.OFF_HAND);
        // The player raises the shield with m_6672_ and six ticks pass before the ravager spawns 2
        // blocks away.
        for (int i = 0; i < 6; i++) level.tick();
        Ravager ravager = spawn(level, EntityType.f_20518_, 0, -6);
        assertEquals(MobType.f_21643_, ravager.m_6336_());
        assertFalse(ravager.m_7327_(player), "blocked by the shield");
        // The StunTick value is read from the ravager's saved tag; 0 means the blocked attack did
        // not stun it.
        assertEquals(0, ravager.m_20240_(new CompoundTag()).m_128451_("StunTick"), "not stunned");

        int flagged = 0;
        // Forty vindicators are finalized twice each: the shouldAttackBadOmenPlayer flag must
        // match m_21532_ and must not change on the second call; between 1 and 19 of the 40 may
        // carry it.
        for (int i = 0; i < 40; i++) {
            Vindicator illager = EntityType.f_20493_.m_20615_(level);
            illager.m_6518_(level, level.m_6436_(BlockPos.f_121853_), MobSpawnType.NATURAL, null, null);
            boolean hunts = illager.getPersistentData().m_128471_("shouldAttackBadOmenPlayer");
            assertEquals(hunts, illager.m_21532_());
            illager.m_6518_(level, level.m_6436_(BlockPos.f_121853_), MobSpawnType.NATURAL, null, null);
            assertEquals(hunts, illager.getPersistentData().m_128471_("shouldAttackBadOmenPlayer"), "decided once");
            if (hunts) flagged++;
        }
        assertTrue(flagged > 0 && flagged < 20, "about one in five: " + flagged);
    }

    @Test
    void patrolSpawnerSpawnsTheWholePatrolAndBadOmenBringsAnEvokerOnARavager() throws Exception {
        // Amplifier -1 means no effect on the player; 2 gives effect f_19594_ at amplifier 2 for
        // 1000 ticks.
        for (int amplifier : new int[] {-1, 2}) {
            ServerLevel level = new ServerLevel(7L);
            // Lays a 121 by 121 floor at y 63 around the origin of a fresh level.
            for (int x = -60; x <= 60; x++) for (int z = -60; z <= 60; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            ServerPlayer player = player(level, 0, 0);
            if (amplifier >= 0) player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 1000, amplifier));
            PatrolSpawner spawner = new PatrolSpawner();
            Field countdown = PatrolSpawner.class.getDeclaredField("f_64562_");
            countdown.setAccessible(true);
            // Forcing the countdown field to 1 lets this single m_7995_ call reach the spawn
            // attempt; the same field is read back afterwards to check the next delay.
            countdown.setInt(spawner, 1);
            int spawned = spawner.m_7995_(level, true, false);
            // Ravagers are left out so that the list size matches the count m_7995_ returns.
            List<PatrollingMonster> members = level.getAllEntities().stream().filter(e -> e instanceof PatrollingMonster && !(e instanceof Ravager)).map(e -> (PatrollingMonster) e).toList();
            assertTrue(spawned >= 2, "a success lets the next member spawn: " + spawned);
            assertEquals(spawned, members.size());
            // The first member found must pass m_33067_.
            PatrollingMonster leader = members.get(0);
            assertTrue(leader.m_33067_());
            if (amplifier < 0) {
                assertTrue(members.stream().allMatch(m -> m instanceof Pillager));
                // Without the effect every member is a Pillager and the next delay is at least
                // 12000.
                assertTrue(countdown.getInt(spawner) >= 12000);
            } else {
                assertInstanceOf(Evoker.class, leader);
                assertTrue(leader.m_21532_() && leader.getPersistentData().m_128471_("isPatrolMember"), "a Bad Omen patrol is kept and marked");
                assertInstanceOf(Ravager.class, leader.m_20202_());
                // With the effect the leader is an Evoker riding the only ravager, and the rest
                // are pillagers or vindicators on foot, checked by m_20159_ being false.
                assertTrue(members.stream().skip(1).allMatch(m -> (m instanceof Pillager || m instanceof Vindicator) && !m.m_20159_()), "members walk");
                assertEquals(1, level.getAllEntities().stream().filter(e -> e instanceof Ravager).count());
                assertTrue(countdown.getInt(spawner) < 12000, "Bad Omen cuts the delay");
            }
        }
    }
}
