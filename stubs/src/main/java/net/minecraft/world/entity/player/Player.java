// Stand-in for Minecraft 1.19.2 net.minecraft.world.entity.player.Player (only the members the mod uses).
// Its tick posts Forge's PlayerTickEvent before and after, as Forge does.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    /** Stand-in state: the game mode. */
    public boolean creative, spectator;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
    /** A creative player is invulnerable to all but falling out of the world. */
    @Override public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        return (!creative || source == net.minecraft.world.damagesource.DamageSource.f_19317_) && super.m_6469_(source, amount);
    }
    @Override public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
