/*
 * Orders floor names numerically by parsing each one with toInt; a name that fails to parse counts
 * as 0, so it ties with floor "0".
 */
package cn.brireno.qc.ui.work.patrol.issue

object FloorNameComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        var builderNo1 = 0
        var builderNo2 = 0
        try {
            builderNo1 = o1.toInt()
        } catch (e: Exception) {

        }

        try {
            builderNo2 = o2.toInt()
        } catch (e: Exception) {

        }

        return if (builderNo1 > builderNo2) {
            1
        } else if (builderNo1 == builderNo2) {
            0
        } else {
            -1
        }

    }
}
