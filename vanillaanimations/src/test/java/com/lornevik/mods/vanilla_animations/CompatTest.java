/*
 * Checks that, while the listed mod ids are marked loaded, entities of those mods get this mod's
 * renderers, goals, attributes and equipment, and that a plain pig gets none of them. Each test
 * starts the game once, wraps its body in withMods so the ModList loads the ids first and unloads
 * them in a finally block, and spawns mobs through spawn so their spawn step, setup and joining
 * the level run in that order. It then either inspects goal lists by priority or ticks a flat
 * level with tickUntil until an expected effect shows up. The renderer test saves and restores the
 * global renderer map and the data loader's context, because the registration events it posts
 * change state that every later test shares.
 */
package com.lornevik.mods.vanilla_animations;

import static com.lornevik.mods.vanilla_animations.TestGame.*;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.IS_CLOSED_ARMS;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.entities.hostile.illagers.Tormentor;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.goals.*;
import com.lornevik.mods.vanilla_animations.goals.mod.Geoty.*;
import com.lornevik.mods.vanilla_animations.goals.mod.Raided.LightingSpellAttackGoal;
import com.lornevik.mods.vanilla_animations.mod.VAItems;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Mobs of other mods (stood in under stubs/, registered while their mod is loaded) get the mod's renderers and AI. */
class CompatTest {
    /**
     * Mod ids whose entity types the renderer test counts; entity keys in any other namespace are
     * skipped there, and the whole list goes to withMods so all ids are loaded together.
     */
    static final List<String> MODS = List.of("goety", "dungeons_mobs", "dungeons_gear", "raided", "cataclysmicillagers", "pyrologernfriends",
            "biomemakeover", "takesapillage", "illager_additions");

    /**
     * Every test below uses TestGame's levels, players and tick helpers, so the game is started
     * once before any of them runs.
     */
    @BeforeAll
    static void load() { TestGame.start(); }

    /** Runs the body with the mods loaded, and unloads them again (their ids then name the pig once more). */
    static void withMods(Runnable body, String... mods) {
        // The finally block unloads each id even when an assertion inside body fails, so a failing
        // test cannot leave a mod marked loaded for the tests after it. Nesting works because each
        // call unloads only the ids it was given, as in the samurai check that adds dungeons_gear
        // inside a pyrologernfriends body.
        try {
            for (String mod : mods) ModList.get().load(mod);
            body.run();
        } finally {
            for (String mod : mods) ModList.get().unload(mod);
        }
    }

