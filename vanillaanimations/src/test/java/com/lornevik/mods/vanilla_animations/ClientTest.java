/*
 * Drives the mod's GeckoLib replacement renderers through the client's entity render dispatcher on
 * one shared flat level, and checks what MultiBufferSource.Recording and the item renderer record.
 * Helpers build a renderer context, mark mobs with attribute modifiers that the animation classes
 * treat as state, and read bones back from a renderer's model, so bone values reflect the latest
 * render of that mob. Tests that change shared state (the renderer map, the loader's context, the
 * client's day time, the eye option) restore it in finally blocks.
 */
package com.lornevik.mods.vanilla_animations;

import static com.lornevik.mods.vanilla_animations.TestGame.*;
import static com.lornevik.mods.vanilla_animations.VanillaAnimationsAttributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lornevik.mods.vanilla_animations.client.renderers.AttackEffectsRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.EmptyRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.ReplacedEndermanRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.VAEvokerFangRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.armor.PillagerHelmetsItemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.armor.StrayClothesRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.armor.VindicatiorHelmetsItemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.geo.ModGeoReplacedEntityRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.golem.ReplacedIronGolemRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.illager.*;
import com.lornevik.mods.vanilla_animations.client.renderers.piglin.ReplacedPiglinBruteRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.piglin.ReplacedPiglinRenderer;
import com.lornevik.mods.vanilla_animations.client.renderers.undead.*;
import com.lornevik.mods.vanilla_animations.client.renderers.villager.ReplacedVillagerRenderer;
import com.lornevik.mods.vanilla_animations.config.VAConfig;
import com.lornevik.mods.vanilla_animations.items.PillagerHelmetsItem;
import com.lornevik.mods.vanilla_animations.items.StrayClothesItem;
import com.lornevik.mods.vanilla_animations.items.VindicatorHelmetsItem;
import com.lornevik.mods.vanilla_animations.mod.VAEntityTypes;
import com.lornevik.mods.vanilla_animations.mod.VAItems;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms.TransformType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;
import software.bernie.geckolib3.resource.GeckoLibCache;

/** The replaced mobs' GeckoLib renderers, their animation choice and their head, eye and arm posing. */
class ClientTest {
    /**
     * Degrees to radians: one degree is π/180 ≈ 0.01745 rad, so 30 * DEG ≈ 0.5236 is the arm
     * offset the aiming test expects.
     */
    static final float DEG = (float) Math.PI / 180F;
    /**
     * Filled once before all tests; each test makes its own new mobs on it through TestGame.mob.
     */
    static ServerLevel level;

    @BeforeAll
    static void load() { level = TestGame.flatLevel(); }

    static EntityRenderDispatcher dispatcher() { return Minecraft.m_91087_().m_91290_(); }

    /**
     * Builds the same kind of context that renderer providers receive, but from the running
     * client's parts and with ResourceManager.CLASSPATH as the resource source, so renderers can
     * be made by hand outside registration.
     */
    static EntityRendererProvider.Context context() {
        Minecraft mc = Minecraft.m_91087_();
        return new EntityRendererProvider.Context(dispatcher(), mc.m_91291_(), mc.m_91289_(), dispatcher().m_234586_(), ResourceManager.CLASSPATH,
                mc.m_167973_(), mc.f_91062_);
    }

    /**
     * Adds the given modifier to the mob's f_22279_ attribute instance; the animation cases use
     * these modifiers (SPEED_MODIFIER_RUN, MODIFIER_ROAR and the rest) to put a mob into a state.
     */
    static void flag(Mob mob, AttributeModifier flag) { mob.m_21051_(Attributes.f_22279_).m_22118_(flag); }

    /**
     * Makes a one-item stack and lets the caller change it, for example by enchanting it, before
     * it is equipped.
     */
    static ItemStack stack(Item item, Consumer<ItemStack> setup) { ItemStack s = new ItemStack(item); setup.accept(s); return s; }

    /** Draws the mob the way the start does, through the renderer registered for its type. */
    static MultiBufferSource.Recording render(Entity entity) {
        MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
        // The assertion fails the test when renderEntity returns false, so a mob that cannot be
        // drawn is caught here rather than showing up later as an empty recording.
        assertTrue(dispatcher().renderEntity(entity, 0, new PoseStack(), buffers));
        return buffers;
    }

