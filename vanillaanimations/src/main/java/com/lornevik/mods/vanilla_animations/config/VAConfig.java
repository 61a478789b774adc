/*
 * Defines two Forge config specs: a client one with one toggle, and a common one with nine
 * gameplay toggles. Every value is a boolean that defaults to true. The static block builds each
 * group against its own builder and calls build() only afterwards, so every value is defined
 * before its spec is fixed. The public group instances hold the value handles.
 */
package com.lornevik.mods.vanilla_animations.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class VAConfig {
    public static final Client CLIENT;
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Common COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;

    static {
        // Client and common use separate builders, so their keys land in separate specs. Within
        // each pair, the group must be constructed before build(), because build() only covers
        // values already defined.
        ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
        CLIENT = new Client(clientBuilder);
        CLIENT_SPEC = clientBuilder.build();

        ForgeConfigSpec.Builder commonBuilder = new ForgeConfigSpec.Builder();
        COMMON = new Common(commonBuilder);
        COMMON_SPEC = commonBuilder.build();
    }

    public static class Client {
        public final ForgeConfigSpec.BooleanValue ENABLE_ENTITY_EYES_MOVE;

        Client(ForgeConfigSpec.Builder builder) {
            // push and pop bracket the definition, nesting the key as
            // client.enable_entity_eyes_move. Without the pop, later definitions would stay inside
            // this section.
            builder.push("client");
            ENABLE_ENTITY_EYES_MOVE = builder.comment("Move the eyes and brows of the animated mobs toward where they look").define("enable_entity_eyes_move", true);
            builder.pop();
        }
    }

    public static class Common {
        public final ForgeConfigSpec.BooleanValue ENABLE_ELITE_ENTITY;
        public final ForgeConfigSpec.BooleanValue ENABLE_ILLAGER_CHASING;
        public final ForgeConfigSpec.BooleanValue enable_custom_vindicator_goal;
        public final ForgeConfigSpec.BooleanValue enable_custom_pillager_goal;
        public final ForgeConfigSpec.BooleanValue enable_custom_ravager_goal;
        public final ForgeConfigSpec.BooleanValue enable_custom_witch_goal;
        public final ForgeConfigSpec.BooleanValue enable_custom_piglin_goal;
        public final ForgeConfigSpec.BooleanValue enable_patrolling;
        public final ForgeConfigSpec.BooleanValue enable_witch_not_be_hit_by_illager;

        Common(ForgeConfigSpec.Builder builder) {
            // All nine keys nest under common, for example common.enable_patrolling. The field
            // names mix cases, but the stored keys are the lower-case strings passed to define.
            builder.push("common");
            ENABLE_ELITE_ENTITY = builder.comment("Let elite illagers with helmets and raid captain banners spawn").define("enable_elite_entity", true);
            ENABLE_ILLAGER_CHASING = builder.comment("Send illager squads after players who carry Bad Omen").define("enable_illager_chasing", true);
            enable_custom_vindicator_goal = builder.comment("Vindicators back off and lunge between swings").define("enable_custom_vindicator_goal", true);
            enable_custom_pillager_goal = builder.comment("Pillagers reposition and flee to reload their crossbows").define("enable_custom_pillager_goal", true);
            enable_custom_ravager_goal = builder.comment("Ravagers roar and charge besides biting").define("enable_custom_ravager_goal", true);
            enable_custom_witch_goal = builder.comment("Witches retreat from targets that come too close").define("enable_custom_witch_goal", true);
            enable_custom_piglin_goal = builder.comment("Piglins fire crossbow volleys of several shots").define("enable_custom_piglin_goal", true);
            enable_patrolling = builder.comment("Illagers patrol around their structures").define("enable_patrolling", true);
            enable_witch_not_be_hit_by_illager = builder.comment("Witches count as illagers, so illagers do not hit them").define("enable_witch_not_be_hit_by_illager", true);
            builder.pop();
        }
    }
}
