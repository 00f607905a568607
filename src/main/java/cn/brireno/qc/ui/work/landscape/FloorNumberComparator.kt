/*
 * Orders strings by their integer value; any string that toInt cannot parse counts as 0, so "B1",
 * "0" and "00" all compare equal.
 */
package cn.brireno.qc.ui.work.landscape

object FloorNumberComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        var one = 0
        var two = 0
        try {
            one = o1.toInt()
        } catch (e: Exception) {
        }
        try {
            two = o2.toInt()
        } catch (e: Exception) {
        }
        return if (one > two) 1 else if (one == two) 0 else -1
    }

}
