/*
 * Stateless helpers for Android UI and user input. They trim decimal strings, convert dp to
 * pixels, match blank, percentage and price text with regexes, toggle the soft keyboard and format
 * epoch-millisecond times. No helper keeps state between calls.
 */
package app.support

import android.content.Context
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

object AppUtils2 {
    /** Callers reach the helpers through AppUtils2.instance. */
    val instance: AppUtils2 get() = this

    /**
     * 去掉小数末尾多余的0和小数点
     */
    fun formatPrice(price: Any): String {
        var str = price.toString()
        // Trimming runs only when a dot appears after the first character, so "120" keeps its
        // zeros and ".50" is returned unchanged. The trailing zeros go first, then a dot left at
        // the end: "12.500" becomes "12.5", and "12.000" becomes "12." and then "12".
        if (str.indexOf(".") > 0) {
            str = Regex("0+?$").replace(str, "")
            str = Regex("[.]$").replace(str, "")
        }
        return str
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // applyDimension scales by the display density and toInt truncates: 3 dp at density 1.5
        // gives 4.5, which returns 4.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
            dp.toFloat(), context.getResources().getDisplayMetrics()).toInt()
    }

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * 空白字符串
     * @param str 被判定的字符串
     *
     * @return true是白字符串/false不是
     */
    fun isBlank(str: String): Boolean {
        val pattern = "^[\\s]*\$"
        return Regex(pattern).matches(str)
    }

    /**
     * 是否是百分比
     * @param str 被判定的字符串
     *
     * @return true是百分比/false不是百分比
     */
    fun isPercentage(str: String): Boolean {
        // Accepts whole numbers 0 to 100 with no leading zero, sign or percent mark: "7", "42" and
        // "100" match, while "05", "101" and "50%" do not.
        val pattern = "^([0-9]|[1-9][0-9]?|100)$"
        return Pattern.matches(pattern, str)
    }

    /**
     * 是否不含负数的2位小数
     * @param str 被判定的字符串
     *
     * @return true是不含负数的2位小数/false不是不含负数的2位小数
     */
    fun isValidPrice(str: String): Boolean {
        // The integer part is 0 or 1 to 99 with no leading zero, optionally followed by a dot and
        // up to two digits: "0.5", "99.99" and "12." match, while "100" and "1.234" do not.
        val pattern = "^(0|([1-9][0-9]?))(\\.|\\.[0-9]{1,2})?$"
        return Pattern.matches(pattern, str)
    }

    fun toggleKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun formatTime(time: Long, format: String): String {
        val formatter = SimpleDateFormat(format, Locale.CHINA)
        return formatter.format(Date(time))
    }

    fun formatDate(time: Long): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        return formatter.format(Date(time))
    }
}
