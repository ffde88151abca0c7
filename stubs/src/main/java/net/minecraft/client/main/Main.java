// Stand-in for the game and its server, which plays URL args[0].
package net.minecraft.client.main;

import dev.pelvivik.cassette.CassetteModClient;
import dev.pelvivik.cassette.CassetteNetwork;
import java.util.UUID;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;

public class Main {
    /**
     * Unlike the game's launcher, ticks a bare client for args[2] seconds with the source at x =
     * args[1], then exits.
     */
    public static void main(String[] args) throws InterruptedException {
        class_310 client = class_310.method_1551();
        new CassetteModClient().onInitializeClient();
        client.field_1724 = new class_746();
        serverPlays("cassette", args[0], Double.parseDouble(args[1]), 100, 32);
        for (int tick = 0; tick < Integer.parseInt(args[2]) * 20; tick++, Thread.sleep(50)) client.method_1574();
        System.exit(0);
    }

    public static void serverPlays(String cassetteId, String url, double x, int volume, int rangeBlocks) {
        class_2540 buf = new class_2540().method_10814(cassetteId).method_10814(url).method_10797(UUID.randomUUID());
        buf.writeDouble(x).writeDouble(0).writeDouble(0);
        new class_634().receive(CassetteNetwork.PLAY_REQUEST_S2C, buf.method_10804(volume).method_10804(rangeBlocks));
    }
}
