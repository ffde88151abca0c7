/*
 * Bridges the client and server for cassette playback. Outgoing methods build packets asking the
 * server to play or control a cassette. The receivers registered in initClient take the server's
 * play and control packets and apply them to CassetteAudioEngine. initClient must run once before
 * any packets arrive, or they have no receiver. Every control packet, in either direction, carries
 * the same four fields: id, action, an int and a long.
 */
package dev.pelvivik.cassette;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;

public class CassetteNetworkClient {

    public static void initClient() {
        // Reads every field in the handler itself, in a fixed order (id, url, source player UUID,
        // x, y, z, volume, range), before anything is deferred; reading out of order would
        // misparse everything after it.
        ClientPlayNetworking.registerGlobalReceiver(CassetteNetwork.PLAY_REQUEST_S2C, (client, handler, buf, responseSender) -> {
            String cassetteId = buf.method_10800(32767);
            String url = buf.method_10800(32767);
            UUID sourcePlayerUuid = buf.method_10790();
            double sourceX = buf.readDouble();
            double sourceY = buf.readDouble();
            double sourceZ = buf.readDouble();
            int volume = buf.method_10816();
            int rangeBlocks = buf.method_10816();

            // Playback is handed to client.execute, and skipped when client.field_1724 is null, so
            // a packet arriving with no such object set starts nothing.
            client.execute(() -> {
                if (client.field_1724 != null) {
                    CassetteAudioEngine.playYoutubeUrl(url, client.field_1724, sourcePlayerUuid,
                            sourceX, sourceY, sourceZ, volume, rangeBlocks, cassetteId);
                }
            });
        });

        // Always reads all four fields, even when an action uses only one of them, so the read
        // layout matches the fixed layout the request methods below write.
        ClientPlayNetworking.registerGlobalReceiver(CassetteNetwork.CONTROL_S2C, (client, handler, buf, responseSender) -> {
            String cassetteId = buf.method_10800(32767);
            CassetteNetwork.ControlAction action = buf.method_10818(CassetteNetwork.ControlAction.class);
            int intValue = buf.method_10816();
            long longValue = buf.readLong();

            client.execute(() -> {
                switch (action) {
                    // Pause travels as an int, and any nonzero value means paused, matching the 1
                    // or 0 written by requestPause.
                    case PAUSE -> CassetteAudioEngine.setPausedLocal(cassetteId, intValue != 0);
                    case VOLUME -> CassetteAudioEngine.setVolumeLocal(cassetteId, intValue);
                    case RANGE -> CassetteAudioEngine.setPlaybackRangeLocal(cassetteId, intValue);
                    case SEEK_TO -> CassetteAudioEngine.seekToLocal(cassetteId, longValue);
                }
            });
        });
    }

    /**
     * Sends the cassette id, the url, the volume currently held locally by CassetteAudioEngine for
     * that cassette, and the range, in that order. Playback starts only when the server answers
     * with PLAY_REQUEST_S2C.
     */
    public static void requestPlay(String cassetteId, String url, int rangeBlocks) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(cassetteId);
        buf.method_10814(url);
        buf.method_10804(CassetteAudioEngine.getVolume(cassetteId));
        buf.method_10804(rangeBlocks);
        ClientPlayNetworking.send(CassetteNetwork.PLAY_REQUEST_C2S, buf);
    }

    /**
     * The unused long slot is filled with 0 so the packet keeps the shared control layout.
     */
    public static void requestPause(String cassetteId, boolean paused) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(cassetteId);
        buf.method_10817(CassetteNetwork.ControlAction.PAUSE);
        buf.method_10804(paused ? 1 : 0);
        buf.writeLong(0L);
        ClientPlayNetworking.send(CassetteNetwork.CONTROL_C2S, buf);
    }

    public static void requestVolume(String cassetteId, int volume) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(cassetteId);
        buf.method_10817(CassetteNetwork.ControlAction.VOLUME);
        buf.method_10804(volume);
        buf.writeLong(0L);
        ClientPlayNetworking.send(CassetteNetwork.CONTROL_C2S, buf);
    }

    public static void requestRange(String cassetteId, int rangeBlocks) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(cassetteId);
        buf.method_10817(CassetteNetwork.ControlAction.RANGE);
        buf.method_10804(rangeBlocks);
        buf.writeLong(0L);
        ClientPlayNetworking.send(CassetteNetwork.CONTROL_C2S, buf);
    }

    /**
     * Here the int slot is the unused one (0), and the seek position in milliseconds goes in the
     * long.
     */
    public static void requestSeekTo(String cassetteId, long positionMs) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(cassetteId);
        buf.method_10817(CassetteNetwork.ControlAction.SEEK_TO);
        buf.method_10804(0);
        buf.writeLong(positionMs);
        ClientPlayNetworking.send(CassetteNetwork.CONTROL_C2S, buf);
    }
}
