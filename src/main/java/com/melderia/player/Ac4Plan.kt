package com.melderia.player

/** One resolved audio selection — see [Ac4.plan]. */
data class Ac4Plan(
    /** Rendered: selection applied, AC-4 without a route marked not playable. */
    val tracks: List<Track>,
    /** What the audio menu shows. */
    val selectedId: Int?,
    /** The audio id for mpv; `null` when decoding on-device or when nothing is chosen. */
    val mpvAid: Int?,
    /** Whether mpv's own audio choice is overridden. */
    val overrideMpv: Boolean,
    /** Whether the chosen AC-4 track plays through an on-device route. */
    val playOnAndroid: Boolean,
    /** Index of the chosen track among the AC-4 audio tracks, or -1. */
    val ordinal: Int,
)
