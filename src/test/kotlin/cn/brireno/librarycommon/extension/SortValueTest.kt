/*
 * Checks two helpers: the sort key taken from a name's leading digits, and isNumber, which accepts
 * only strings that fit an Int.
 */
package cn.brireno.librarycommon.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SortValueTest {

    @Test
    fun namesSortByTheirLeadingNumberAndOnlyIntsCountAsNumbers() {
        assertEquals("12", "12栋".getSortValue())
        // The leading blank is skipped but the leading zero is kept, so the key stays the string
        // "0301", not 301.
        assertEquals("0301", getSortValue(" 0301室"))
        assertEquals("A栋", "A栋".getSortValue())
        // A null name gives an empty key instead of failing.
        assertEquals("", (null as String?).getSortValue())

        assertTrue("12".isNumber())
        assertFalse(isNumber("A栋"))
        assertFalse(isNumber(""))
        // too long for toInt(), which the comparators call on numbers
        assertFalse("99999999999".isNumber())
    }
}
