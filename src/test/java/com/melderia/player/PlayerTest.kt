/*
 * Checks that a Player implementing only its required members still answers every optional member
 * with a fixed default. SeekEngine stubs the required members and records the positions passed to
 * seek, so the test can see that seekFromSync forwards to seek. Commands and screenshots report
 * false, queries report null, the audio delay is 0.0, the subtitle scale is 1.0, and userSeeked is
 * true.
 */
package com.melderia.player

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class PlayerTest {
    /** An engine with only the required members; it records its seeks. */
    private class SeekEngine : Player {
        val seeks = mutableListOf<Double>()
        override val state = MutableStateFlow(PlaybackState.IDLE)
        override val tracks = MutableStateFlow(emptyList<Track>())
        override val events = MutableSharedFlow<PlayerEvent>()
        override fun load(url: String, mediaTitle: String?, startPaused: Boolean, startPosition: Double) {}
        override fun stop() {}
        override var isPaused = false
        override fun seek(position: Double) { seeks += position }
        override fun seekRelative(offset: Double) {}
        override fun setSpeed(speed: Double) {}
        override fun selectTrack(type: TrackType, id: Int?) {}
        override fun showText(text: String, durationMs: Int) {}
        override val isFileLoaded = false
        override val duration = 0.0
        override fun currentPosition() = 0.0
    }

    @Test
    fun optionalMembersReportUnsupported() {
        val engine = SeekEngine()
        // The position reaches seek unchanged: 12.5 in, 12.5 recorded.
        engine.seekFromSync(12.5)
        assertEquals(listOf(12.5), engine.seeks)
        assertFalse(engine.command("stop"))
        assertFalse(engine.screenshot("/tmp/frame.png"))
        assertNull(engine.seekUndoPosition())
        assertNull(engine.propertyDouble("volume"))
        assertNull(engine.propertyString("path"))
        assertNull(engine.saveDebugReport(listOf("header")))
        assertNull(engine.coverArt.value)
        assertNull(engine.debugInfo.value)
        assertEquals(0.0, engine.userAudioDelay())
        assertEquals(1.0, engine.subtitleScale())
        assertTrue(engine.userSeeked)
    }
}
