/*
 * Streams remote audio through lavaplayer into one Java Sound line per cassette id, with loudness
 * scaled by the listener's distance. init must run first to create the shared player manager.
 * playYoutubeUrl creates or reuses a cassette, stores its position and settings and starts loading
 * the track into its player; onClientTick then feeds each line at real-time pace. The Local
 * methods ignore unknown ids, and stopAll releases everything.
 */
package dev.pelvivik.cassette;

import com.sedmelluq.discord.lavaplayer.format.AudioDataFormatTools;
import com.sedmelluq.discord.lavaplayer.format.StandardAudioDataFormats;
import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.player.DefaultAudioPlayerManager;
import com.sedmelluq.discord.lavaplayer.player.FunctionalResultHandler;
import com.sedmelluq.discord.lavaplayer.source.AudioSourceManagers;
import com.sedmelluq.discord.lavaplayer.track.playback.AudioFrame;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import net.minecraft.class_746;

public class CassetteAudioEngine {
    /**
     * Lavaplayer's Discord PCM layout, 48 kHz stereo 16-bit big-endian in 20 ms frames; init sets
     * the same output format so frames go to the line unchanged.
     */
    private static final AudioFormat FORMAT = AudioDataFormatTools.toAudioFormat(StandardAudioDataFormats.DISCORD_PCM_S16_BE);
    static final Map<String, Cassette> cassettes = new HashMap<>();
    private static DefaultAudioPlayerManager manager;

    static class Cassette {
        /**
         * Throws if no matching line can be had; playYoutubeUrl catches that and skips the
         * cassette.
         */
        final SourceDataLine line = AudioSystem.getSourceDataLine(FORMAT);
        final AudioPlayer player;
        class_746 listener;
        double x, y, z;
        int volume, rangeBlocks;
        /**
         * Milliseconds of audio the line is owed: each tick adds 50, each 20 ms frame written
         * takes 20.
         */
        long owedMs;

        Cassette() throws Exception {
            line.open(FORMAT);
            line.start();
            player = manager.createPlayer();
        }

        void tick() {
            // Volume 80, range 40, listener 10 blocks away: round(80 * (1 - 10/40)) = 60; at or
            // past the range, or with range 0, it is 0.
            player.setVolume((int) Math.round(volume * Math.max(0, 1 - Math.sqrt(listener.method_5649(x, y, z)) / rangeBlocks)));
            AudioFrame frame;
            // From 0: owes 50, writes two frames, keeps 10; next owes 60, writes three, keeps 0,
            // averaging 2.5 frames per 50 ms tick.
            for (owedMs += 50; owedMs >= 20 && (frame = player.provide()) != null; owedMs -= 20) {
                line.write(frame.getData(), 0, frame.getDataLength());
            }
            // No frame (paused, loading, ended) owes nothing.
            if (owedMs >= 20) owedMs = 0;
        }
    }

    public static void init() {
        manager = new DefaultAudioPlayerManager();
        manager.getConfiguration().setOutputFormat(StandardAudioDataFormats.DISCORD_PCM_S16_BE);
        AudioSourceManagers.registerRemoteSources(manager);
    }

    public static void playYoutubeUrl(String url, class_746 player, UUID sourcePlayerUuid, double x, double y, double z,
                                      int volume, int rangeBlocks, String cassetteId) {
        Cassette cassette = cassettes.get(cassetteId);
        if (cassette == null) {
            try {
                cassettes.put(cassetteId, cassette = new Cassette());
            } catch (Exception e) {
                CassetteMod.LOGGER.error("No audio line for cassette " + cassetteId, e);
                return;
            }
        }
        cassette.listener = player;
        cassette.x = x;
        cassette.y = y;
        cassette.z = z;
        cassette.volume = volume;
        cassette.rangeBlocks = rangeBlocks;
        // Loading is asynchronous; a found track replaces what the player was playing, and
        // failures are only logged.
        manager.loadItem(url, new FunctionalResultHandler(cassette.player::playTrack, null,
                () -> CassetteMod.LOGGER.error("Nothing found at {}", url),
                e -> CassetteMod.LOGGER.error("Could not load " + url, e)));
        FavoritesManager.recordPlay(url);
    }

    public static void onClientTick() {
        cassettes.values().forEach(Cassette::tick);
    }

    public static void setPausedLocal(String cassetteId, boolean paused) {
        Optional.ofNullable(cassettes.get(cassetteId)).ifPresent(c -> c.player.setPaused(paused));
    }

    public static void setVolumeLocal(String cassetteId, int volume) {
        Optional.ofNullable(cassettes.get(cassetteId)).ifPresent(c -> c.volume = volume);
    }

    public static void setPlaybackRangeLocal(String cassetteId, int rangeBlocks) {
        Optional.ofNullable(cassettes.get(cassetteId)).ifPresent(c -> c.rangeBlocks = rangeBlocks);
    }

    public static void seekToLocal(String cassetteId, long positionMs) {
        Optional.ofNullable(cassettes.get(cassetteId)).map(c -> c.player.getPlayingTrack())
                .ifPresent(track -> track.setPosition(positionMs));
    }

    public static int getVolume(String cassetteId) {
        // Unscaled set volume, or 100 when no cassette has that id.
        return cassettes.containsKey(cassetteId) ? cassettes.get(cassetteId).volume : 100;
    }

    public static void stopAll() {
        for (Cassette cassette : cassettes.values()) {
            cassette.player.destroy();
            cassette.line.close();
        }
        cassettes.clear();
    }
}