    static IBone bone(Entity entity, String name) {
        // Works only for types whose registered renderer is a ModGeoReplacedEntityRenderer; any
        // other renderer throws ClassCastException. The bone comes from the model's animation
        // processor, so its rotation and position are those left by the last render.
        var renderer = (ModGeoReplacedEntityRenderer<?>) dispatcher().f_114362_.get(entity.m_6095_());
        return ((AnimatedGeoModel<?>) renderer.getGeoModelProvider()).getAnimationProcessor().getBone(name);
    }

    @Test
    void registerRenderersGivesEachReplacedTypeItsRendererAndKeepsTheContext() {
        // Copies the renderer map and the loader's context first, since the event and the build
        // below change both.
        var saved = new LinkedHashMap<>(EntityRenderers.f_174031_);
        var savedContext = VADataLoader.CONTEXT.getContext();
        try {
            var event = new EntityRenderersEvent.RegisterRenderers();
            FMLJavaModLoadingContext.get().getModEventBus().post(event);
            assertEquals(EventPriority.NORMAL, event.getPhase());
            var context = context();
            // The map returned by m_174049_ is indexed by type, and the table pairs each type with
            // the class its renderer must be. Several types share one class: three use
            // ReplacedSkeletonRenderer and two use ReplacedZombieRenderer.
            var built = EntityRenderers.m_174049_(context);
            Object[][] expected = {{EntityType.f_20493_, ReplacedVindicatorRenderer.class}, {EntityType.f_20513_, ReplacedPillagerRenderer.class},
                {EntityType.f_20518_, ReplacedRavagerRenderer.class}, {EntityType.f_20495_, ReplacedWitchRenderer.class},
                {EntityType.f_20568_, ReplacedEvokerRenderer.class}, {EntityType.f_20492_, ReplacedVillagerRenderer.class},
                {EntityType.f_20460_, ReplacedIronGolemRenderer.class}, {EntityType.f_20524_, ReplacedSkeletonRenderer.class},
                {EntityType.f_20481_, ReplacedSkeletonRenderer.class}, {EntityType.f_20497_, ReplacedSkeletonRenderer.class},
                {EntityType.f_20501_, ReplacedZombieRenderer.class}, {EntityType.f_20458_, ReplacedZombieRenderer.class},
                {EntityType.f_20530_, ReplacedZombieVillagerRenderer.class}, {EntityType.f_20531_, ReplacedZPiglinRenderer.class},
                {EntityType.f_20566_, ReplacedEndermanRenderer.class}, {EntityType.f_20511_, ReplacedPiglinRenderer.class},
                {EntityType.f_20512_, ReplacedPiglinBruteRenderer.class}, {VAEntityTypes.EVOKER_FANGS.get(), VAEvokerFangRenderer.class},
                {VAEntityTypes.ATTACK_EFFECTS.get(), AttackEffectsRenderer.class}, {VAEntityTypes.TOOL.get(), EmptyRenderer.class}};
            for (Object[] row : expected) assertInstanceOf((Class<?>) row[1], built.get(row[0]), row[0].toString());
            // Identity check: the loader must keep the very context object the renderers were
            // built with.
            assertSame(context, VADataLoader.CONTEXT.getContext());
        } finally {
            // Clearing before putAll stops entries that the event added, and the saved map lacks,
            // from surviving into other tests.
            EntityRenderers.f_174031_.clear();
            EntityRenderers.f_174031_.putAll(saved);
            VADataLoader.CONTEXT.setContext(savedContext);
        }
    }

