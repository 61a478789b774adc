/*
 * Checks the mod's world rules by building stub levels and entities through TestGame, driving them
 * with level ticks, direct entity ticks or Forge events posted by hand, then asserting on health,
 * targets, attribute-modifier flags, particle counts and entity removal. Every test builds its own
 * flat level, so entities never carry over between tests. VAConfig.COMMON values are static and
 * shared by every test in the JVM, so any test that changes one sets it back in a finally block.
 * Many damage checks use the three-argument hurt helper, which reads the amount the mod's
 * LivingHurtEvent handler leaves without applying it.
 */
package com.lornevik.mods.vanilla_animations;

import static com.lornevik.mods.vanilla_animations.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.entities.AttackEffects;
import com.lornevik.mods.vanilla_animations.entities.VAEvokerFangs;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;
import com.lornevik.mods.vanilla_animations.mod.VAItems;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Damage rules, raid reinforcement, bad-omen squads, tick rules, client particles and the mod's own entities. */
class WorldRulesTest {
    /**
     * The game loads before any test; TestGame.start ignores repeat calls, so the flatLevel calls
     * inside the tests do no further loading.
     */
    @BeforeAll
    static void load() { TestGame.start(); }

    @Test
    void damageRulesOfGolemsRaidersArrowsAndBrutes() {
        ServerLevel level = TestGame.flatLevel();
        Zombie zombie = spawn(level, EntityType.f_20501_, 0.5, 0.5);
        IronGolem golem = spawn(level, EntityType.f_20460_, 3.5, 0.5);
        // The hit is applied for real, so the golem's health shows the scaling: an uncracked golem
        // at 100 health takes 10 × 0.6 = 6 and ends at 94.
        golem.m_6469_(DamageSource.m_19370_(zombie), 10);
        assertEquals(94, golem.m_21223_(), 1e-4, "an uncracked golem takes 60%");
        // At 40 health the golem counts as badly cracked; the helper returns 10 × 1.25 = 12.5 and
        // leaves health unchanged.
        golem.m_21153_(40);
        assertEquals(12.5, hurt(golem, DamageSource.m_19370_(zombie), 10), 1e-4, "a badly cracked golem takes 125%");
        assertEquals(10, hurt(golem, DamageSource.f_19319_, 10), "no direct entity: untouched");
        ServerPlayer player = player(level, 0.5, 0.5);
        // Only the anger side effect is checked here; the returned amount is ignored.
        hurt(golem, DamageSource.m_19344_(player), 1);
        assertEquals(player.m_20148_(), golem.m_6120_(), "a village golem hit by a player is angry with the player");

        Set<Float> golemHits = new HashSet<>();
        // A set is used because the golem's damage to the zombie varies from hit to hit.
        for (int i = 0; i < 20; i++) golemHits.add(hurt(zombie, DamageSource.m_19370_(golem), 15));
        // Needing more than one distinct value shows the damage is not a fixed multiple; each
        // value must lie between 7.5 and 21.5 on whole steps above 7.5 (7.5, 8.5, … 21.5).
        assertTrue(golemHits.size() > 1 && golemHits.stream().allMatch(a -> a >= 7.5F && a <= 21.5F && (a - 7.5F) % 1 == 0), golemHits::toString);

        Pillager pillager = spawn(level, EntityType.f_20513_, -3.5, 0.5);
        Vindicator vindicator = spawn(level, EntityType.f_20493_, -3.5, 3.5);
        // Health is read first because a cancelled hit leaves it exactly as it was.
        float health = vindicator.m_21223_();
        vindicator.m_6469_(DamageSource.m_19370_(pillager), 5);
        assertEquals(health, vindicator.m_21223_(), "friendly fire between raiders is cancelled");
        // With the pillager as the vindicator's target, friendly-fire cancellation no longer
        // applies and the full 5 comes through.
        vindicator.m_6710_(pillager);
        assertEquals(5, hurt(vindicator, DamageSource.m_19370_(pillager), 5), "not when one targets the other");
        // The target is cleared so that only the EASY difficulty can explain why this hit also
        // goes through.
        vindicator.m_6710_(null);
        level.difficulty = Difficulty.EASY;
        assertEquals(5, hurt(vindicator, DamageSource.m_19370_(pillager), 5), "nor on easy");

        ItemStack crossbow = new ItemStack(Items.f_42717_);
        // Power level 2 on the crossbow the pillager holds adds 0.5 + 2 × 0.5 = 1.5, so a 5-point
        // arrow hit becomes 6.5.
        crossbow.m_41663_(Enchantments.f_44988_, 2);
        pillager.m_8061_(EquipmentSlot.MAINHAND, crossbow);
        Arrow arrow = EntityType.ARROW.m_20615_(level);
        // The arrow's owner is set to the pillager so the handler can find the crossbow it holds.
        arrow.m_5602_(pillager);
        arrow.m_6034_(0.5, 65, 2.5);
        assertEquals(6.5, hurt(player, DamageSource.m_19346_(arrow, pillager), 5), 1e-4, "Power II crossbow arrow: +0.5+2*0.5");

        PiglinBrute brute = spawn(level, EntityType.f_20512_, 0.5, -3.5);
        // Before the brute swings, the handler leaves its damage unchanged.
        assertEquals(10, hurt(brute, DamageSource.m_19370_(zombie), 10), 1e-4);
        brute.m_7327_(zombie);
        // One level tick is needed after the call on the zombie before the brute counts as
        // mid-swing, when it takes 10 × 0.68 = 6.8.
        level.tick();
        assertEquals(6.8, hurt(brute, DamageSource.m_19370_(zombie), 10), 1e-4, "a brute mid-swing takes 68%");
    }

