/*
 * Checks Ac4's rules for AC-4 audio: which route a device offers, which codec names count as AC-4,
 * how an ordinal maps to a track id, when synthetic tracks are added, and how plan chooses a
 * track. In plan, the route decides whether AC-4 tracks stay playable, and the selection decides
 * which audio track wins.
 */
package com.melderia.player

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class Ac4Test {
    /**
     * Every audio track here is English and playable, so only the codec and the two flags change
     * the outcome.
     */
    private fun audio(id: Int, codec: String, isDefault: Boolean = false, selected: Boolean = false) =
        Track(id, TrackType.AUDIO, null, "eng", codec, isDefault, selected, true)

    private val video = Track(1, TrackType.VIDEO, null, null, "h264", true, true, true)

    @Test
    fun routeChoosesPassthroughThenDecoder() {
        // Direct playback wins whatever the decoder flag is, a decoder alone gives DECODE, and
        // neither gives NONE.
        assertEquals(Ac4Route.PASSTHROUGH, Ac4.route(directPlayback = true, platformDecoder = true))
        assertEquals(Ac4Route.PASSTHROUGH, Ac4.route(directPlayback = true, platformDecoder = false))
        assertEquals(Ac4Route.DECODE, Ac4.route(directPlayback = false, platformDecoder = true))
        assertEquals(Ac4Route.NONE, Ac4.route(directPlayback = false, platformDecoder = false))
    }

    @Test
    fun isAc4CodecMatchesAc4AsAWord() {
        // AC-4 matches in any case, with or without a hyphen, inside longer text; a letter or
        // digit touching it, as in aac4 or ac40, stops the match, and null never matches.
        listOf("AC-4", "ac4", "Dolby ac-4 (ims)").forEach { assertTrue(Ac4.isAc4Codec(it), it) }
        listOf("aac4", "ac40", null).forEach { assertFalse(Ac4.isAc4Codec(it), it.toString()) }
    }

    @Test
    fun trackIdCountsOnlyAc4Audio() {
        val tracks = listOf(video, audio(2, "aac"), audio(3, "ac4"), audio(4, "ac-4"))
        // The ordinal counts AC-4 audio tracks only: 0 gives id 3, 1 gives id 4, and 2 runs past
        // the end, giving null.
        assertEquals(3, Ac4.trackId(tracks, 0))
        assertEquals(4, Ac4.trackId(tracks, 1))
        assertNull(Ac4.trackId(tracks, 2))
    }

    @Test
    fun withStreamsAddsSyntheticTracksOnlyWithoutAc4Audio() {
        val tracks = listOf(video, audio(2, "aac"))
        // drop(2) skips the two original tracks; the added ids start at 1_000_001 in stream order
        // and keep each stream's language.
        val added = Ac4.withStreams(tracks, listOf(Ac4Stream("deu"), Ac4Stream(null))).drop(2)
        assertEquals(listOf(1_000_001, 1_000_002), added.map { it.id })
        assertEquals(listOf("deu", null), added.map { it.language })
        assertTrue(added.all { it.type == TrackType.AUDIO && it.codec == "ac4" })
        val withAc4 = tracks + audio(3, "ac-4")
        // The same list instance comes back when AC-4 audio is already present or there are no
        // streams.
        assertSame(withAc4, Ac4.withStreams(withAc4, listOf(Ac4Stream("deu"))))
        assertSame(tracks, Ac4.withStreams(tracks, emptyList()))
    }

    @Test
    fun planFallsBackToDefaultTrackWithoutRoute() {
        val tracks = listOf(video, audio(2, "ac-4", selected = true), audio(3, "mp3"), audio(4, "aac", isDefault = true))
        // With no route, the selected AC-4 track 2 is made unplayable, and the default aac track 4
        // is chosen over mp3 track 3.
        val plan = Ac4.plan(tracks, Ac4Selection.Follow, Ac4Route.NONE)
        assertEquals(4, plan.selectedId)
        assertEquals(4, plan.mpvAid)
        assertFalse(plan.playOnAndroid)
        assertFalse(plan.tracks.single { it.id == 2 }.playable)
        assertEquals(listOf(4), plan.tracks.filter { it.selected && it.type == TrackType.AUDIO }.map { it.id })
    }

    @Test
    fun planRules() {
        val ac4a = audio(2, "ac4")
        val ac4b = audio(3, "ac-4", selected = true)
        val aac = audio(4, "aac")
        val mixed = listOf(video, ac4a, ac4b, aac)

        // Pick(null) turns audio off: nothing is selected, yet overrideMpv is still set.
        val off = Ac4.plan(mixed, Ac4Selection.Pick(null), Ac4Route.DECODE)
        assertNull(off.selectedId)
        assertNull(off.mpvAid)
        assertTrue(off.overrideMpv)
        assertTrue(off.tracks.none { it.type == TrackType.AUDIO && it.selected })

        // Decoding keeps the selected AC-4 track 3 on the platform; its ordinal is 1 because it is
        // the second AC-4 track, and mpvAid stays null.
        val onDevice = Ac4.plan(mixed, Ac4Selection.Follow, Ac4Route.DECODE)
        assertEquals(3, onDevice.selectedId)
        assertNull(onDevice.mpvAid)
        assertTrue(onDevice.playOnAndroid)
        assertTrue(onDevice.overrideMpv)
        assertEquals(1, onDevice.ordinal)

        val nothingElse = Ac4.plan(listOf(video, ac4b), Ac4Selection.Follow, Ac4Route.NONE)
        assertNull(nothingElse.selectedId)
        assertNull(nothingElse.mpvAid)
        assertFalse(nothingElse.tracks.single { it.id == 3 }.playable)

        // With nothing selected, the first AC-4 track, id 2 at ordinal 0, is taken.
        val allAc4 = Ac4.plan(listOf(video, ac4a, ac4b.copy(selected = false)), Ac4Selection.Follow, Ac4Route.PASSTHROUGH)
        assertEquals(2, allAc4.selectedId)
        assertEquals(0, allAc4.ordinal)

        // An id that matches no track falls back to the selected track 3.
        val unknownPick = Ac4.plan(mixed, Ac4Selection.Pick(99), Ac4Route.DECODE)
        assertEquals(3, unknownPick.selectedId)

        // An already selected playable track is kept, so overrideMpv stays false.
        val alreadyPlayable = Ac4.plan(listOf(video, ac4a, aac.copy(selected = true)), Ac4Selection.Follow, Ac4Route.NONE)
        assertEquals(4, alreadyPlayable.selectedId)
        assertFalse(alreadyPlayable.overrideMpv)
    }
}