    @Test
    void illagersScaleByHelmetDrawHeldItemsAtTheHandAndHideTheirArmourBones() {
        // Each row gives the type, the head item and the expected x scale of the first draw.
        // Without a helmet both types draw at 15/16 = 0.9375, and a diamond helmet gives 1.055 for
        // both. The gold raid-captain helmet differs by type: 1.1125 for f_20513_ and 1.1525 for
        // f_20493_.
        Object[][] rows = {{EntityType.f_20513_, Items.AIR, 15 / 16F}, {EntityType.f_20513_, VAItems.DIAMOND_PILLAGER_HELMET.get(), 1.055F},
            {EntityType.f_20513_, VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get(), 1.1125F}, {EntityType.f_20493_, Items.AIR, 0.9375F},
            {EntityType.f_20493_, VAItems.DIAMOND_VINDICATOR_HELMET.get(), 1.055F}, {EntityType.f_20493_, VAItems.GOLD_RAID_CAPTAIN_VINDICATOR_HELMET.get(), 1.1525F}};
        for (Object[] row : rows) {
            Mob mob = mob(level, (EntityType<?>) row[0], m -> m.m_8061_(EquipmentSlot.HEAD, new ItemStack((Item) row[1])));
            var draws = render(mob).draws();
            assertEquals((float) row[2], draws.get(0).scaleX(), 1e-6F, row[0] + " " + row[1]);
            // Armour bones named armorBiped… never reach the buffers, whatever the head item.
            assertTrue(draws.stream().noneMatch(d -> d.part().startsWith("armorBiped")), "armour bones are hidden");
        }
        Mob vindicator = mob(level, EntityType.f_20493_, m -> {
            m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
            m.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.WHITE_BANNER));
        });
        // The item renderer records what it draws. Clearing it first leaves only this mob's two
        // items: the axe at the right hand, then the banner at the head, in that order.
        var items = Minecraft.m_91087_().m_91291_();
        items.clear();
        render(vindicator);
        assertEquals(2, items.drawn().size());
        assertSame(Items.IRON_AXE, items.drawn().get(0).stack().m_41720_());
        assertEquals(TransformType.THIRD_PERSON_RIGHT_HAND, items.drawn().get(0).transform());
        assertSame(Items.WHITE_BANNER, items.drawn().get(1).stack().m_41720_());
        assertEquals(TransformType.HEAD, items.drawn().get(1).transform());
        for (EntityType<?> type : List.of(EntityType.f_20512_, EntityType.f_20492_)) { // the hand's cubes go on in a buffer of their own again
            var drawn = render(mob(level, type, m -> m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_AXE)))).draws();
            // f_20492_ draws its held item's hand as the part hands, and the other type as
            // rightHand.
            assertTrue(drawn.stream().anyMatch(d -> d.part().equals(type == EntityType.f_20492_ ? "hands" : "rightHand")), type::toString);
        }
    }

    @Test
    void addLayersRegistersTheArmourRenderersAndEachHelmetDrawsWithItsTexture() {
        // GeckoLib's CONSTRUCTORS map is keyed by item class; the vindicator helmet class, though
        // a subclass of the pillager one, has its own entry and renderer.
        assertInstanceOf(StrayClothesRenderer.class, GeoArmorRenderer.CONSTRUCTORS.get(StrayClothesItem.class).get());
        assertInstanceOf(VindicatiorHelmetsItemRenderer.class, GeoArmorRenderer.CONSTRUCTORS.get(VindicatorHelmetsItem.class).get());
        assertInstanceOf(PillagerHelmetsItemRenderer.class, GeoArmorRenderer.CONSTRUCTORS.get(PillagerHelmetsItem.class).get());
        // Each row gives the type, the helmet, the helmet texture expected on the armorHead part,
        // and the body texture expected among all drawn textures. The f_20513_ body texture
        // follows the helmet's metal, while f_20493_ keeps vindicator.png under either helmet.
        Object[][] rows = {
            {EntityType.f_20513_, VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get(), "textures/model/gold_pillage_raid_captain_helmet.png", "textures/geo_entity/illager/gold_armored_pillager.png"},
            {EntityType.f_20513_, VAItems.DIAMOND_PILLAGER_HELMET.get(), "textures/model/diamond_pillager_helmet.png", "textures/geo_entity/illager/diamond_armored_pillager.png"},
            {EntityType.f_20493_, VAItems.DIAMOND_RAID_CAPTAIN_VINDICATOR_HELMET.get(), "textures/model/diamond_vindicator_raid_captain_helmet.png", "textures/geo_entity/illager/vindicator.png"},
            {EntityType.f_20493_, VAItems.GOLD_VINDICATOR_HELMET.get(), "textures/model/gold_vindicator_helmet.png", "textures/geo_entity/illager/vindicator.png"}};
        for (Object[] row : rows) {
            Mob mob = mob(level, (EntityType<?>) row[0], m -> m.m_8061_(EquipmentSlot.HEAD, new ItemStack((Item) row[1])));
            var drawn = render(mob);
            ResourceLocation helmet = new ResourceLocation("vanilla_animations", (String) row[2]);
            assertTrue(drawn.draws().stream().anyMatch(d -> d.part().equals("armorHead") && d.type().texture().equals(helmet)), helmet::toString);
            assertTrue(drawn.drawnTextures().contains(new ResourceLocation("vanilla_animations", (String) row[3])), row[3]::toString);
        }
        Mob stray = mob(level, EntityType.f_20481_, m -> m.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.STRAY_HAT.get())));
        // A stray hat brings the vanilla stray overlay texture into the draws.
        assertTrue(render(stray).drawnTextures().contains(new ResourceLocation("textures/entity/skeleton/stray_overlay.png")));
    }

    @Test
    void evokerModelSetsTheClientLevelsMolangQueries() {
        var client = Minecraft.m_91087_().f_91073_;
        // The client level's day time is shared, so it is saved here and put back in finally.
        long saved = client.dayTime;
        try {
            // 3 * 24000 + 12000 = 84000 ticks, which is 3 full days, and 3 % 8 = 3 is the expected
            // moon phase. One render of the f_20568_ model must leave both query values in
            // GeckoLib's shared parser.
            client.dayTime = 3 * 24000L + 12000L;
            render(mob(level, EntityType.f_20568_, m -> {}));
            assertEquals(0.75, GeckoLibCache.getInstance().parser.getValue("query.time_of_day"), 1e-6);
            assertEquals(3, GeckoLibCache.getInstance().parser.getValue("query.moon_phase"));
        } finally {
            client.dayTime = saved;
        }
    }

    @Test
    void armourIsDrawnAtItsBoneOncePerPiece() {
        Mob captain = mob(level, EntityType.f_20513_, m -> m.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.GOLD_RAID_CAPTAIN_PILLAGER_HELMET.get())));
        var draws = render(captain).draws();
        // The head rotator bone and the armorHead part must sit within 1/16 of a block on each
        // axis, so the helmet follows the head.
        var head = draws.stream().filter(d -> d.part().equals("bipedHeadBaseRotator")).findFirst().orElseThrow();
        var helmet = draws.stream().filter(d -> d.part().equals("armorHead")).findFirst().orElseThrow();
        assertArrayEquals(new double[] {head.x(), head.y(), head.z()}, new double[] {helmet.x(), helmet.y(), helmet.z()}, 1 / 16.0);
        Mob stray = mob(level, EntityType.f_20481_, m -> {
            m.m_8061_(EquipmentSlot.HEAD, new ItemStack(VAItems.STRAY_HAT.get()));
            m.m_8061_(EquipmentSlot.CHEST, new ItemStack(VAItems.STRAY_CHEST.get()));
            m.m_8061_(EquipmentSlot.LEGS, new ItemStack(VAItems.STRAY_LEG.get()));
        });
        // Counting by part name in a TreeMap sorts the keys, which keeps the expected string
        // stable: three stray pieces give six armour parts, each drawn once.
        var pieces = new java.util.TreeMap<String, Integer>();
        for (var d : render(stray).draws()) if (d.part().startsWith("armor")) pieces.merge(d.part(), 1, Integer::sum);
        assertEquals("{armorBody=1, armorHead=1, armorLeftArm=1, armorLeftLeg=1, armorRightArm=1, armorRightLeg=1}", pieces.toString());
        // An unregistered plain ArmorItem on a zombie is drawn on the model's own right_leg part
        // with the vanilla chainmail layer-2 texture that leggings use.
        Mob zombie = mob(level, EntityType.f_20501_, m -> m.m_8061_(EquipmentSlot.LEGS, new ItemStack(new ArmorItem(ArmorMaterials.CHAIN, EquipmentSlot.LEGS, new Item.Properties()))));
        var chain = new ResourceLocation("textures/models/armor/chainmail_layer_2.png");
        assertTrue(render(zombie).draws().stream().anyMatch(d -> d.part().equals("right_leg") && d.type().texture().equals(chain)), "plain armour wears its material's texture");
    }

    /**
     * One animation expectation: the mob type, its setup, the controller key to read, and the
     * animation name and speed that controller must hold after one render.
     */
    record Case(EntityType<?> type, Consumer<Mob> setup, String controller, String animation, double speed) {}

    @Test
    void eachAnimationClassPicksTheAnimationOfTheMobsState() {
        // Gives the mob a velocity of 0.1 on x and sets two fields; andThen puts it before other
        // setups, so walking combines with a flag or held item.
        Consumer<Mob> moving = m -> {
            m.m_20256_(new Vec3(0.1, 0, 0));
            m.f_20923_ = m.f_20924_ = 0.4F; // a tick's walk at 0.1 a tick
        };
        // Two cases use the same run flag on f_20493_ because it drives two controllers at once:
        // attack plays attack at speed 1 while controller plays run_to_target at 0.3. The f_20513_
        // crossbow carries enchantment f_44960_ at level 2 and expects charging_crossbow at speed
        // 3.
        Case[] cases = {
            new Case(EntityType.f_20493_, m -> flag(m, SPEED_MODIFIER_RUN), "attack", "attack", 1),
            new Case(EntityType.f_20493_, m -> flag(m, SPEED_MODIFIER_RUN), "controller", "run_to_target", 0.3),
            new Case(EntityType.f_20493_, m -> flag(m, IS_CLOSED_ARMS), "controller", "idle2", 1),
            new Case(EntityType.f_20493_, moving.andThen(m -> flag(m, IS_CLOSED_ARMS)), "controller", "walk2", 2),
            new Case(EntityType.f_20513_, m -> {
                flag(m, MODIFIER_CHARGE);
                m.m_8061_(EquipmentSlot.MAINHAND, stack(Items.f_42717_, s -> s.m_41663_(Enchantments.f_44960_, 2)));
            }, "controller", "charging_crossbow", 3),
            new Case(EntityType.f_20460_, m -> flag(m, MODIFIER_MELEE), "controller", "animation.iron_golem.attack1", 1.4),
            new Case(EntityType.f_20492_, m -> flag(m, SPEED_MODIFIER_RUN), "controller", "idle_fear", 1),
            new Case(EntityType.f_20511_, m -> {
                m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
                ((Piglin) m).m_6136_(true);
            }, "controller", "charging_crossbow", 1),
            new Case(EntityType.f_20511_, m -> m.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.GOLDEN_AXE)), "controller", "idle_see_item", 1),
            new Case(EntityType.f_20524_, moving.andThen(m -> {
                m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
                m.m_21561_(true);
            }), "controller", "walk_bow_target", 2),
            new Case(EntityType.f_20501_, moving, "controller", "walk3", 2),
            new Case(EntityType.f_20531_, moving.andThen(m -> m.m_21561_(true)), "controller", "run", 2.4),
            new Case(EntityType.f_20566_, m -> flag(m, MODIFIER_MELEE2), "attack", "attack", 1.25),
            new Case(EntityType.f_20518_, m -> flag(m, MODIFIER_ROAR), "controller", "animation.ravager_mcd.roar", 2),
            new Case(EntityType.f_20495_, m -> flag(m, MODIFIER_SHOOT), "controller", "throw", 1),
            new Case(EntityType.f_20568_, m -> flag(m, MODIFIER_SUMMON), "controller", "evoker_casting_comber_spell", 1.25)};
        for (Case c : cases) {
            // A new mob per case, so flags and equipment never carry over between cases.
            Mob mob = mob(level, c.type(), c.setup());
            // the test data file gives the witch the vindicator renderer, so the witch is drawn with the mod's witch renderer itself
            var renderer = (ModGeoReplacedEntityRenderer<?>) (c.type() == EntityType.f_20495_
                    ? new ReplacedWitchRenderer(context()) : dispatcher().f_114362_.get(c.type()));
            // Calls the renderer directly at full-bright light into a throwaway recording; only
            // the animation state it leaves behind matters here.
            renderer.m_7392_(mob, 0, 0, new PoseStack(), new MultiBufferSource.Recording(), EntityRenderDispatcher.FULL_BRIGHT);
            // Animation data is kept per mob under its m_19879_ value in the factory of the
            // renderer's animatable, and the controller is looked up by the case's key.
            AnimationController<?> controller = renderer.getAnimatable().getFactory()
                    .getOrCreateAnimationData(mob.m_19879_()).getAnimationControllers().get(c.controller());
            assertEquals(c.animation(), controller.getCurrentAnimationName(), c.type() + " " + c.controller());
            assertEquals(c.speed(), controller.getAnimationSpeed(), 1e-5, c.type() + " speed");
        }
    }

    @Test
    void headTurnsWithTheLookAndEyesMoveOnlyWhileTheOptionIsOn() {
        Mob golem = mob(level, EntityType.f_20460_, m -> {});
        render(golem);
        // Baseline bone values come from a first render with the look untouched; the later checks
        // are offsets from these.
        float headX = bone(golem, "head").getRotationX(), headY = bone(golem, "head").getRotationY();
        float bodyY = bone(golem, "body").getRotationY(), eyeX = bone(golem, "righteye").getPositionX();
        // With m_146926_ at 30 and f_20885_ at 40, one render should turn head X by 30° / 1.5 =
        // 20° ≈ 0.349 rad, head Y by 40° / 2.1 ≈ 19.05° ≈ 0.332 rad and body Y by 40° / 3 ≈ 13.33°
        // ≈ 0.233 rad.
        golem.m_146926_(30);
        golem.f_20885_ = 40;
        assertTrue(render(golem).drawnTextures().contains(new ResourceLocation("vanilla_animations", "textures/geo_entity/iron_golem/iron_golem_0.png")));
        assertEquals(headX + 30 * DEG / 1.5F, bone(golem, "head").getRotationX(), 1e-5);
        assertEquals(headY + 40 * DEG / 2.1F, bone(golem, "head").getRotationY(), 1e-5);
        assertEquals(bodyY + 40 * DEG / 3F, bone(golem, "body").getRotationY(), 1e-5);
        // Eye positions are absolute, not offsets: right eye X 0.5, left eye X -0.025, right eye Y
        // 30 / 80 = 0.375.
        assertEquals(0.5F, bone(golem, "righteye").getPositionX(), 1e-5);
        assertEquals(-0.025F, bone(golem, "lefteye").getPositionX(), 1e-5);
        assertEquals(30 / 80F, bone(golem, "righteye").getPositionY(), 1e-5);
        // The eye option is a live client config value; it is saved here and set back in finally
        // so other tests see its old state.
        boolean eyes = VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.get();
        try {
            VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.set(false);
            render(golem);
            // With the option off the right eye returns exactly to its baseline X, while the head
            // still turns by the same 20°.
            assertEquals(eyeX, bone(golem, "righteye").getPositionX());
            assertEquals(headX + 30 * DEG / 1.5F, bone(golem, "head").getRotationX(), 1e-5);
        } finally {
            VAConfig.CLIENT.ENABLE_ENTITY_EYES_MOVE.set(eyes);
        }
    }

    @Test
    void pillagerAndPiglinRaiseTheirArmsWhileAimingAndPickTheirTextures() {
        // Both types run the same check: m_21561_(true), m_146926_ at 30, and a crossbow in the
        // main hand that starts uncharged for the baseline render.
        for (EntityType<?> type : new EntityType<?>[] {EntityType.f_20513_, EntityType.f_20511_}) {
            ItemStack crossbow = new ItemStack(Items.f_42717_);
            Mob mob = mob(level, type, m -> {
                m.m_8061_(EquipmentSlot.MAINHAND, crossbow);
                m.m_21561_(true);
                m.m_146926_(30);
            });
            render(mob);
            float right = bone(mob, "bipedArmRightBaseRotator").getRotationX(), left = bone(mob, "bipedArmLeftBaseRotator").getRotationX();
            // m_40884_ is applied to the same ItemStack object that was given to m_8061_. The next
            // render must then show each arm's X rotation 30 * DEG ≈ 0.5236 rad higher than the
            // baseline.
            CrossbowItem.m_40884_(crossbow, true);
            render(mob);
            assertEquals(right + 30 * DEG, bone(mob, "bipedArmRightBaseRotator").getRotationX(), 1e-5, type.toString());
            assertEquals(left + 30 * DEG, bone(mob, "bipedArmLeftBaseRotator").getRotationX(), 1e-5, type.toString());
        }
        // Reverse case: the crossbow is set up front and m_21561_ is left alone, so the first
        // render gives the rest pose. Only after m_21561_(true) does the right arm rise by 30°.
        Mob idle = mob(level, EntityType.f_20513_, m -> {
            m.m_8061_(EquipmentSlot.MAINHAND, stack(Items.f_42717_, s -> CrossbowItem.m_40884_(s, true)));
            m.m_146926_(30);
        });
        render(idle);
        float rest = bone(idle, "bipedArmRightBaseRotator").getRotationX();
        idle.m_21561_(true);
        render(idle);
        assertEquals(rest + 30 * DEG, bone(idle, "bipedArmRightBaseRotator").getRotationX(), 1e-5, "only an aggressive pillager aims");
        // Each piglin type draws its own texture from the mod's piglin folder.
        assertTrue(render(mob(level, EntityType.f_20512_, m -> {})).drawnTextures().contains(new ResourceLocation("vanilla_animations", "textures/geo_entity/piglin/piglin_brute.png")));
        assertTrue(render(mob(level, EntityType.f_20511_, m -> {})).drawnTextures().contains(new ResourceLocation("vanilla_animations", "textures/geo_entity/piglin/piglin.png")));
    }
}
