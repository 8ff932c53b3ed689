// Example standing in for the game client: loads the mod as the loader would, posts a chat event
// for each line of standard input ("system" or "player", a space, a JSON text component) and
// prints whether the message is shown or hidden.
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmezo.hidechat.ChatFilterMod;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ChatClient {
    public static void main(String[] args) throws Exception {
        new ChatFilterMod(BusBuilder.builder().build());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            String[] parts = line.split(" ", 2);
            Component message = parse(JsonParser.parseString(parts[1]));
            ClientChatReceivedEvent event = switch (parts[0]) {
                case "system" -> new ClientChatReceivedEvent.System(message);
                case "player" -> new ClientChatReceivedEvent.Player(message);
                default -> throw new IllegalArgumentException("expected system or player: " + line);
            };
            NeoForge.EVENT_BUS.post(event);
            System.out.println((event.isCanceled() ? "hidden: " : "shown: ") + message.getString());
        }
    }

    // A JSON string, or an object with "text", optional "clickEvent" and optional "extra" siblings.
    private static Component parse(JsonElement json) {
        if (!json.isJsonObject()) return Component.literal(json.getAsString());
        JsonObject object = json.getAsJsonObject();
        Component component = Component.literal(object.has("text") ? object.get("text").getAsString() : "");
        if (object.has("clickEvent")) {
            JsonObject click = object.getAsJsonObject("clickEvent");
            ClickEvent.Action action = ClickEvent.Action.valueOf(click.get("action").getAsString().toUpperCase());
            component.withStyle(Style.EMPTY.withClickEvent(new ClickEvent(action, click.get("value").getAsString())));
        }
        if (object.has("extra")) {
            for (JsonElement sibling : object.getAsJsonArray("extra")) component.append(parse(sibling));
        }
        return component;
    }
}
