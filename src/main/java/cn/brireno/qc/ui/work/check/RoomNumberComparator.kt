/*
 * Orders floor keys as integers, so "10" follows "9" rather than preceding it as text would; the
 * stateless companion instance is shared by the room list's floor sort.
 */
package cn.brireno.qc.ui.work.check

import java.util.Comparator

class RoomNumberComparator : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {
        // 都转换为数字，无法转换时按 0 处理
        var number1 = 0
        try {
            number1 = o1.toInt()
        } catch (e: Exception) {
        }
        var number2 = 0
        try {
            number2 = o2.toInt()
        } catch (e: Exception) {
        }

        // Because a key that cannot be parsed counts as 0, "B1" ties with "0", sorting after "-1"
        // and before "1".
        return when {
            number1 > number2 -> 1
            number1 == number2 -> 0
            else -> -1
        }
    }

    companion object {
        val comparator = RoomNumberComparator()
    }
}
