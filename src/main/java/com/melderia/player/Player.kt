package com.melderia.player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Members with bodies are optional engine features. Their defaults do nothing or report false,
 * null or a neutral value, so callers must treat those results as unsupported rather than failed.
 */
interface Player {
    /**
     * A StateFlow keeps only the latest value, so a slow collector can skip intermediate states.
     * Anything that must be seen individually belongs in events.
     */
    val state: StateFlow<PlaybackState>
    val tracks: StateFlow<List<Track>>
    /**
     * One-shot notifications: file loads, file ends, log lines and position jumps that no seek
     * initiated.
     */
    val events: SharedFlow<PlayerEvent>

    /** Loads [url] with an optional [mediaTitle]. [startPaused] chooses whether playback
     * starts paused, [startPosition] where the new file starts. */
    fun load(
        url: String,
        mediaTitle: String? = null,
        startPaused: Boolean = true,
        startPosition: Double = 0.0,
    )
    fun stop()

    /** Pauses or resumes playback. */
    var isPaused: Boolean

    /** Absolute seek. */
    fun seek(position: Double)

    /** Seek forwarded from a sync group; a plain [seek] by default. */
    fun seekFromSync(position: Double) = seek(position)

    /** Relative seek. */
    fun seekRelative(offset: Double)

    /** Playback speed (1.0 = normal). */
    fun setSpeed(speed: Double)

    /** Adds [delta] to a float property. No-op on engines without it. */
    fun add(property: String, delta: Double) {}
    /** Cycles a property. No-op on engines without it. */
    fun cycle(property: String, down: Boolean = false) {}
    /**
     * Runs a raw engine command. Returns whether the engine accepted the command;
     * `false` on engines without raw commands.
     */
    fun command(vararg args: String): Boolean = false
    /** Marks the next seek as user-initiated. No-op by default. */
    fun markUserSeek() {}
    /**
     * The absolute position a seek could undo to, or `null` when no seek can be undone.
     */
    fun seekUndoPosition(): Double? = null
    /**
     * Sets the user's audio delay, in seconds. No-op where unsupported.
     */
    fun setUserAudioDelay(seconds: Double) {}
    /** The [setUserAudioDelay] value currently applied, `0.0` when unknown or unsupported. */
    fun userAudioDelay(): Double = 0.0
    /** Reads a float property; `null` where unsupported. */
    fun propertyDouble(name: String): Double? = null
    /** Reads a string property; `null` where unsupported or not yet known. */
    fun propertyString(name: String): String? = null
    /** Selects a track by id. */
    fun selectTrack(type: TrackType, id: Int?)
    /** Subtitle text size multiplier (1.0 = engine default). */
    fun setSubtitleScale(scale: Double) {}
    /** The current subtitle size multiplier. */
    fun subtitleScale(): Double = 1.0
    /** Shows [text] on screen for about [durationMs] milliseconds. */
    fun showText(text: String, durationMs: Int = 3000)
    /**
     * Saves the video frame to [path]. `false` by default, on engines without native
     * screenshots.
     */
    fun screenshot(path: String, subtitles: Boolean = true): Boolean = false

    val isFileLoaded: Boolean
    val duration: Double

    /** Whether the user has seeked; `true` by default. */
    val userSeeked: Boolean get() = true

    /** The playback position at call time. */
    fun currentPosition(): Double

    /** The embedded cover art as raw encoded image bytes, or null when there is none. */
    val coverArt: StateFlow<ByteArray?> get() = NoCover

    /**
     * Sets the audio visualizer colour to [rgb]. No-op on engines without it.
     */
    fun setAudioVisualizerColor(rgb: Int) {}

    /**
     * Turns debug mode on or off. No-op on engines without a debug surface.
     */
    fun setDebugMode(on: Boolean) {}

    /**
     * Structured diagnostic snapshot while debug mode is on, `null` otherwise.
     */
    val debugInfo: StateFlow<PlayerDebugInfo?> get() = NoDebugInfo

    /**
     * Saves the debug-mode session with [header] and returns its path, or null when
     * there is nothing to save.
     */
    fun saveDebugReport(header: List<String>): String? = null
}

/** The shared [Player.debugInfo] default for engines without a debug surface. */
private val NoDebugInfo: MutableStateFlow<PlayerDebugInfo?> = MutableStateFlow(null)

/** The shared [Player.coverArt] default for engines with no embedded art. */
private val NoCover: MutableStateFlow<ByteArray?> = MutableStateFlow(null)