    @Test
    void raidersJoiningAStrongRaidAreReinforced() {
        ServerLevel level = TestGame.flatLevel();
        BlockPos pos = new BlockPos(2, 63, 2);
        // Elite entities are switched off for this test and set back to true in the finally block
        // below.
        VAConfig.COMMON.ENABLE_ELITE_ENTITY.set(false);
        try {
            // A raid at level 4 counts as strong; the weak raid later uses level 1, and the
            // messages put the threshold at 2.
            Raid raid = new Raid(level, BlockPos.f_121853_, 4);
            level.raids.add(raid);
            Pillager captain = EntityType.f_20513_.m_20615_(level);
            captain.m_8061_(EquipmentSlot.HEAD, Raid.m_37779_());
            // Joining with a banner on its head turns the captain into a reinforced raider: 50 max
            // health and 50 current health, values of 10 and 3 for the two attributes, and the
            // effect.
            raid.m_37713_(1, captain, pos, false);
            assertTrue(VAItems.isPowerfulEliteMob(captain.m_6844_(EquipmentSlot.HEAD).m_41720_()), "the banner became a raid-captain helmet");
            assertEquals(50, captain.m_21233_(), 0.01);
            assertEquals(50, captain.m_21223_(), 0.01);
            assertEquals(10, captain.m_21133_(Attributes.f_22284_));
            assertEquals(3, captain.m_21133_(Attributes.f_22285_));
            assertTrue(captain.m_21023_(MobEffects.f_19606_));

            boolean enchanted = false, riding = false;
            // Reinforcement is random, so one join proves nothing; up to 300 vindicators join, and
            // the loop stops early once both an enchanted main-hand item and a ravager mount have
            // been seen.
            for (int i = 0; i < 300 && !(enchanted && riding); i++) {
                Vindicator vindicator = EntityType.f_20493_.m_20615_(level);
                raid.m_37713_(1, vindicator, pos, false);
                enchanted |= !vindicator.m_21205_().getAllEnchantments().isEmpty();
                // The mount must also have been added to the level, not just set as the vehicle.
                riding |= vindicator.m_20202_() instanceof Ravager ravager && level.getAllEntities().contains(ravager);
            }
            assertTrue(enchanted, "some axes are enchanted");
            assertTrue(riding, "some vindicator rides a new ravager");

            // The weak raid is used directly and is never added to level.raids.
            Raid weak = new Raid(level, BlockPos.f_121853_, 1);
            Pillager pillager = EntityType.f_20513_.m_20615_(level);
            pillager.m_8061_(EquipmentSlot.HEAD, Raid.m_37779_());
            weak.m_37713_(1, pillager, pos, false);
            assertTrue(ItemStack.m_41728_(Raid.m_37779_(), pillager.m_6844_(EquipmentSlot.HEAD)), "below level 2 the banner stays");
            // At level 1 the pillager keeps its banner, its 24 max health and its unenchanted
            // weapon, yet still has the effect, so that effect does not depend on raid level.
            assertEquals(24, pillager.m_21233_());
            assertTrue(pillager.m_21205_().getAllEnchantments().isEmpty());
            assertTrue(pillager.m_21023_(MobEffects.f_19606_));
        } finally {
            VAConfig.COMMON.ENABLE_ELITE_ENTITY.set(true);
        }
    }

