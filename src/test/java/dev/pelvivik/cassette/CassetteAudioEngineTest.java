/*
 * Plays a test tone served by a local HTTP server through the engine while the stubbed game
 * delivers the play request and control packets and ticks the client in real time, checking
 * distance-scaled volume, pause, resume, seek, and that losing the player stops every cassette.
 */
package dev.pelvivik.cassette;

import static dev.pelvivik.cassette.CassetteNetwork.ControlAction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import net.minecraft.client.main.Main;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class CassetteAudioEngineTest {
    final class_310 client = class_310.method_1551();
    CassetteAudioEngine.Cassette cassette;

    void control(CassetteNetwork.ControlAction action, int intValue, long longValue) {
        // Control layout: cassette id, action ordinal, an int value, then a long.
        class_2540 buf = new class_2540().method_10814("c").method_10817(action).method_10804(intValue);
        buf.writeLong(longValue);
        new class_634().receive(CassetteNetwork.CONTROL_S2C, buf);
    }

    /**
     * Ticks every 50 ms like the game; 0 while no track is set.
     */
    long positionAfterTicks(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++, Thread.sleep(50)) client.method_1574();
        var track = cassette.player.getPlayingTrack();
        return track == null ? 0 : track.getPosition();
    }

    @Test
    void playsAServedUrlAsTheServerControlsIt() throws Exception {
        byte[] wav = getClass().getResourceAsStream("/tone.wav").readAllBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, wav.length);
            exchange.getResponseBody().write(wav);
            exchange.close();
        });
        server.start();
        new CassetteModClient().onInitializeClient();
        client.field_1724 = new class_746();
        // Source 10 blocks from the listener at the origin, volume 80, range 40.
        Main.serverPlays("c", "http://127.0.0.1:" + server.getAddress().getPort(), 10, 80, 40);
        cassette = CassetteAudioEngine.cassettes.get("c");

        // Loading is asynchronous, so this waits up to about 100 ticks for playback to start.
        for (int i = 0; positionAfterTicks(1) == 0; i++) assertTrue(i < 100);
        assertTrue(positionAfterTicks(0) < positionAfterTicks(4));
        // 80 * (1 - 10/40) = 60.
        assertEquals(60, cassette.player.getVolume());
        control(VOLUME, 50, 0);
        control(RANGE, 20, 0);
        control(PAUSE, 1, 0);
        long paused = positionAfterTicks(1);
        // 50 * (1 - 10/20) = 25, applied on the tick that followed.
        assertEquals(25, cassette.player.getVolume());
        assertEquals(paused, positionAfterTicks(4));
        control(PAUSE, 0, 0);
        assertTrue(positionAfterTicks(4) > paused);
        control(SEEK_TO, 0, 4000);
        assertTrue(positionAfterTicks(2) >= 4000);

        // With no player the tick handler stops and drops every cassette.
        client.field_1724 = null;
        client.method_1574();
        assertTrue(CassetteAudioEngine.cassettes.isEmpty());
    }
}
