/*
 * Boots the game once for the class and checks what the mod sets up at load time: its two config
 * files and GeckoLib flags, the registries its deferred registers fill, spawn rules, attribute
 * values on new mobs, live config reload, and the data files that swap renderers. Every test reads
 * the one shared game, so the test that edits a config file puts its text back and pushes the
 * modified time forward again in a finally block.
 */
package com.lornevik.mods.vanilla_animations;

import static org.junit.jupiter.api.Assertions.*;

import com.lornevik.mods.vanilla_animations.client.renderers.illager.ReplacedVindicatorRenderer;
import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.entities.VAEvokerFangs;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;
import com.lornevik.mods.vanilla_animations.mod.VAItems;
import com.lornevik.mods.vanilla_animations.mod.VASounds;
import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib3.GeckoLib;

class BootstrapTest {
    @BeforeAll
    static void load() { TestGame.start(); }

    @Test
    void modIsConstructedWithConfigsRegistersAndGeckoLib() {
        // Exactly two configs are registered, and their files on disk are the client and common
        // TOML files checked next.
        assertEquals(2, ModLoadingContext.get().getConfigs().size());
        assertTrue(Files.exists(Path.of("config/vanilla-animations-clients.toml")));
        assertTrue(Files.exists(Path.of("config/vanilla-animations-commons.toml")));
        assertTrue(GeckoLib.DISABLE_NETWORKING);
        assertTrue(GeckoLib.hasInitialized);
        // The three deferred registers must share the mod event bus; assertSame compares identity,
        // so an equal but separate bus would fail.
        assertSame(FMLJavaModLoadingContext.get().getModEventBus(), VAEntityTypes.ENTITY_TYPES.getBus());
        assertSame(VAEntityTypes.ENTITY_TYPES.getBus(), VAItems.ITEMS.getBus());
        assertSame(VAEntityTypes.ENTITY_TYPES.getBus(), VASounds.SOUNDS.getBus());
    }

