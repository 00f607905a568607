/*
 * Orders TestItems by ascending sort via compareValues, which puts a null value first.
 */
package cn.brireno.qc.ui.work.decorate

import com.brireno.librarydb.bean.batches.TestItems

internal class TestItemSortComparator :Comparator<TestItems>{
    override fun compare(left: TestItems, right: TestItems): Int {
        return compareValues(left.sort, right.sort)
    }
}
