/*
 * Turns numbers into display strings: grouped two-decimal amounts scaled by 10,000 (万) or
 * 100,000,000 (亿), trimmed decimals, whole numbers and percentages. convertMoney(Double) and
 * convertMoneyUnit use the same thresholds, so calling both on one value gives a matching number
 * and unit label. Each call builds its own formatter, and DecimalFormat rounds half-even by
 * default.
 */
package cn.brireno.librarycommon.utils

import java.text.DecimalFormat
import java.text.NumberFormat

import kotlin.math.roundToLong

object DataConvertUtil {

    /**
     * 数值单位转换
     * 保留两位小数
     * 超过1亿转换为亿
     * 大于1万小于1亿转换为万
     */
    fun convertMoney(value: Double): String {
        return try {
            if (value == 0.0) return "0"
            val decimalFormat = DecimalFormat(",###.##")
            decimalFormat.maximumFractionDigits = 2
            decimalFormat.minimumFractionDigits = 2
            // Scaling tests the magnitude, so negatives keep their sign. For example, 123456789
            // gives "1.23", -20000 gives "-2.00" and 999 gives "999.00"; only exactly zero gives a
            // bare "0".
            if (Math.abs(value) >= 100000000) {
                decimalFormat.format(value / 100000000)
            } else if (Math.abs(value) >= 10000 && Math.abs(value) < 100000000) {
                decimalFormat.format(value / 10000)
            } else {
                decimalFormat.format(value)
            }
        } catch (e: NumberFormatException) {
            "--"
        }

    }

    /**
     * 按指定单位换算
     * 保留两位小数
     */
    fun convertMoney(value: Double?,unit:Int = 10000): String {
        value ?:return "--"
        return try {
            if (value == 0.0) return "0"
            val decimalFormat = DecimalFormat(",###.##")
            decimalFormat.maximumFractionDigits = 2
            decimalFormat.minimumFractionDigits = 2
            // With the default unit, 12345 gives "1.23".
            decimalFormat.format(value / unit)
        } catch (e: NumberFormatException) {
            "--"
        }

    }

    fun convertMoneyUnit(value: Double): String {
        var unit = "万"
        return try {
            // Zero yields "万" here, while convertMoney yields "0" for the same value.
            if (value == 0.0) return unit
            if (Math.abs(value) >= 100000000) {
                unit = "亿"
            } else if (Math.abs(value) >= 10000 && Math.abs(value) < 100000000) {
                unit = "万"
            } else {
                unit = "元"
            }
            unit
        } catch (e: NumberFormatException) {
            ""
        }

    }

    fun decimalFormat(number: Any?): String {
        if(number == null){
            return "0"
        }

        try {
            if (number is Float && number == 0f) {
                return "0"
            } else if (number is Double && number == 0.0) {
                return "0"
            }else if( number == 100.0) {
                return  "100"
            }
        }catch (e:Exception){
            return "0"
        }
        val decimalFormat = DecimalFormat(",###.##")
        decimalFormat.maximumFractionDigits = 2
        decimalFormat.minimumFractionDigits = 2
        return decimalFormat.format(number)
    }

    fun decimalFormat1(number: Any): String {
        try {
            // A non-Double input throws ClassCastException here, which is swallowed so the value
            // is still formatted. The output is grouped with no decimals, e.g. 1234.56 gives
            // "1,235".
            if (number as Double == 0.0) {
                return "0"
            }
        } catch (e: Exception) {
        }

        val decimalFormat = DecimalFormat(",###")
        return decimalFormat.format(number)
    }

    fun decimalFormat2(number: Any?): String {
        number ?: return "0"
        try {
            if ((number as Number).toDouble() == 0.0) return "0"
        } catch (e: Exception) {
            return "0"
        }

        // This is a locale-dependent instance, so separators follow the device locale; output
        // always has exactly one decimal.
        val decimalFormat = NumberFormat.getNumberInstance()
        decimalFormat.maximumFractionDigits = 1
        decimalFormat.minimumFractionDigits = 1
        return decimalFormat.format(number.toDouble())
    }

    fun decimalFormatRate(number: Double?): String {
        // Multiplies by 100 before formatting, e.g. 0.1234 gives "12.34%" and 1.0 gives "100%".
        return if (number == null) "--" else "${decimalFormat(number * 100)}%"
    }

    /**
     * 值四舍五入
     */
    fun decimals(number: String): String {
        val decimalFormat = NumberFormat.getNumberInstance()
        decimalFormat.maximumFractionDigits = 2
        var result = number
        try {
            // Parsing through Float keeps only about seven significant digits; "3.14159" gives
            // "3.14", and an unparseable string is returned unchanged.
            result = decimalFormat.format(number.toFloat())
        } catch (e: NumberFormatException) {
        }

        return result
    }

    fun formatDouble(double: Double?): String {
        if (double == null) return ""
        val decimalFormat = DecimalFormat("###.##")
        decimalFormat.maximumFractionDigits = 2
        // Uses no grouping and drops trailing zeros, e.g. 2.50 gives "2.5".
        return decimalFormat.format(double)
    }

    /**
     * 四位小数
     */
    fun formatDouble4(double: Double?): String {
        if (double == null) return ""
        val item = double.roundToLong()
        // A whole value prints as a plain long, e.g. 3.0 gives "3"; otherwise it keeps up to four
        // decimals, e.g. 0.12345678 gives "0.1235".
        return  if(item - double == 0.0){
            double.toLong().toString()
        }else {
            val decimalFormat = DecimalFormat("###.##")
            decimalFormat.maximumFractionDigits = 4
            decimalFormat.format(double)
        }
    }

    fun formatDouble(double: String?): String {
        if (double == null) return ""
        return try {
            val item = double.toDouble()
            val item1 = item.roundToLong()
            // Applies the same rule as formatDouble4 after parsing; any parse failure, including a
            // non-numeric string, gives "".
            if(item1 - item == 0.0){
                item1.toString()
            }else {
                val decimalFormat = DecimalFormat("###.##")
                decimalFormat.maximumFractionDigits = 4
                decimalFormat.format(item)
            }
        } catch (e: Exception) {
            return ""
        }


    }

}
