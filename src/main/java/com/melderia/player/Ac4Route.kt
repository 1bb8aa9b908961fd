package com.melderia.player

/** How an AC-4 track can be played on the device. */
enum class Ac4Route {
    /** Pass the AC-4 bitstream through undecoded. */
    PASSTHROUGH,

    /** Decode on-device with the platform decoder. */
    DECODE,

    /** No route — the track is not playable. */
    NONE,
}
