// Stand-in for Forge 1.19.2 net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (posted on the mod bus by the stand-in ModLoader).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent() {
    }
}