    /** A level with a floor wide enough for a squad 41-46 blocks away, and a player with Bad Omen I. */
    static ServerPlayer badOmenPlayer() {
        ServerLevel level = TestGame.flatLevel();
        // The floor is widened to ±50 so a squad placed 41–46 blocks away in x and z still stands
        // on blocks.
        for (int x = -50; x <= 50; x++) for (int z = -50; z <= 50; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
        ServerPlayer player = player(level, 0.5, 0.5);
        // Amplifier 0 is Bad Omen I; 100000 ticks outlasts any test.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 100000, 0));
        return player;
    }

    /** Ticks the level so that the player's tick count reaches tick; the raiders chasing the player then. */
    static List<Raider> chasersAfterTick(ServerPlayer player, int tick) {
        // Setting the count to tick - 1 lets the single level tick below land the player exactly
        // on the requested tick.
        player.f_19797_ = tick - 1;
        ((ServerLevel) player.f_19853_).tick();
        // The ±100 box covers the whole floor; only raiders whose persistent data marks them as
        // chasing are returned.
        return player.f_19853_.m_6443_(Raider.class, new AABB(-100, 0, -100, 100, 200, 100), r -> r.getPersistentData().m_128471_("isChasingBadOmenPlayer"));
    }

    @Test
    void badOmenPlayerIsHuntedBySquadOnThePeriodTick() {
        ServerPlayer player = badOmenPlayer();
        // Tick 1999 spawns nothing and tick 2000 spawns the squad, so the check fires on the
        // 2000-tick period.
        assertTrue(chasersAfterTick(player, 1999).isEmpty());
        List<Raider> squad = chasersAfterTick(player, 2000);
        List<Raider> illagers = squad.stream().filter(r -> r instanceof Pillager || r instanceof Vindicator).toList();
        // Only pillagers and vindicators are counted; the squad may also contain other raiders.
        assertTrue(illagers.size() >= 7 && illagers.size() <= 10, "squad of " + illagers.size());
        Raider first = squad.get(0);
        double dx = Math.abs(first.m_20185_() - player.m_20185_()), dz = Math.abs(first.m_20189_() - player.m_20189_());
        assertTrue(dx >= 41 && dx <= 46 && dz >= 41 && dz <= 46, dx + " " + dz);
        // Every member spawns at the same x and z as the first and targets the player.
        assertTrue(squad.stream().allMatch(r -> r.m_5448_() == player && r.m_20185_() == first.m_20185_() && r.m_20189_() == first.m_20189_()));
        boolean horn = player.f_8906_.sent.stream().anyMatch(p -> p instanceof ClientboundSoundPacket s && s.m_132121_() == SoundEvents.f_12355_);
        // The horn is heard only within 64 blocks: offsets of 41 and 41 give about 58.0 and sound
        // the horn, while 46 and 46 give about 65.05 and do not.
        assertEquals(Math.sqrt(dx * dx + dz * dz) <= 64, horn);
        // At tick 2001 the chaser count stays the same, so no second squad joins within the
        // period.
        assertEquals(squad.size(), chasersAfterTick(player, 2001).size(), "one squad a period: none on the next tick");

        first.m_6710_(null);
        // Posting the tick event runs only the mod's handler for this raider, without ticking the
        // whole level.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(first));
        assertSame(player, first.m_5448_(), "a chaser that lost its target takes the nearest player again");
        player.creative = true;
        first.m_6710_(null);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(first));
        assertNull(first.m_5448_(), "but not a creative one");
    }

    @Test
    void noSquadWhenTheRulesForbidIt() {
        // Each setup alone must stop the squad; its index appears in the failure message. The four
        // villages sit at ±44, inside the 41–46 ring where a squad would spawn.
        List<Consumer<ServerPlayer>> setups = List.of(
                p -> p.creative = true,
                p -> p.f_19853_.difficulty = Difficulty.EASY,
                p -> p.f_19853_.dayTime = 14000,
                p -> p.f_19853_.raining = true,
                p -> p.f_19853_.biomeTags.add(BiomeTags.f_215806_),
                p -> p.f_19853_.m_46469_().set(GameRules.f_46154_, true),
                p -> ((ServerLevel) p.f_19853_).villages.addAll(List.of(new BlockPos(44, 64, 44), new BlockPos(-44, 64, 44), new BlockPos(44, 64, -44), new BlockPos(-44, 64, -44))),
                p -> p.m_21195_(MobEffects.f_19594_),
                p -> VAConfig.COMMON.ENABLE_ILLAGER_CHASING.set(false));
        // The last setup switches chasing off, so the finally block turns it back on even if an
        // assertion fails.
        try {
            for (int i = 0; i < setups.size(); i++) {
                // Each setup gets a fresh level and player, so level changes from one setup never
                // reach the next.
                ServerPlayer player = badOmenPlayer();
                setups.get(i).accept(player);
                assertTrue(chasersAfterTick(player, 2000).isEmpty(), "setup " + i);
            }
        } finally {
            VAConfig.COMMON.ENABLE_ILLAGER_CHASING.set(true);
        }
    }

