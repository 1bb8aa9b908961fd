/*
 * Runs the library on fixed sample data and prints what it answers: an AC-4 track plan under two
 * routes, synthetic AC-4 tracks added to a list, a debug report built from three log lines, and an
 * internal-protocol check on two addresses.
 */
package com.melderia.player.example

import com.melderia.player.Ac4
import com.melderia.player.Ac4Selection
import com.melderia.player.Ac4Stream
import com.melderia.player.DebugLog
import com.melderia.player.MediaUrls
import com.melderia.player.Track
import com.melderia.player.TrackType

/** Calls the library as a caller would, and prints what it answers. */
fun main() {
    val tracks = listOf(
        Track(1, TrackType.VIDEO, null, null, "h264", true, true, true),
        Track(2, TrackType.AUDIO, "Atmos", "eng", "ac-4", false, true, true),
        Track(3, TrackType.AUDIO, "Stereo", "eng", "aac", true, false, true),
        Track(4, TrackType.SUBTITLE, null, "deu", "subrip", false, false, true),
    )
    // Direct playback is off in both pairs, so route gives DECODE for the first and NONE for the
    // second, as the route test shows.
    for ((directPlayback, platformDecoder) in listOf(false to true, false to false)) {
        val route = Ac4.route(directPlayback, platformDecoder)
        println("Route $route: ${Ac4.plan(tracks, Ac4Selection.Follow, route)}")
    }
    // withStreams adds synthetic tracks only when the list has no AC-4 audio, so the AC-4 track is
    // removed first.
    val withoutAc4 = tracks.filter { !Ac4.isAc4Codec(it.codec) }
    println("With streams: ${Ac4.withStreams(withoutAc4, listOf(Ac4Stream("eng"), Ac4Stream(null)))}")

    val log = DebugLog()
    log.add("[cplayer] v: Loading file")
    log.add("[ffmpeg] Opening https://media.example/stream?api_key=s3cr3t&part=1")
    log.add("[ao] Audio: 48000 Hz, stereo")
    print(DebugLog.report(listOf("Debug report"), listOf("Engine" to "example"), "engine log", log.all()))

    for (url in listOf("fd://3", "https://media.example/video.mkv")) {
        println("Internal protocol $url: ${MediaUrls.isInternalProtocol(url)}")
    }
}
