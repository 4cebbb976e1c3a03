/*
 * Checks Utils' conversion and formatting helpers and NumberTextWatcher against fixed inputs.
 * Robolectric provides the application that the watcher test needs in order to build an EditText.
 */
package vn.evnoro.xuong.utils

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun materialUnitsConvertBothWaysAndLabelTheSmallUnit() {
        // With "4" and "kg", 2.5 becomes 2500, and the reverse call turns 2500 back into 2.5. With
        // "1" and "dm3" the factor is 1,000,000. The "2"/"kg" and "1"/"m3" cases keep the value
        // unchanged.
        assertEquals(2500f, Utils.convertAmountMaterialFromMaxToMin("4", 2.5f, "kg"))
        assertEquals(2.5f, Utils.convertAmountMaterialFromMaxToMin("2", 2.5f, "kg"))
        assertEquals(3000000f, Utils.convertAmountMaterialFromMaxToMin("1", 3f, "dm3"))
        assertEquals(7f, Utils.convertAmountMaterialFromMaxToMin("1", 7f, "m3"))
        assertEquals(2.5, Utils.convertAmountMaterialFromMinToMax("4", 2500.0, "kg"), 1e-9)
        assertEquals(3.0, Utils.convertAmountMaterialFromMinToMax("1", 3000000.0, "dm3"), 1e-9)
        assertEquals("500 g", Utils.convertUnit("g", 0.5f, "2"))
        assertEquals("1.5 m3", Utils.convertUnit("m3", 1.5f, "1"))
    }

    @Test
    fun numbersParseWithoutTrailingZerosAndStatusesName() {
        assertEquals("2.5", Utils.parseNumber(2.50000))
        assertEquals("3", Utils.parseNumber(3.0))
        // At most five decimals are kept, with rounding: 1.234567 becomes 1.23457.
        assertEquals("1.23457", Utils.parseNumber(1.234567))
        assertEquals("120000", Utils.regexCost("120.000vnd"))
        assertEquals("Đang thi công", Utils.showOrderStatus(15))
        // A status code with no name gives an empty string.
        assertEquals("", Utils.showOrderStatus(0))
    }

    @Test
    fun numberTextWatcherGroupsThousands() {
        val edit = EditText(RuntimeEnvironment.getApplication())
        edit.addTextChangedListener(NumberTextWatcher(edit))
        edit.setText("1234567")
        assertEquals("1,234,567", edit.text.toString())
        // Existing commas are stripped before regrouping, so "1,234,5678" becomes 12,345,678. An
        // empty text stays empty.
        edit.setText("1,234,5678")
        assertEquals("12,345,678", edit.text.toString())
        edit.setText("")
        assertEquals("", edit.text.toString())
    }
}
