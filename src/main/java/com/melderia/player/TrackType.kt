/*
 * Names the three kinds a Track can have.
 */
package com.melderia.player

/** The kind of a [Track]. */
enum class TrackType {
    VIDEO,
    AUDIO,
    SUBTITLE,
}
