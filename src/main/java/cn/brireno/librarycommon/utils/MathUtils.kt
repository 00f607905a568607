package cn.brireno.librarycommon.utils

import java.text.DecimalFormat

object MathUtils {

    /** The number with at most two decimals and no trailing zeros, e.g. 12.5 or 40. */
    @JvmStatic
    fun decimals(value: Number): String = DecimalFormat("0.##").format(value)
}
