/*
 * Orders process sections by the sort value taken from each name. Numeric values come first, in
 * ascending order, and all other values follow in Chinese collation order.
 */
package cn.brireno.qc.ui.work.process.fragment

import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import com.brireno.librarydb.bean.process.ProcessSection
import java.text.Collator
import java.util.Locale

internal object SectionNameComparator : Comparator<ProcessSection> {
    override fun compare(o1: ProcessSection, o2: ProcessSection): Int {
        val prefixA = o1.name.getSortValue()
        val prefixB = o2.name.getSortValue()
        when {
            prefixA.isNumber() && prefixB.isNumber() -> {
                // Compares the values as integers, so "2" against "10" gives 2 - 10 = -8, and 2
                // sorts first.
                return prefixA.toInt() - prefixB.toInt()
            }
            prefixA.isNumber() && !prefixB.isNumber() -> {
                // A numeric value always sorts before a non-numeric one, and the next branch
                // mirrors this.
                return -1
            }
            !prefixA.isNumber() && prefixB.isNumber() -> {
                return 1
            }
            else -> {
                // When neither value is numeric, they are compared with the Chinese-locale
                // Collator, not by raw character codes.
                return Collator.getInstance(Locale.CHINESE).compare(prefixA, prefixB)
            }
        }
    }
}
