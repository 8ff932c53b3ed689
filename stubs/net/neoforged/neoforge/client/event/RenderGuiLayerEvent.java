// Stand-in for NeoForge's RenderGuiLayerEvent: posted before a GUI layer is drawn.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiLayerEvent extends Event {
    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
    }
}
