/*
 * Hides incoming chat on the client unless a message matches one of several allow rules: a
 * help-request header, a reason line, a teleport label or teleport click, whisper-like text,
 * item-clear notices, or a click that opens a private-message command. The mod constructor
 * registers the static handlers only on the client. Each chat event passes its message to one
 * shared decision method, which checks the rules in a fixed order. The text rules first strip
 * section-sign formatting codes and lowercase the text, so colored text still matches.
 */
package com.ixmezo.hidechat;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod("hidechat")
public class ChatFilterMod {

    /**
     * The matchers lowercase these constants before comparing, so their own case does not matter;
     * PHRASE_NEED is already lowercase and is compared as is.
     */
    private static final String TAG_AJUDA = "[Ajuda]";
    private static final String PHRASE_NEED = "precisa de ajuda";
    private static final String PREFIX_MOTIVO = "Motivo:";
    private static final String LABEL_TP = "[Teleportar]";

    public ChatFilterMod(IEventBus modBus) {
        // Chat receipt and GUI layer events exist only on the client, so a dedicated server never
        // registers the handlers.
        if (FMLEnvironment.dist.isClient()) {
            // Registering the class rather than an instance makes the bus pick up the static
            // subscriber methods below.
            NeoForge.EVENT_BUS.register(ClientEvents.class);
        }
    }

    public static class ClientEvents {

        // [Ajuda] ... precisa de ajuda
        private static boolean allowHeader(String s) {
            s = s.strip();
            // The regex drops a section sign plus one code character, e.g. "§a[Ajuda]§f Joao
            // precisa de ajuda" becomes "[ajuda] joao precisa de ajuda", which contains both parts
            // and passes.
            String clean = s
                    .replaceAll("§[0-9a-fk-or]", "")
                    .toLowerCase();
            return clean.contains(TAG_AJUDA.toLowerCase())
                    && clean.contains(PHRASE_NEED);
        }

        // "Motivo: ..."
        private static boolean allowMotivo(String s) {
            String clean = s.strip()
                    .replaceAll("§[0-9a-fk-or]", "")
                    .toLowerCase();
            // startsWith depends on position, so the leading whitespace is stripped first: "
            // §eMotivo: lag" becomes "motivo: lag" and passes.
            return clean.startsWith(PREFIX_MOTIVO.toLowerCase());
        }

        // [Teleportar] (evento de label)
        private static boolean allowTeleportLabel(String s) {
            // No strip is needed because contains matches at any position.
            String clean = s
                    .replaceAll("§[0-9a-fk-or]", "")
                    .toLowerCase();
            return clean.contains(LABEL_TP.toLowerCase());
        }

        // Qualquer texto com ClickEvent que pareça teleporte
        private static boolean hasTeleportClickEvent(Component c) {
            // Walks the component tree depth first, checking this node's click before its
            // siblings, and returns at the first match.
            Style style = c.getStyle();
            if (style.getClickEvent() != null) {
                ClickEvent ce = style.getClickEvent();
                // Only click actions that run a command count here; a value such as "/tpaccept
                // Steve" contains "tp" and matches.
                if (ce.getAction() == ClickEvent.Action.RUN_COMMAND) {
                    String v = ce.getValue().toLowerCase();
                    if (v.contains("tp") || v.contains("teleport") || v.contains("tpa")) {
                        return true;
                    }
                }
            }
            for (Component sib : c.getSiblings()) {
                if (hasTeleportClickEvent(sib)) return true;
            }
            return false;
        }

        // Texto com click que vira comando de mensagem (ex: /tell, /msg, /w, /r)
        private static boolean hasClickRunOrSuggestMsg(Component c) {
            Style style = c.getStyle();
            if (style.getClickEvent() != null) {
                ClickEvent ce = style.getClickEvent();
                if (ce.getAction() == ClickEvent.Action.RUN_COMMAND
                        || ce.getAction() == ClickEvent.Action.SUGGEST_COMMAND) {
                    String v = ce.getValue().toLowerCase();
                    // Each prefix includes a trailing space, so "/msg Steve " matches but "/msgs"
                    // does not.
                    if (v.startsWith("/tell ") || v.startsWith("/msg ") || v.startsWith("/w ") || v.startsWith("/r ")) {
                        return true;
                    }
                }
            }
            for (Component sib : c.getSiblings()) {
                if (hasClickRunOrSuggestMsg(sib)) return true;
            }
            return false;
        }

        // Heurística para identificar mensagens de sussurro/“tell” “de/para”
        private static boolean looksLikeWhisper(String s) {
            String clean = s.replaceAll("§[0-9a-fk-or]", "")
                            .toLowerCase()
                            .strip();
            // Mixes Portuguese and English markers; e.g. "Alex whispers to you: hi" passes through
            // the "whispers" check.
            return clean.contains("sussurra")
                    || clean.startsWith("de ")
                    || clean.startsWith("para ")
                    || clean.contains("whispers")
                    || clean.startsWith("from ")
                    || clean.startsWith("to ")
                    || clean.contains(" whispers ")
                    || clean.contains(" from ")
                    || clean.contains(" to ");
        }

        // Identifica mensagens "Dark Mage" e avisos de limpeza de itens dropados
        private static boolean isDarkMageMessage(String s) {
            String clean = s.replaceAll("§[0-9a-fk-or]", "")
                            .toLowerCase()
                            .strip();
            return clean.contains("dark mage")
                    || clean.contains("dark nage")
                    || clean.contains("dropped itens")
                    || clean.contains("dropped items")
                    || clean.contains("clear dropped")
                    || clean.contains("will clear");
        }

        // Decide se mostramos algo de meta do [Ajuda] baseada em conteúdo e símbolos,
        // ou se for de sussurro (prefixos + click / heurística).
        private static boolean allowMetaHelpOrTell(Component msg) {
            // getString flattens the component and its siblings into one plain string for the text
            // rules, while the click rules walk the component tree itself.
            String plain = msg.getString();

            // 1) [Ajuda] ... precisa de ajuda
            if (allowHeader(plain)) return true;

            // 2) "Motivo: ..."
            if (allowMotivo(plain)) return true;

            // 3) Label de teleporte
            if (allowTeleportLabel(plain)) return true;

            // 4) Componente com click de teleporte
            if (hasTeleportClickEvent(msg)) return true;

            // 5) Heurística de prefixo para detectar /tell
            if (looksLikeWhisper(plain)) return true;

            // 6) Mensagens "Dark Mage" --> SEMPRE permitir (não cancelar)
            if (isDarkMageMessage(plain)) return true;

            // 7) Qualquer componente com clique que envie comando de mensagem
            return hasClickRunOrSuggestMsg(msg);
        }

        @SubscribeEvent
        public static void onSystem(ClientChatReceivedEvent.System e) {
            // Cancelling the event keeps the message out of the chat display; allowed messages are
            // left untouched.
            if (!allowMetaHelpOrTell(e.getMessage())) {
                e.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onPlayer(ClientChatReceivedEvent.Player e) {
            // Player chat goes through the same decision as system messages, so a player line is
            // shown only if it passes the same rules.
            if (!allowMetaHelpOrTell(e.getMessage())) {
                e.setCanceled(true);
            }
        }

        // Vazio: não cancela nenhum overlay
        @SubscribeEvent
        public static void onOverlayPre(RenderGuiLayerEvent.Pre e) { }
    }
}
