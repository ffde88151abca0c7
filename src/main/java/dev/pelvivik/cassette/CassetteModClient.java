/*
 * Client entry point that wires up packet receivers, the audio engine and the favorites store
 * once, then registers an end-of-tick hook that advances the audio engine before ClientEvents
 * handles the same tick.
 */
package dev.pelvivik.cassette;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class CassetteModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        CassetteNetworkClient.initClient();
        CassetteAudioEngine.init();
        FavoritesManager.init();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            CassetteAudioEngine.onClientTick();
            ClientEvents.onClientTick(client);
        });
    }
}
