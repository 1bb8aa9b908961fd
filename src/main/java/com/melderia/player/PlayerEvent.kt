package com.melderia.player

/** One-shot player events (unlike the latest-value [PlaybackState]). */
sealed interface PlayerEvent {
    /** A media file finished loading and now has a known [duration]. [url] is the file. */
    data class FileLoaded(val url: String, val duration: Double) : PlayerEvent

    /** The current file ended. [url] is the file, [error] is an error or null on a normal
     * end. [untrustedHost] names an untrusted host when one was involved. */
    data class EndFile(
        val url: String?,
        val error: String?,
        val untrustedHost: String? = null,
    ) : PlayerEvent

    /** A native engine log line (prefix + level + text). */
    data class Log(val prefix: String, val level: Int, val text: String) : PlayerEvent

    /**
     * A position jump from [from] to [to] that no seek initiated.
     */
    data class UninitiatedJump(val url: String?, val from: Double, val to: Double) : PlayerEvent
}
