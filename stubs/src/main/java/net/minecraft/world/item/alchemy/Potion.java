// Stand-in for Minecraft 1.19.2 net.minecraft.world.item.alchemy.Potion (only the members the mod uses).
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(String name, MobEffectInstance... effects) { this.name = name; this.effects = List.of(effects); }

    public List<MobEffectInstance> m_43488_() { return effects; }
    public String getName() { return name; }
    @Override public String toString() { return name; }
}
