/*
 * Orders test items ascending by sort; compareValues places a null sort first.
 */
package cn.brireno.qc.ui.work.landscape

import com.brireno.librarydb.bean.batches.TestItems

class TestItemSortComparator:Comparator<TestItems>{
    override fun compare(o1: TestItems, o2: TestItems): Int {
        return compareValues(o1.sort,o2.sort)
    }
}
