/*
 * Formats and parses date-time strings and epoch milliseconds, creating a new SimpleDateFormat on
 * each call and defaulting to the "yyyy-MM-dd HH:mm:ss" pattern. Formatting, getTime and parse use
 * Locale.CHINA, while changeDateFormat and timeDifference use the default locale. getTime and
 * parse return 0 when parsing fails. The other parsers let the exception propagate to the caller.
 */
package cn.brireno.librarycommon.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    private const val formatPattern = "yyyy-MM-dd HH:mm:ss"

    /**
     * Null or empty input gives an empty string; text that does not match oldFormat throws
     * ParseException.
     */
    fun changeDateFormat(oldFormat: String, newFormat: String, s: String?): String {
        if (s.isNullOrEmpty()) return ""

        val sdf1 = SimpleDateFormat(oldFormat)
        val date = sdf1.parse(s)

        val sdf2 = SimpleDateFormat(newFormat)
        return sdf2.format(date)
    }

    /**
     * time must be epoch milliseconds written as decimal text; any other text throws
     * NumberFormatException.
     */
    fun format(time: String, format: String = formatPattern): String {
        return format(time.toLong(), format)
    }

    fun format(l: Long, format: String = formatPattern): String {
        return SimpleDateFormat(format, Locale.CHINA).format(Date(l))
    }

    fun getCurrentTime(): String {
        return getFormatCurrentTime()
    }

    fun getFormatCurrentTime(format: String = formatPattern): String {
        return SimpleDateFormat(format, Locale.CHINA).format(Date())
    }

    fun getTime(time: String): Long {
        var timeLong = 0L
        try {
            timeLong = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).time
        } catch (e: Exception) {
        }
        return timeLong
    }

    fun parse(time: String, format: String = formatPattern): Long {
        var timeLong = 0L
        try {
            timeLong = SimpleDateFormat(format, Locale.CHINA).parse(time)!!.time
        } catch (e: Exception) {
        }
        return timeLong
    }

    fun timeDifference(s: String?, format: String): Int {
        if (s.isNullOrEmpty()) {
            return 0
        }
        val sdf = SimpleDateFormat(format)
        val date = sdf.parse(s)

        var delay = 0
        val mis = date.time
        val now = System.currentTimeMillis()
        if (now > mis) {
            val diff = now - mis
            val day = 24 * 60 * 60 * 1000L
            // Partial days round up: 36 hours elapsed gives 2 and exactly 24 hours gives 1. A time
            // in the future, or equal to now, gives 0.
            val day2 = if (diff % day > 0) diff / day + 1 else diff / day
            delay = (day2).toInt()
        }
        return delay
    }

}
