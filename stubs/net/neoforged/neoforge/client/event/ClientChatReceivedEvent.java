// Stand-in for NeoForge's ClientChatReceivedEvent: cancelling it hides the message.
package net.neoforged.neoforge.client.event;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Unlike NeoForge's event, it has no setMessage, sender or chat type.
 */
public class ClientChatReceivedEvent extends Event implements ICancellableEvent {
    private final Component message;

    public ClientChatReceivedEvent(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public static class System extends ClientChatReceivedEvent {
        public System(Component message) {
            super(message);
        }
    }

    public static class Player extends ClientChatReceivedEvent {
        public Player(Component message) {
            super(message);
        }
    }
}
