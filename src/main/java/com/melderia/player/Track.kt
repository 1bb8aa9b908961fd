package com.melderia.player

/** One video, audio or subtitle track of the loaded file, as listed in [Player.tracks]. */
data class Track(
    /** The engine's id of the track. */
    val id: Int,
    val type: TrackType,
    val title: String?,
    val language: String?,
    /** The codec name, as the engine reports it. */
    val codec: String?,
    /** Whether the container flags the track as its default. */
    val isDefault: Boolean,
    val selected: Boolean,
    /** Whether the track can be played on this device. */
    val playable: Boolean,
)
