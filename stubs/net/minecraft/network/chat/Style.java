// Stand-in for Minecraft's Style: only the click event.
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style(null);

    /**
     * Minecraft's Style also carries colour and formatting.
     */
    private final ClickEvent clickEvent;

    private Style(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(clickEvent);
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
