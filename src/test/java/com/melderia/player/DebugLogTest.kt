/*
 * Checks that DebugLog keeps a bounded, redacted tail of lines and that report lays out its
 * header, facts and log in fixed sections.
 */
package com.melderia.player

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class DebugLogTest {
    @Test
    fun keepsANewestRedactedTail() {
        val log = DebugLog(capacity = 3)
        log.add("one")
        // The blank line is dropped and trailing spaces are trimmed, so four lines are kept, and
        // capacity 3 evicts the oldest, one.
        log.add("   ")
        log.add("two?access_token=abc  ")
        log.add("three")
        log.add("four")
        assertEquals(listOf("two?access_token=REDACTED", "three", "four"), log.all())
        assertEquals(listOf("three", "four"), log.tail(2))
        log.clear()
        assertTrue(log.all().isEmpty())
    }

    @Test
    fun reportHasHeaderFactsAndLog() {
        val report = DebugLog.report(listOf("Report", "v1"), listOf("Engine" to "test"), "engine", listOf("a", "b"))
        assertEquals(
            "Report\nv1\n\n== Player and device ==\nEngine: test\n\n== Log (engine, 2 lines) ==\na\nb\n",
            report.replace(System.lineSeparator(), "\n"),
        )
    }
}
