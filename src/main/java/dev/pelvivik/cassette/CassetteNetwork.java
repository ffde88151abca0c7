/*
 * Names the play-request and control channels in each direction, and the actions a control message
 * carries.
 */
package dev.pelvivik.cassette;

import net.minecraft.class_2960;

public class CassetteNetwork {
    public static final class_2960 PLAY_REQUEST_C2S = new class_2960("cassette", "play_request_c2s");
    public static final class_2960 PLAY_REQUEST_S2C = new class_2960("cassette", "play_request_s2c");
    public static final class_2960 CONTROL_C2S = new class_2960("cassette", "control_c2s");
    public static final class_2960 CONTROL_S2C = new class_2960("cassette", "control_s2c");

    /**
     * Sent by ordinal, so reordering changes the wire format.
     */
    public enum ControlAction { PAUSE, VOLUME, RANGE, SEEK_TO }
}
