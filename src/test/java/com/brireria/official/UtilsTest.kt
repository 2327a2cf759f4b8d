/*
 * Checks the tag-manager callbacks and the time helpers on their own, without the news server.
 */
package com.brireria.official

import com.brireria.official.utils.CustomMacroCallback
import com.brireria.official.utils.CustomTagCallback
import com.brireria.official.utils.extensions.fromApiToDate
import com.brireria.official.utils.extensions.toTimeDiff
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun tagManagerMacroCountsCallsAndComputesModAndTheTagFires() {
        // The count lives in this instance and starts at 1.
        val macro = CustomMacroCallback()
        assertEquals(1, macro.getValue("increment", emptyMap()))
        assertEquals(2, macro.getValue("increment", emptyMap()))
        // mod reads key1 and key2, a Long and a numeric String: 17 mod 5 gives 2 as a Long.
        assertEquals(2L, macro.getValue("mod", mapOf("key1" to 17L, "key2" to "5")))
        // An unknown function name throws IllegalArgumentException.
        runCatching { macro.getValue("other", emptyMap()) }.let { assertEquals(IllegalArgumentException::class, it.exceptionOrNull()!!::class) }
        CustomTagCallback().execute("newsTag", emptyMap())
        // Exactly one log line is expected under that tag.
        assertEquals("Custom function call tag :newsTag is fired.", ShadowLog.getLogsForTag("Appmotorpluscom").single().msg)
    }

    @Test
    fun articleAgesAndApiDates() {
        // Under a minute reads as just now; 3 h 59 s still counts as 3 hours and 49 h as 2 days,
        // so units truncate.
        assertEquals("Baru saja", 59_000L.toTimeDiff())
        assertEquals("5 menit yang lalu", (5 * 60_000L).toTimeDiff())
        assertEquals("3 jam yang lalu", (3 * 3_600_000L + 59_000L).toTimeDiff())
        assertEquals("2 hari yang lalu", (49 * 3_600_000L).toTimeDiff())
        assertEquals(3_600_000L, "2026-12-17 10:00:00".fromApiToDate()!!.time - "2026-12-17 09:00:00".fromApiToDate()!!.time)
        // A string in another pattern gives null rather than throwing.
        assertNull("17/12/2026".fromApiToDate())
    }
}
