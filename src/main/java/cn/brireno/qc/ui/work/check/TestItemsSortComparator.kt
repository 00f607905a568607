/*
 * Orders elements by their sort field, casting each to TestItems first.
 */
package cn.brireno.qc.ui.work.check

import com.brireno.librarydb.bean.batches.TestItems

class TestItemsSortComparator<T>:Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as TestItems).sort, (o2 as TestItems).sort)
    }

}