    @Test
    void villagersPanicGolemsRepairAndCreativeTargetsAreDropped() {
        ServerLevel level = TestGame.flatLevel();
        Villager villager = spawn(level, EntityType.f_20492_, 0.5, 0.5);
        Zombie zombie = spawn(level, EntityType.f_20501_, 5.5, 0.5);
        // One tick with a zombie five blocks away gives the villager the run flag.
        level.tick();
        assertTrue(has(villager, VanillaAnimationsAttributes.SPEED_MODIFIER_RUN), "a zombie close by");
        villager.m_6469_(DamageSource.m_19370_(zombie), 1);
        // The zombie that hit the villager is removed, and the new entity nearby is a zombified
        // piglin, which must not keep the villager running.
        zombie.m_146870_();
        spawn(level, EntityType.f_20531_, 5.5, 0.5);
        level.tick();
        level.tick();
        assertFalse(has(villager, VanillaAnimationsAttributes.SPEED_MODIFIER_RUN), "the zombie that hit it is gone, a zombified piglin is no hostile");

        IronGolem golem = spawn(level, EntityType.f_20460_, -5.5, 0.5);
        golem.m_21153_(60);
        // With the tick count set to 45, one tick heals 60 → 61 and the next tick heals nothing.
        golem.f_19797_ = 45;
        level.tick();
        assertEquals(61, golem.m_21223_(), "LOW crack repairs every 45 ticks");
        level.tick();
        assertEquals(61, golem.m_21223_());
        golem.m_21153_(74);
        // From 74, a repair that mends a crack heals 6 up to 80 and records a sound.
        golem.f_19797_ = 90;
        level.tick();
        assertEquals(80, golem.m_21223_(), "a repair that mends a crack heals 6");
        assertTrue(level.soundsPlayed.contains(SoundEvents.f_12009_.toString()));
        golem.m_21153_(60);
        golem.f_19797_ = 135;
        // Setting this field to 5 counts as recently hurt, which blocks the repair even though the
        // tick count of 135 would otherwise allow one.
        golem.f_19802_ = 5;
        level.tick();
        assertEquals(60, golem.m_21223_(), "not while recently hurt");

        ServerPlayer player = player(level, 0.5, 0.5);
        player.creative = true;
        Zombie hunter = spawn(level, EntityType.f_20501_, 0.5, 8.5);
        hunter.m_6710_(player);
        // On a level tick, a zombie targeting a creative player loses that target.
        level.tick();
        assertNull(hunter.m_5448_());
        player.creative = false;
        hunter.m_6710_(player);
        // Once the player is back in survival, posting the tick event leaves the target in place.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(hunter));
        assertSame(player, hunter.m_5448_());
    }

    @Test
    void clientParticlesFollowTheFlags() {
        // A client-side level is used because particles are produced only there.
        ClientLevel level = new ClientLevel(3L);
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
        Evoker evoker = spawn(level, EntityType.f_20568_, 0.5, 0.5);
        Ravager ravager = spawn(level, EntityType.f_20518_, 4.5, 0.5);
        IronGolem golem = spawn(level, EntityType.f_20460_, -4.5, 0.5);
        // The enderman stands at x = 30.5, beyond the ±8 floor, so there is no ground under it.
        Mob enderman = spawn(level, EntityType.f_20566_, 30.5, 0.5);
        evoker.m_21051_(Attributes.f_22279_).m_22118_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
        // The flags are movement-speed modifiers, the same kind that TestGame.has checks.
        for (LivingEntity mob : List.of(ravager, golem, enderman)) mob.m_21051_(Attributes.f_22279_).m_22118_(VanillaAnimationsAttributes.ADD_PARTICLES);
        level.tick();
        // After one tick the evoker adds 2 particles, the ravager a burst of 40, and the golem a
        // ground ring of more than 100.
        assertEquals(2, count(level, ParticleTypes.f_123811_));
        assertEquals(40, count(level, ParticleTypes.f_123759_));
        assertTrue(count(level, ParticleTypes.f_123794_) > 100, "the golem's ground ring");
        assertTrue(has(evoker, VanillaAnimationsAttributes.SPELL_ADD_PARTICLES));
        // The one-shot ADD_PARTICLES flags are removed after use, while the evoker's spell flag
        // stays on.
        assertFalse(has(ravager, VanillaAnimationsAttributes.ADD_PARTICLES) || has(golem, VanillaAnimationsAttributes.ADD_PARTICLES) || has(enderman, VanillaAnimationsAttributes.ADD_PARTICLES));
        long ring = count(level, ParticleTypes.f_123794_);
        level.tick();
        // The count goes 2 → 4 because the spell flag keeps working each tick, while the burst of
        // 40 and the ring do not repeat.
        assertEquals(4, count(level, ParticleTypes.f_123811_), "the evoker's hands glow every tick");
        assertEquals(40, count(level, ParticleTypes.f_123759_));
        // The unchanged ring count shows the enderman, standing over empty space, added no ring
        // particles.
        assertEquals(ring, count(level, ParticleTypes.f_123794_), "the enderman over the void rang nothing");

        ServerLevel server = TestGame.flatLevel();
        Evoker serverEvoker = spawn(server, EntityType.f_20568_, 0.5, 0.5);
        serverEvoker.m_21051_(Attributes.f_22279_).m_22118_(VanillaAnimationsAttributes.SPELL_ADD_PARTICLES);
        // The same spell flag on a server level adds no particles.
        server.tick();
        assertEquals(0, count(server, ParticleTypes.f_123811_), "particles are the client's");
    }

