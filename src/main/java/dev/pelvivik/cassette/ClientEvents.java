package dev.pelvivik.cassette;

import net.minecraft.class_310;

public class ClientEvents {

    /**
     * Called every client tick, so stopAll repeats while no player exists.
     */
    public static void onClientTick(class_310 client) {
        // No player: it left the world.
        if (client.field_1724 == null) {
            CassetteAudioEngine.stopAll();
        }
    }
}
