/*
 * Checks PYUtil's pinyin initials. getFirstChar2 gives one lowercase initial per character, which
 * works as a sort key. getFistChar gives the first character's initial, keeps letters (lowercased)
 * and digits, and maps null to an empty string.
 */
package cn.brireno.librarycommon.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class PYUtilTest {
    private val py = PYUtil.getInstance()

    @Test
    fun namesSortByTheirPinyinInitials() {
        // The expected order follows the first initials b, c, g, h, s, so 长沙 sorts under c.
        val cities = listOf("上海公司", "北京公司", "广州公司", "杭州公司", "长沙公司")
        assertEquals(
            listOf("北京公司", "长沙公司", "广州公司", "杭州公司", "上海公司"),
            cities.sortedBy { py.getFirstChar2(it) }
        )
        // Each of the four characters gives one initial.
        assertEquals("bjgs", py.getFirstChar2("北京公司"))
    }

    @Test
    fun firstCharKeepsLettersAndDigitsAndReadsHanziByTheirCommonReading() {
        // Only the first character counts, and an uppercase letter comes back lowercase.
        assertEquals("a", py.getFistChar("A栋"))
        assertEquals("1", py.getFistChar("1号楼"))
        assertEquals("", py.getFistChar(null))
        // 重 is filed under zhòng, which is why the city sorts special-case 重庆 as "cq"
        assertEquals("zq", py.getFirstChar2("重庆"))
    }
}