    @Test
    void modEntitiesBiteFollowAndExpire() {
        ServerLevel level = TestGame.flatLevel();
        ServerPlayer player = player(level, 0.5, 0.5);
        Evoker evoker = spawn(level, EntityType.f_20568_, 6.5, 0.5);
        Vindicator ally = spawn(level, EntityType.f_20493_, 0.5, 0.9);
        // Per the assertion below, the 2 is the warmup: the bite comes at 2 + 12 = 14 ticks.
        VAEvokerFangs fang = new VAEvokerFangs(level, 0.5, 64, 0.5, 0, 2, evoker);
        assertSame(VAEntityTypes.EVOKER_FANGS.get(), fang.m_6095_());
        level.m_7967_(fang);
        float allyHealth = ally.m_21223_();
        // Ticking the fang directly advances only the fang, so nothing else in the level moves.
        for (int t = 1; t < 14; t++) fang.m_8119_();
        assertEquals(20, player.m_21223_(), "no bite before warmup + 12");
        fang.m_8119_();
        // The bite takes the player from 20 to 14 and gives an upward velocity of 0.3.
        assertEquals(14, player.m_21223_(), 1e-4, "bitten at tick 14");
        assertEquals(0.3, player.m_20184_().f_82480_, 1e-6);
        // The vindicator at z = 0.9 is within reach but is spared because it is the evoker's ally.
        assertEquals(allyHealth, ally.m_21223_(), "the evoker's ally is spared");
        for (int t = 15; t < 29; t++) fang.m_8119_();
        // After 28 ticks the fang is still present; the 29th tick removes it.
        assertFalse(fang.m_213877_());
        fang.m_8119_();
        assertTrue(fang.m_213877_(), "gone after its 26 life ticks");

        level = TestGame.flatLevel();
        Entity tool = spawn(level, VAEntityTypes.TOOL.get(), 0.5, 0.5);
        // The tool is still present after 9 level ticks and is removed on the 10th.
        for (int t = 0; t < 9; t++) level.tick();
        assertFalse(tool.m_213877_());
        level.tick();
        assertTrue(tool.m_213877_(), "the tool removes itself after 10 ticks");

        AttackEffects effect = AttackEffects.spawnAttackEffects(VAEntityTypes.ATTACK_EFFECTS.get(), level, 3, 0, 1, 2);
        effect.m_6034_(0.5, 64.5, 0.5);
        Zombie caster = EntityType.f_20501_.m_20615_(level);
        // The caster is never added to the level; the effect reads only the caster's x motion of
        // 0.25.
        caster.m_20334_(0.25, 0, 0);
        effect.setCaster(caster);
        level.m_7967_(effect);
        for (int t = 0; t < 4; t++) level.tick();
        // Four ticks following the caster move the effect from 0.5 to 0.5 + 4 × 0.25 = 1.5.
        assertEquals(1.5, effect.m_20185_(), 1e-6, "follows its caster's motion");
        for (int t = 4; t < 25; t++) level.tick();
        // The effect is still present after 25 ticks and is removed on the 26th.
        assertFalse(effect.m_213877_());
        level.tick();
        assertTrue(effect.m_213877_(), "removed after 25 ticks");
    }
}
