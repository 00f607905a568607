/*
 * Holds one shared index, count and ProcessSection for the whole process; all three are written
 * only together through setState.
 */
package filter

import com.brireno.librarydb.bean.process.ProcessSection

object SectionHolder {
    var index: Int = 1
       private set
    var count: Int = 1
       private set
    var section: ProcessSection? = null
        private set

    fun setState(p: Int, c: Int, section: ProcessSection?){
        index = p
        count = c
        SectionHolder.section = section
    }
}