    /**
     * A malformed id makes the ResourceLocation constructor throw before any lookup; a well-formed
     * one is looked up in the Forge entity registry.
     */
    static EntityType<?> type(String id) { return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)); }

    /**
     * Same lookup against the item registry, used for other mods' items so the test needs no
     * compile-time reference to them.
     */
    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    /** A mob spawned as a command would (with its spawn equipment), set up, then added so that it joins the level. */
    @SuppressWarnings("unchecked")
    static <T extends Mob> T spawn(ServerLevel level, String id, double x, double z, Consumer<T> setup) {
        // The cast to T is unchecked, so a wrong T only fails later at the caller, for example
        // where the result is assigned to AbstractIllager.
        T mob = (T) type(id).m_20615_(level);
        // Every mob gets height 64 and zero rotations; callers spread mobs only over x and z.
        mob.m_7678_(x, 64, z, 0, 0);
        // This step runs before setup, so whatever setup equips or changes overwrites what it
        // produced, as the inquisitor and charger tests rely on.
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.COMMAND, null, null);
        setup.accept(mob);
        // The mob is added last, so anything reacting to its joining works on the mob as setup
        // left it; the iron axe the charger gets in setup is gone from its chest slot afterwards.
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Overload with a no-op setup for mobs that need no changes before joining.
     */
    static <T extends Mob> T spawn(ServerLevel level, String id, double x, double z) { return spawn(level, id, x, z, m -> {}); }

    /**
     * Fails unless exactly one goal sits at that priority and it is an instance of type,
     * subclasses included; the goal is returned so callers can inspect it further, as the envioker
     * test does with its flags.
     */
    static Goal onlyGoal(Mob mob, int priority, Class<?> type) {
        List<Goal> goals = goalsAt(mob, priority);
        assertEquals(1, goals.size(), mob + " at " + priority + ": " + goals);
        assertInstanceOf(type, goals.get(0));
        return goals.get(0);
    }

    /** Whether a goal of exactly that class is installed (the mod's goals subclass the game's). */
    static boolean hasGoal(Mob mob, Class<?> type) { return mob.f_21345_.m_148105_().stream().anyMatch(w -> w.m_26015_().getClass() == type); }

    /**
     * Speeds such as 0.325 or 0.42 are not exact in binary, so callers compare this value with a
     * 1e-9 tolerance.
     */
    static double speed(Mob mob) { return mob.m_21051_(Attributes.f_22279_).m_22115_(); }

    /**
     * Checks IS_CLOSED_ARMS on the same attribute instance that speed reads; the zombie ravager
     * setup puts it there to pick a texture, and the abyssal master test polls it to see casting
     * start and end.
     */
    static boolean flagged(Mob mob) { return mob.m_21051_(Attributes.f_22279_).m_22109_(IS_CLOSED_ARMS); }

    @Test
    void compatRenderersAreRegisteredOnlyForLoadedModsAndFollowTheMobsState() {
        // Copy of the global renderer map taken before any event is posted, so the finally block
        // can put back exactly what other tests expect.
        var saved = new LinkedHashMap<>(EntityRenderers.f_174031_);
        // Saved with the renderer map and restored in the same finally block, so later tests see
        // the context they had before this one.
        var savedContext = VADataLoader.CONTEXT.getContext();
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            // First post with no listed mod loaded: the pig's renderer must still be the saved
            // one, which shows the compat registrations are skipped while their mods are absent.
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            assertSame(saved.get(EntityType.f_20510_), EntityRenderers.f_174031_.get(EntityType.f_20510_), "no block runs (its ids all give the pig)");
            withMods(() -> {
                // Posted again with every listed mod loaded, so this time the registrations add
                // renderers for those mods' types.
                bus.post(new EntityRenderersEvent.RegisterRenderers());
                Minecraft mc = Minecraft.m_91087_();
                var dispatcher = mc.m_91290_();
                // Builds a renderer for each registered provider from a context assembled from the
                // running client; the resulting map from type to renderer is what draws and
                // animation look up.
                var built = EntityRenderers.m_174049_(new EntityRendererProvider.Context(dispatcher, mc.m_91291_(), mc.m_91289_(),
                        dispatcher.m_234586_(), ResourceManager.CLASSPATH, mc.m_167973_(), mc.f_91062_));
                ServerLevel level = TestGame.flatLevel();
                int rendered = 0;
                // Walks every registered entity key and keeps only those in a listed namespace
                // that also got a built renderer, so vanilla types and mod types without one are
                // not counted.
                for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
                    if (!MODS.contains(id.m_135827_()) || !built.containsKey(type(id.toString()))) continue;
                    assertFalse(draws(built, level, id.toString(), m -> {}, null).drawnTextures().isEmpty(), id.toString());
                    rendered++;
                }
                // The count pins how many mod entity types render; adding or removing one
                // registration changes it.
                assertEquals(48, rendered, "every mob ClientsEvents names");
                // Pairs of entity id and the texture its renderer must draw with no setup; the
                // royal guard draws this mod's vindicator texture rather than one from its own
                // mod.
                String[][] plain = {{"raided:inquisitor", "raided:textures/entity/illager/inquisitor01.png"},
                    {"pyrologernfriends:soullager", "pyrologernfriends:textures/entities/soullager.png"},
                    {"cataclysmicillagers:abyssal_master", "cataclysmicillagers:textures/entity/abyssal_master.png"},
                    {"takesapillage:archer", "takesapillage:textures/entity/archer.png"},
                    {"dungeons_mobs:royal_guard", "vanilla_animations:textures/geo_entity/illager/vindicator.png"}};
                for (String[] row : plain) draws(built, level, row[0], m -> {}, row[1]);
                // Persistent data set before rendering picks another texture: InquisitorType 2
                // gives inquisitor03 where the default row above gave inquisitor01.
                draws(built, level, "raided:inquisitor", m -> m.getPersistentData().m_128405_("InquisitorType", 2), "raided:textures/entity/illager/inquisitor03.png");
                // Chest armour decides the armoured ravager's texture; diamond ravager armour
                // gives the diamond one.
                draws(built, level, "goety:armored_ravager", m -> m.m_8061_(EquipmentSlot.CHEST, new ItemStack(item("goety:diamond_ravager_armor"))),
                        "goety:textures/geo_entity/illager/ravager_diamond.png");
                // The closed-arms modifier on the zombie ravager's attribute selects its saddled
                // texture.
                draws(built, level, "goety:zombie_ravager", m -> m.m_21051_(Attributes.f_22279_).m_22118_(IS_CLOSED_ARMS),
                        "goety:textures/geo_entity/illager/zombie_saddled_ravager.png");
                for (String id : List.of("soullager", "inquisitor")) { // a second pass asks for the eyes texture (the bones then draw the body texture again)
                    // The id builds both the entity key and the expected eyes path, so soullager
                    // must ask for textures/entities/soullager_e.png and inquisitor for
                    // inquisitor_e.png.
                    var asked = draws(built, level, "pyrologernfriends:" + id, m -> {}, null).requested().stream().map(t -> t.texture()).toList();
                    assertTrue(asked.contains(new ResourceLocation("pyrologernfriends", "textures/entities/" + id + "_e.png")), id + " asked " + asked);
                }
                // The arsonist's animation lives in this mod's namespace under a pyrologernfriends
                // folder, while the champion below reuses the royal guard's reworked animation
                // from the dungeons_mobs folder.
                assertEquals(new ResourceLocation("vanilla_animations", "animations/pyrologernfriends/arsonist.animation.json"), animation(built, "pyrologernfriends:arsonist"));
                assertEquals(new ResourceLocation("vanilla_animations", "animations/dungeons_mobs/royal_guard_reworked.animation.json"), animation(built, "pyrologernfriends:champion"));
            }, MODS.toArray(String[]::new));
        } finally {
            // Clearing before refilling removes entries the posted events added, not just rewrites
            // the saved ones.
            EntityRenderers.f_174031_.clear();
            EntityRenderers.f_174031_.putAll(saved);
            VADataLoader.CONTEXT.setContext(savedContext);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static MultiBufferSource.Recording draws(Map<EntityType<?>, EntityRenderer<?>> built, ServerLevel level, String id, Consumer<Mob> setup, String texture) {
        Mob mob = (Mob) type(id).m_20615_(level);
        setup.accept(mob);
        MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
        ((EntityRenderer) built.get(mob.m_6095_())).m_7392_(mob, 0, 0, new PoseStack(), buffers, 15728880);
        if (texture != null) assertTrue(buffers.drawnTextures().contains(new ResourceLocation(texture)), id + " drew " + buffers.drawnTextures());
        return buffers;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static ResourceLocation animation(Map<EntityType<?>, EntityRenderer<?>> built, String id) {
        var renderer = (ModGeoReplacedEntityRenderer) built.get(type(id));
        return ((software.bernie.geckolib3.model.AnimatedGeoModel) renderer.getGeoModelProvider()).getAnimationResource(renderer.getAnimatable());
    }

    @Test
    void aPigIsNoMobOfAnAbsentMod() {
        ServerLevel level = TestGame.flatLevel();
        // Spawned with no mod loaded, so any compat handling leaking onto plain mobs would show as
        // an extra goal, a changed speed from 0.25 or an item in hand.
        Mob pig = spawn(level, "minecraft:pig", 0.5, 0.5);
        assertEquals(List.of(6), pig.f_21345_.m_148105_().stream().map(WrappedGoal::m_26012_).toList(), "only its own stroll goal");
        assertEquals(0.25, speed(pig), 1e-9);
        assertTrue(pig.m_21205_().m_41619_());
    }

    @Test
    void enviokerCastsGoetySpellsAndSummonsOneTormentor() {
        withMods(() -> {
            ServerLevel level = TestGame.flatLevel();
            ServerPlayer player = player(level, 10.5, 0.5);
            Mob envioker = spawn(level, "goety:envioker", 0.5, 0.5);
            // Priorities 4 to 7 carry the envioker's fighting: the summon and spell goals from
            // this mod, its own spell wrapped in a plain Goal whose flags are compared, and the
            // avoid-and-approach goal that replaces AvoidEntityGoal.
            onlyGoal(envioker, 4, ModSummonVexGoal.class);
            onlyGoal(envioker, 5, ModSpellAttackGoal.class);
            assertEquals(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP, Goal.Flag.LOOK), onlyGoal(envioker, 6, Goal.class).m_7684_(), "its own spell, wrapped");
            onlyGoal(envioker, 7, AvoidAndApproachTargetGoal.class);
            assertFalse(hasGoal(envioker, AvoidEntityGoal.class));
            assertEquals(40, envioker.m_21233_());
            assertEquals(0.42, speed(envioker), 1e-9);
            envioker.m_6710_(player);
            // Waits up to 150 ticks for the first Tormentor, then 60 more so any further summons
            // would have appeared before they are counted.
            tickUntil(level, 150, () -> !all(level, Tormentor.class).isEmpty());
            for (int t = 0; t < 60; t++) level.tick();
            List<Tormentor> tormentors = all(level, Tormentor.class);
            assertEquals(1, tormentors.size(), "one tormentor instead of three vexes");
            // The single tormentor must be owned by the envioker that summoned it.
            assertSame(envioker, tormentors.get(0).getTrueOwner());
        }, "goety");
    }

    @Test
    void goetyCroneThrowsAndItsIllagersAndServantsGetTheVanillaMobsAi() {
        withMods(() -> {
            ServerLevel level = TestGame.flatLevel();
            ServerPlayer player = player(level, 6.5, 0.5);
            Mob crone = spawn(level, "goety:crone", 0.5, 0.5);
            // hasGoal compares exact classes, so the mod's witch goal, a RangedAttackGoal
            // subclass, does not make the second check fail.
            assertTrue(hasGoal(crone, GeoModWitchRangedAttackGoal.class) && !hasGoal(crone, RangedAttackGoal.class));
            crone.m_6710_(player);
            // Passes once a thrown potion linked to the crone exists within 100 ticks of
            // targeting.
            tickUntil(level, 100, () -> all(level, ThrownPotion.class).stream().anyMatch(p -> p.m_37282_() == crone));

            Mob conquillager = spawn(level, "goety:conquillager", -5.5, 0.5);
            onlyGoal(conquillager, 3, GeoPillagerCrossbowAttackGoal.class);
            onlyGoal(conquillager, 4, PatrolStructureGoal.class);
            onlyGoal(conquillager, 0, SetCloseArmsGoal.class);
            // Unlike the raided inquisitor later, this illager ends up with no goal at priorities
            // 4 and 7.
            Mob inquillager = spawn(level, "goety:inquillager", -5.5, 5.5);
            onlyGoal(inquillager, 2, GeoVindicatorAttackGoal.class);
            onlyGoal(inquillager, 0, SetCloseArmsGoal.class);
            assertTrue(goalsAt(inquillager, 4).isEmpty() && goalsAt(inquillager, 7).isEmpty(), "no melee goal, no patrol, no looking around");
            onlyGoal(spawn(level, "goety:zombie_servant", 5.5, 5.5), 4, GeoZombieMeleeAttackGoal.class);
            Mob zpiglin = spawn(level, "goety:zpiglin_brute_servant", 5.5, -5.5);
            onlyGoal(zpiglin, 4, GeoZPiglinMeleeAttackGoal.class);
            assertSame(Items.f_42430_, zpiglin.m_21205_().m_41720_());
            Mob stray = spawn(level, "goety:stray_servant", 0.5, -5.5);
            // The stray servant wears this mod's stray hat, as a vanilla stray does in
            // IllagerAiTest.
            assertSame(VAItems.STRAY_HAT.get(), stray.m_6844_(EquipmentSlot.HEAD).m_41720_());
            Mob ravager = spawn(level, "goety:armored_ravager", -5.5, -5.5);
            onlyGoal(ravager, 4, GeoRavagerMeleeAttackGoal.class);
        }, "goety");
    }

    @Test
    void electromancerStrikesItsTargetWithLightning() {
        withMods(() -> {
            ServerLevel level = TestGame.flatLevel();
            ServerPlayer player = player(level, 10.5, 0.5);
            Mob electromancer = spawn(level, "raided:electromancer", 0.5, 0.5);
            assertEquals(0.37, speed(electromancer), 1e-9);
            onlyGoal(electromancer, 5, LightingSpellAttackGoal.class);
            onlyGoal(electromancer, 6, AvoidAndApproachTargetGoal.class);
            assertFalse(hasGoal(electromancer, AvoidEntityGoal.class));
            // Priority 8 keeps one goal, and the target selector holds exactly five goals once the
            // electromancer's own ones are replaced.
            assertEquals(1, goalsAt(electromancer, 8).size(), "a goal that moves stays");
            assertEquals(5, electromancer.f_21346_.m_148105_().size(), "its own target goals are replaced");
            electromancer.m_6710_(player);
            tickUntil(level, 60, () -> !all(level, LightningBolt.class).isEmpty());
            // The first bolt lands on the player's block position.
            assertEquals(player.m_20183_(), all(level, LightningBolt.class).get(0).m_20183_());
            // Drives the spell goal by hand: start, then 13 ticks so the next tick is the striking
            // one; with the target cleared in between, that tick must add no bolt.
            Goal spell = goalsAt(electromancer, 5).get(0);
            spell.m_8056_();
            for (int t = 0; t < 13; t++) spell.m_8037_();
            electromancer.m_6710_(null); // cleared after the continue check, before the striking step
            int bolts = all(level, LightningBolt.class).size();
            spell.m_8037_();
            assertEquals(bolts, all(level, LightningBolt.class).size());
        }, "raided");
    }

    @Test
    void raidedInquisitorFightsLikeAVindicatorAndTheAbyssalMasterFoldsItsArmsToCast() {
        withMods(() -> {
            ServerLevel level = TestGame.flatLevel();
            ServerPlayer player = player(level, 0.5, 0.5);
            // An item put in the main hand during setup is replaced after joining, so outside a
            // raid the weapon does not depend on what the mob held before.
            Mob inquisitor = spawn(level, "raided:inquisitor", 0.5, 8.5, m -> m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_)));
            assertEquals(0.31, speed(inquisitor), 1e-9);
            assertSame(Items.f_42420_, inquisitor.m_21205_().m_41720_(), "a wooden sword outside a raid");
            onlyGoal(inquisitor, 0, SetCloseArmsGoal.class);
            onlyGoal(inquisitor, 2, GeoVindicatorAttackGoal.class);
            onlyGoal(inquisitor, 4, PatrolStructureGoal.class);
            onlyGoal(inquisitor, 7, ModLookRandomlyGoal.class);

            // Kept as AbstractIllager so its arm pose can be read.
            AbstractIllager master = spawn(level, "cataclysmicillagers:abyssal_master", 6.5, 0.5);
            assertEquals(0.36, speed(master), 1e-9);
            master.m_6710_(player);
            // The flag must appear within 10 ticks of targeting, together with the spellcasting
            // arm pose, and be gone within a further 110 ticks with the pose changed.
            tickUntil(level, 10, () -> flagged(master));
            assertEquals(AbstractIllager.IllagerArmPose.SPELLCASTING, master.m_6768_());
            tickUntil(level, 110, () -> !flagged(master));
            assertNotEquals(AbstractIllager.IllagerArmPose.SPELLCASTING, master.m_6768_());
        }, "raided", "cataclysmicillagers");
    }

    @Test
    void pyrologerMobsGetVindicatorAttacksAndWeaponsAndTheChampionSwingsAMace() {
        withMods(() -> {
            ServerLevel level = TestGame.flatLevel();
            // Each row pairs a mob name with the item it must hold after spawning while only
            // pyrologernfriends is loaded.
            Object[][] rows = {{"samurai", item("pyrologernfriends:katana")}, {"eskobomber", item("pyrologernfriends:boomstick")}, {"bandit", Items.f_42383_}};
            for (Object[] row : rows) {
                Mob mob = spawn(level, "pyrologernfriends:" + row[0], 0.5, 8.5);
                onlyGoal(mob, 1, GeoVindicatorAttackGoal.class);
                assertFalse(hasGoal(mob, MeleeAttackGoal.class));
                assertSame(row[1], mob.m_21205_().m_41720_(), (String) row[0]);
            }
            // With dungeons_gear loaded for this one spawn, the samurai holds that mod's katana
            // instead; the inner withMods unloads only dungeons_gear, leaving pyrologernfriends
            // loaded.
            withMods(() -> assertSame(item("dungeons_gear:katana"), spawn(level, "pyrologernfriends:samurai", 0.5, 8.5).m_21205_().m_41720_()), "dungeons_gear");
            // The iron axe put in the chest slot during setup is gone after joining, and the
            // attribute read next must be 15.
            Mob charger = spawn(level, "pyrologernfriends:charger", 0.5, 8.5, m -> m.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_AXE)));
            assertTrue(charger.m_6844_(EquipmentSlot.CHEST).m_41619_());
            assertEquals(15, charger.m_21051_(Attributes.f_22284_).m_22115_());
            // This inquisitor gets the mace goal and ends with an empty main hand even though
            // setup gave it an item.
            Mob inquisitor = spawn(level, "pyrologernfriends:inquisitor", 0.5, 8.5, m -> m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_)));
            onlyGoal(inquisitor, 1, GeoMaceAttackGoal.class);
            assertTrue(inquisitor.m_21205_().m_41619_());

            // A separate level keeps the mobs spawned above out of the champion's fight.
            ServerLevel arena = TestGame.flatLevel();
            ServerPlayer player = player(arena, 2.5, 0.5);
            Mob champion = spawn(arena, "pyrologernfriends:champion", 0.5, 0.5);
            onlyGoal(champion, 1, GeoMaceAttackGoal.class);
            assertEquals(0.325, speed(champion), 1e-9);
            champion.m_6710_(player);
            // The champion has 40 ticks from targeting to hurt the player.
            tickUntil(arena, 40, () -> player.m_21223_() < player.m_21233_());
        }, "pyrologernfriends");
    }

    @Test
    void royalGuardRaisesItsShieldTowardANearTargetAndLowersItWhenTheTargetIsGone() {
        withMods(() -> {
            ServerLevel level = TestGame.flatLevel();
            ServerPlayer player = player(level, 5.5, 0.5);
            Mob guard = spawn(level, "dungeons_mobs:royal_guard", 0.5, 0.5);
            onlyGoal(guard, 0, GeoUseShieldGoal.class);
            assertEquals(10, guard.m_21051_(Attributes.f_22284_).m_22115_());
            assertEquals(30, guard.m_21233_());
            guard.m_6710_(player);
            // The shield must go up within 5 ticks of targeting a player five blocks away.
            tickUntil(level, 5, guard::m_6117_);
            assertInstanceOf(ShieldItem.class, guard.m_21211_().m_41720_());
            // Once the player is gone the shield must come down within 36 ticks.
            player.m_146870_();
            tickUntil(level, 36, () -> !guard.m_6117_());

            Mob mountaineer = spawn(level, "dungeons_mobs:mountaineer", 0.5, 5.5);
            onlyGoal(mountaineer, 2, GeoVindicatorAttackGoal.class);
            onlyGoal(mountaineer, 4, PatrolStructureGoal.class);
            // Unlike the raided inquisitor, the mountaineer gets no goal at priorities 0 and 7.
            assertTrue(goalsAt(mountaineer, 0).isEmpty() && goalsAt(mountaineer, 7).isEmpty(), "with Dungeons Mobs: no arm crossing, no looking around");
        }, "dungeons_mobs");
    }

    @Test
    void cowboyAndTakesAPillageGetIllagerAiAndTheOtherModsMobsJoinBadOmenSquads() {
        withMods(() -> {
            ServerLevel level = TestGame.flatLevel();
            Mob cowboy = spawn(level, "biomemakeover:cowboy", 0.5, 5.5);
            assertTrue(hasGoal(cowboy, GeoPillagerCrossbowAttackGoal.class) && !hasGoal(cowboy, RangedCrossbowAttackGoal.class));
            onlyGoal(cowboy, 0, SetCloseArmsGoal.class);
            onlyGoal(spawn(level, "takesapillage:skirmisher", 5.5, 5.5), 2, GeoVindicatorAttackGoal.class);
            onlyGoal(spawn(level, "takesapillage:legioner", 5.5, -5.5), 2, GeoVindicatorAttackGoal.class);
            Mob archer = spawn(level, "takesapillage:archer", -5.5, 5.5);
            // One level tick lets the archer update before its aggression is read.
            level.tick();
            assertTrue(archer.m_5912_(), "an archer is always aggressive");

            ServerLevel field = TestGame.flatLevel();
            // A 101 by 101 floor at y 63 gives squads room to appear around the player.
            for (int x = -50; x <= 50; x++) for (int z = -50; z <= 50; z++) field.setBlock(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            ServerPlayer player = player(field, 0.5, 0.5);
            // The long duration keeps the effect active through all four periods below.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 100000, 0));
            player.getPersistentData().m_128405_("goety:souls", 20000);
            // Periods 1 to 4 set the player's tick field to 1999, 3999, 5999 and 7999, one below
            // each multiple of 2000, with one level tick after each; the final message expects
            // four squads from this.
            for (int period = 1; period <= 4; period++) {
                player.f_19797_ = 2000 * period - 1;
                field.tick();
            }
            // Squad members are found by the isChasingBadOmenPlayer flag in their persistent data,
            // and each must be a Raider targeting the player.
            List<Mob> squads = all(field, Mob.class).stream().filter(m -> m.getPersistentData().m_128471_("isChasingBadOmenPlayer")).toList();
            assertTrue(squads.stream().allMatch(m -> m instanceof Raider && m.m_5448_() == player));
            // The namespaces of all squad members must equal this set: vanilla raiders plus the
            // other loaded mods' mobs, with biomemakeover absent.
            assertEquals(Set.of("minecraft", "pyrologernfriends", "takesapillage", "dungeons_mobs", "illager_additions", "goety"),
                    squads.stream().map(m -> ForgeRegistries.ENTITY_TYPES.getKey(m.m_6095_()).m_135827_()).collect(Collectors.toSet()), "four squads");
        }, "biomemakeover", "takesapillage", "pyrologernfriends", "dungeons_mobs", "illager_additions", "goety");
    }
}
