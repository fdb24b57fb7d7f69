/*
 * Checks numberToK at the edges of its ranges under Locale.US, where the decimal point is a dot,
 * and then restores the previous locale.
 */
package be.velvirex.lfl_android

import be.velvirex.lfl_android.matchDetails.numberToK
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest {
    @Test
    fun numberToKBranches() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            assertEquals("999", numberToK(999))
            assertEquals("1.0k", numberToK(1000))
            // 99999 is expected to round up to 100.0k, yet it stays below the 100000 switch to m.
            assertEquals("100.0k", numberToK(99999))
            assertEquals("0.1m", numberToK(100000))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
