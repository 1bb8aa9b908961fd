package com.melderia.player

/**
 * Decides how AC-4 audio tracks are listed, selected and routed. Discovery (probe → route) lives in
 * the caller; this object is the pure decision core.
 */
object Ac4 {
    /** MIME type of AC-4 audio. */
    const val MIME = "audio/ac4"

    /** First id of the synthetic tracks added by [withStreams]. */
    const val SYNTHETIC_ID_BASE = 1_000_001

    /** Matches `ac4` or `ac-4` as a separate word in a lowercased codec name. */
    private val CODEC = Regex("(^|[^a-z0-9])ac-?4([^a-z0-9]|$)")

    /** Passthrough when playing directly, otherwise the platform decoder if there is one. */
    fun route(directPlayback: Boolean, platformDecoder: Boolean): Ac4Route =
        when {
            // Direct playback wins: with both flags true the route is PASSTHROUGH.
            directPlayback -> Ac4Route.PASSTHROUGH
            platformDecoder -> Ac4Route.DECODE
            else -> Ac4Route.NONE
        }

    /**
     * Lowercasing lets "AC-4" match. The word boundary keeps "aac4" and "ac40" from matching.
     */
    fun isAc4Codec(codec: String?): Boolean = codec != null && CODEC.containsMatchIn(codec.lowercase())

    /** The id of the `ordinal`-th AC-4 audio track (0-based within the AC-4 tracks), or `null`. */
    fun trackId(tracks: List<Track>, ordinal: Int): Int? =
        tracks.filter { it.type == TrackType.AUDIO && isAc4Codec(it.codec) }.getOrNull(ordinal)?.id

    /**
     * Append [streams] to the track list as synthetic audio tracks (codec `ac4`, ids from
     * [SYNTHETIC_ID_BASE]), unless the list already carries AC-4 audio.
     */
    fun withStreams(tracks: List<Track>, streams: List<Ac4Stream>): List<Track> {
        // Synthetic tracks are added only when the list has no AC-4 audio, so they never sit
        // beside real AC-4 tracks. Two streams get ids 1000001 and 1000002.
        if (streams.isEmpty() || tracks.any { it.type == TrackType.AUDIO && isAc4Codec(it.codec) }) return tracks
        return tracks + streams.mapIndexed { i, s ->
            Track(SYNTHETIC_ID_BASE + i, TrackType.AUDIO, null, s.language, "ac4", false, false, false)
        }
    }

    /** Resolve the user's [Ac4Selection] against the track list into one [Ac4Plan]. */
    fun plan(tracks: List<Track>, selection: Ac4Selection, route: Ac4Route): Ac4Plan {
        // Pick(null) means Off, so it returns before any lookup: no audio is selected, no mpv id
        // is given, and mpv's own choice is still overridden.
        if (selection is Ac4Selection.Pick && selection.id == null) return off(tracks, route)
        val audio = tracks.filter { it.type == TrackType.AUDIO }
        val wanted =
            when (selection) {
                // Exact pick; an id missing from this list keeps whatever is already selected.
                is Ac4Selection.Pick ->
                    audio.find { selection.id != null && it.id == selection.id } ?: audio.find { it.selected }
                // Dynamic: follow what the player/container decided.
                Ac4Selection.Follow ->
                    audio.find { it.selected }
                        // All-AC-4 source: pick the first AC-4 explicitly.
                        ?: audio.takeIf { it.isNotEmpty() && it.all { t -> isAc4Codec(t.codec) } }?.first()
                        // Without a route, fall back to a non-AC-4 track, preferring the default one.
                        ?: audio.find { route == Ac4Route.NONE && !isAc4Codec(it.codec) && it.isDefault }
                        ?: audio.find { route == Ac4Route.NONE && !isAc4Codec(it.codec) }
            }
        val isAc4 = wanted != null && isAc4Codec(wanted.codec)
        // Android plays it only when there is a route. Only a non-AC-4 alternative is substituted, never
        // another AC-4.
        val playOnAndroid = isAc4 && route != Ac4Route.NONE
        val fallback =
            when {
                // A fallback is looked for only when an AC-4 track was wanted but has no route. In
                // that case wanted is non-null.
                !isAc4 || playOnAndroid -> null
                else -> audio.find { it.id != wanted.id && !isAc4Codec(it.codec) && it.isDefault }
                    ?: audio.find { it.id != wanted.id && !isAc4Codec(it.codec) }
            }
        // An AC-4 track without a route is replaced by the fallback, or by nothing.
        val chosen = if (playOnAndroid) wanted else fallback ?: if (isAc4) null else wanted
        // Override mpv's own choice when playing on-device, when the wanted track was replaced, on an
        // explicit pick, or when nothing is selected yet.
        val overrideMpv =
            if (playOnAndroid || isAc4 && chosen?.id != wanted?.id) true
            else selection is Ac4Selection.Pick ||
                chosen != null && audio.none { it.selected }
        // When playOnAndroid is true, chosen is wanted and is non-null, so the !! in ordinal
        // holds.
        return Ac4Plan(
            tracks = render(tracks, chosen?.id, route),
            selectedId = chosen?.id,
            mpvAid = if (playOnAndroid) null else chosen?.id,
            overrideMpv = overrideMpv,
            playOnAndroid = playOnAndroid,
            ordinal = if (playOnAndroid) audio.filter { isAc4Codec(it.codec) }.indexOfFirst { it.id == chosen!!.id } else -1,
        )
    }

    private fun off(tracks: List<Track>, route: Ac4Route) =
        Ac4Plan(render(tracks, null, route), null, null, overrideMpv = true, playOnAndroid = false, ordinal = -1)

    /** Apply the selection and mark AC-4 tracks without a route as not playable. */
    private fun render(tracks: List<Track>, selectedId: Int?, route: Ac4Route): List<Track> =
        tracks.map {
            // Non-audio tracks pass through unchanged.
            if (it.type != TrackType.AUDIO) return@map it
            // Every audio track whose id differs from selectedId is deselected. Playability
            // depends only on codec and route, not on the selection.
            it.copy(selected = selectedId != null && it.id == selectedId, playable = !isAc4Codec(it.codec) || route != Ac4Route.NONE)
        }
}
