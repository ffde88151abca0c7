/*
 * Checks the byte layout of both client requests by reading back the buffers the stubbed
 * networking recorded.
 */
package dev.pelvivik.cassette;

import static dev.pelvivik.cassette.CassetteNetwork.*;
import static net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.SENT;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.class_2540;
import org.junit.jupiter.api.Test;

class CassetteNetworkClientTest {
    @Test
    void requestsReachTheServerInItsLayout() {
        SENT.clear();
        CassetteNetworkClient.requestPlay("n", "http://u", 16);
        CassetteNetworkClient.requestSeekTo("n", 1234);

        class_2540 play = SENT.get(0).getValue(), control = SENT.get(1).getValue();
        // Play request: id, URL, then two varints, the first 100 though requestPlay is given only
        // 16, which comes last.
        assertEquals(List.of(PLAY_REQUEST_C2S, "n", "http://u", 100, 16), List.of(SENT.get(0).getKey(),
                play.method_10800(99), play.method_10800(99), play.method_10816(), play.method_10816()));
        // The seek target travels in the long, with 0 in the int field.
        assertEquals(List.of(CONTROL_C2S, "n", ControlAction.SEEK_TO, 0, 1234L), List.of(SENT.get(1).getKey(),
                control.method_10800(99), control.method_10818(ControlAction.class), control.method_10816(), control.readLong()));
    }
}