    @Test
    void entityTypesItemsAndSoundAreRegisteredAndHelmetsClassified() {
        EntityType<?> fang = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("vanilla_animations", "evoker_fang"));
        assertSame(VAEntityTypes.EVOKER_FANGS.get(), fang);
        // The m_20615_ result for the fang type on the flat level must be the mod's own
        // VAEvokerFangs class, with the m_20205_ value the next line pins.
        var entity = fang.m_20615_(TestGame.flatLevel());
        assertInstanceOf(VAEvokerFangs.class, entity);
        assertEquals(0.675F, entity.m_20205_());
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("vanilla_animations", "attack_effect")));
        // Eleven entries sit in the item register, and the stray hat is registered under the id
        // stray_helmet.
        assertEquals(11, VAItems.ITEMS.getEntries().size());
        assertSame(VAItems.STRAY_HAT.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("vanilla_animations", "stray_helmet")));
        assertSame(VASounds.IRON_GOLEM_IDLE.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("vanilla_animations", "entity.iron_golem.idle")));
        // Per these cases, the plain gold pillager helmet is not powerful but its raid-captain
        // variant is, and the plain diamond pillager helmet is strength elite while the diamond
        // raid-captain vindicator helmet, with both flags set, is not.
        assertTrue(VAItems.isEliteMob(VAItems.GOLD_VINDICATOR_HELMET.get()));
        assertFalse(VAItems.isEliteMob(VAItems.STRAY_HAT.get()));
        assertFalse(VAItems.isPowerfulEliteMob(VAItems.GOLD_PILLAGER_HELMET.get()));
        assertTrue(VAItems.isPowerfulEliteMob(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get()));
        assertTrue(VAItems.isStrengthEliteMob(VAItems.DIAMOND_PILLAGER_HELMET.get()));
        assertFalse(VAItems.isStrengthEliteMob(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get()));
        assertTrue(VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get().isDiamond() && VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get().hasBanner());
    }

    @Test
    void illagersSpawnNaturallyOnlyAboveSixty() {
        ServerLevel level = TestGame.flatLevel();
        var random = level.f_46441_;
        assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.m_21752_(EntityType.f_20493_));
        // Natural spawning of f_20493_ at y 60 on the flat level fails. After a block is placed at
        // y 61, a natural f_20518_ spawn at y 62 passes, and the SPAWNER reason lets f_20568_ pass
        // even at y 10.
        assertFalse(SpawnPlacements.m_217074_(EntityType.f_20493_, level, MobSpawnType.NATURAL, new BlockPos(0, 60, 0), random));
        level.setBlock(new BlockPos(0, 61, 0), net.minecraft.world.level.block.Blocks.f_50069_.m_49966_());
        assertTrue(SpawnPlacements.m_217074_(EntityType.f_20518_, level, MobSpawnType.NATURAL, new BlockPos(0, 62, 0), random));
        assertTrue(SpawnPlacements.m_217074_(EntityType.f_20568_, level, MobSpawnType.SPAWNER, new BlockPos(0, 10, 0), random));
    }

    @Test
    void attributeOverridesApplyToNewMobs() {
        // Each mob is made new from its type, so the values read are what a fresh entity gets: 40
        // and 32 for f_20568_, 10 and an m_21223_ of 32 for the husk, and 0.36 for the golem,
        // compared within 1e-9 to allow for floating-point error.
        ServerLevel level = TestGame.flatLevel();
        Evoker evoker = EntityType.f_20568_.m_20615_(level);
        assertEquals(40.0, evoker.m_21133_(Attributes.f_22276_));
        assertEquals(32.0, evoker.m_21133_(Attributes.f_22277_));
        Husk husk = EntityType.f_20458_.m_20615_(level);
        assertEquals(10.0, husk.m_21133_(Attributes.f_22284_));
        assertEquals(32.0F, husk.m_21223_());
        IronGolem golem = EntityType.f_20460_.m_20615_(level);
        assertEquals(0.36, golem.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void configOptionIsReadBackAfterTheFileChanges() throws Exception {
        // Rewrites the common config on disk and expects the live value to follow the file. The
        // new modified time, 5 s ahead of now, marks the file as changed. The restore in finally
        // sets it 10 s ahead, so the file is newer again than the edited copy, and the last
        // assertion checks that the value has come back.
        Path file = Path.of("config/vanilla-animations-commons.toml");
        String original = Files.readString(file);
        assertTrue(VAConfig.COMMON.enable_patrolling.get());
        try {
            Files.writeString(file, original.replace("enable_patrolling = true", "enable_patrolling = false"));
            Files.setLastModifiedTime(file, java.nio.file.attribute.FileTime.fromMillis(System.currentTimeMillis() + 5000));
            assertFalse(VAConfig.COMMON.enable_patrolling.get());
            // Only the edited key changes; another option in the same file keeps its value.
            assertTrue(VAConfig.COMMON.ENABLE_ELITE_ENTITY.get());
        } finally {
            Files.writeString(file, original);
            Files.setLastModifiedTime(file, java.nio.file.attribute.FileTime.fromMillis(System.currentTimeMillis() + 10000));
        }
        assertTrue(VAConfig.COMMON.enable_patrolling.get());
    }

    @Test
    void dataFileSwapsTheRendererAndBadFilesAreRejected() {
        // The data file for f_20495_ names the vindicator renderer and a texture from another
        // namespace.
        VADataLoader.DataType data = VADataLoader.ANIMATE_ENTITIES.get(EntityType.f_20495_);
        assertNotNull(data);
        assertEquals("vindicator", data.rendererType);
        assertEquals(new ResourceLocation("examplemod", "textures/entity/witch.png"), data.textureLocation);
        assertEquals(3, VADataLoader.ANIMATE_ENTITIES.size(), "the unknown id and the file without registry are skipped");
        // A file without the flags still loads, and drawing that f_20459_ mob through the
        // dispatcher uses the renderer the file names.
        VADataLoader.DataType withoutFlags = VADataLoader.ANIMATE_ENTITIES.get(EntityType.f_20459_);
        assertFalse(withoutFlags.shouldRenderArmor || withoutFlags.shouldHaveExtraData, "a file without the flags loads with both off");
        MultiBufferSource.Recording drawn = new MultiBufferSource.Recording();
        Minecraft.m_91087_().m_91290_().renderEntity(EntityType.f_20459_.m_20615_(TestGame.flatLevel()), 0, new PoseStack(), drawn);
        assertEquals(1.0F, drawn.draws().get(0).scaleX(), "the skeleton renderer a file names draws at full size");
        // f_20458_ has no data entry, while f_20495_ keeps a registered provider and the
        // dispatcher's renderer for it is ReplacedVindicatorRenderer, as its data file asks.
        assertFalse(VADataLoader.ANIMATE_ENTITIES.containsKey(EntityType.f_20458_));
        assertTrue(EntityRenderers.f_174031_.containsKey(EntityType.f_20495_));
        assertInstanceOf(ReplacedVindicatorRenderer.class, Minecraft.m_91087_().m_91290_().f_114362_.get(EntityType.f_20495_));
    }
}
