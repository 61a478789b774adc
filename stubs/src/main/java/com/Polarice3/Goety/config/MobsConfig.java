// Stand-in for Goety (1.19) com.Polarice3.Goety.config.MobsConfig: the two soul-energy options the mod reads, in config/goety-mobs.toml.
package com.Polarice3.Goety.config;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;

public class MobsConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.ConfigValue<Integer> IllagerAssaultSEThreshold = BUILDER.define("illagerAssaultSEThreshold", 5000);
    public static final ForgeConfigSpec.ConfigValue<Integer> IllagerAssaultSELimit = BUILDER.define("illagerAssaultSELimit", 20000);
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    static {
        SPEC.acceptFile(Path.of("config", "goety-mobs.toml"));
    }
}
