// Stand-in for Forge 1.19.2 net.minecraftforge.fml.event.IModBusEvent (marks events posted on mod buses).
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
