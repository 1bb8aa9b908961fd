/*
 * Lists the states a player passes through, from idle and loading to playing, paused or ended.
 */
package com.melderia.player

/** The latest playback state, carried by [Player.state] (unlike the one-shot [PlayerEvent]s). */
enum class PlaybackState {
    /** Nothing loaded, or stopped. */
    IDLE,

    /** A file is loading. */
    LOADING,

    PLAYING,
    PAUSED,

    /** The file played to its end. */
    ENDED,
}
