/*
 * Loads the mod once as a client, then posts chat events on the shared static NeoForge.EVENT_BUS
 * and treats a cancelled event as a hidden message. Since that bus and FMLEnvironment.dist outlive
 * each test, the server-side test must restore both.
 */
package com.ixmezo.hidechat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChatFilterModTest {
    private static final String ORDINARY = "<Bob> vendo espada";

    @BeforeAll
    static void loadOnClient() {
        // The side is set before construction because a dedicated-server load is expected to
        // register nothing.
        FMLEnvironment.dist = Dist.CLIENT;
        new ChatFilterMod(BusBuilder.builder().build());
    }

    private static boolean shown(Component message) {
        // post returns the same event, so a cancel by any handler reads as hidden.
        return !NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(message)).isCanceled();
    }

    private static boolean shown(String text) {
        return shown(Component.literal(text));
    }

    private static boolean playerShown(String text) {
        return !NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.Player(Component.literal(text))).isCanceled();
    }

    // "Clique [aqui]" with the click event two siblings deep.
    private static Component link(ClickEvent.Action action, String command) {
        Component linked = Component.literal("aqui]").withStyle(Style.EMPTY.withClickEvent(new ClickEvent(action, command)));
        return Component.literal("Clique ").append(Component.literal("[").append(linked));
    }

    @Test
    void clientLoadHidesOrdinaryChatAndNoGuiLayer() {
        assertFalse(shown(ORDINARY));
        // No handler is expected to cancel GUI layer drawing.
        assertFalse(NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre()).isCanceled());
    }

    @Test
    void dedicatedServerLoadRegistersNothing() {
        // Dropping the handlers registered in loadOnClient leaves only what this server-side
        // construction adds.
        NeoForge.EVENT_BUS.unregister(ChatFilterMod.ClientEvents.class);
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        try {
            new ChatFilterMod(BusBuilder.builder().build());
            assertTrue(shown(ORDINARY));
        } finally {
            FMLEnvironment.dist = Dist.CLIENT;
            NeoForge.EVENT_BUS.register(ChatFilterMod.ClientEvents.class);
        }
    }

    @Test
    void systemChatIsFiltered() {
        assertTrue(shown("[Ajuda] Steve precisa de ajuda"));
        assertFalse(shown(ORDINARY));
    }

    @Test
    void playerChatIsFiltered() {
        assertTrue(playerShown("[Ajuda] Steve precisa de ajuda"));
        assertFalse(playerShown(ORDINARY));
    }

    @Test
    void textRules() {
        // Both the [Ajuda] tag and "precisa de ajuda" are needed, ignoring case and § colour
        // codes: stripped, this reads PRECISA DE AJUDA: [Ajuda] Steve, while the next two lines
        // each hold only one.
        assertTrue(shown("§ePRECISA DE AJUDA: §c[Aj§auda] Steve"));
        assertFalse(shown("[Ajuda] Steve"));
        assertFalse(shown("Steve precisa de ajuda"));
        // Motivo passes at the start after spaces and colour codes, but not after other text.
        assertTrue(shown("  §eMotivo: lag"));
        assertFalse(shown("o Motivo: lag"));
        assertTrue(shown("Steve §a[Teleportar]"));
        assertTrue(shown("§7De Steve: oi"));
        assertTrue(shown("The Dark Mage has appeared"));
        assertTrue(shown("Server will clear dropped items in 30s"));
        assertFalse(shown(""));
    }

    @Test
    void clickRules() {
        // The click event sits two siblings deep. Only a run /tpa is expected to show, while the
        // same command suggested or given as a URL, or a run /warp, is hidden. A suggested /msg
        // shows.
        assertTrue(shown(link(ClickEvent.Action.RUN_COMMAND, "/tpa Steve")));
        assertFalse(shown(link(ClickEvent.Action.SUGGEST_COMMAND, "/tpa Steve")));
        assertFalse(shown(link(ClickEvent.Action.OPEN_URL, "https://example.com/tp")));
        assertTrue(shown(link(ClickEvent.Action.SUGGEST_COMMAND, "/msg Steve ")));
        assertFalse(shown(link(ClickEvent.Action.RUN_COMMAND, "/warp spawn")));
    }
}
