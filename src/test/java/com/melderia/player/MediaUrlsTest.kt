/*
 * Checks which URL schemes MediaUrls treats as internal, and which query values it redacts.
 */
package com.melderia.player

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class MediaUrlsTest {
    @Test
    fun internalProtocolsAreDenied() {
        listOf("fd://3", "FD://3", " lavf ://x", "memory://abc", "null://").forEach {
            assertTrue(MediaUrls.isInternalProtocol(it), it)
        }
        listOf("https://host/a.mkv", "http://host/fd://3", "/sdcard/movie.mkv", "fd:3").forEach {
            assertFalse(MediaUrls.isInternalProtocol(it), it)
        }
    }

    @Test
    fun redactKeepsNamesAndDropsValues() {
        assertEquals(
            "u?API_KEY=REDACTED&apikey=REDACTED&X-Plex-Token=REDACTED&access_token=REDACTED&part=1",
            MediaUrls.redact("u?API_KEY=a1&apikey=b2&X-Plex-Token=c3&access_token=d4&part=1"),
        )
        // A parameter named just key is not redacted.
        assertEquals("u?part=1&key=2", MediaUrls.redact("u?part=1&key=2"))
    }
}
