package cn.brireno.librarycommon.extension

/** True when the text is a whole number that fits an Int (so toInt() on it is safe). */
fun String?.isNumber(): Boolean = !isNullOrEmpty() && toIntOrNull() != null

@JvmName("isNumberOf")
fun isNumber(value: String?): Boolean = value.isNumber()

/**
 * The part of a building, unit or room name that it sorts by: its leading digits ("12栋" gives
 * "12", "0301室" gives "0301"), or the whole trimmed name when it does not start with a digit.
 */
fun String?.getSortValue(): String {
    val name = this?.trim() ?: return ""
    val digits = name.takeWhile { it.isDigit() }
    return digits.ifEmpty { name }
}

@JvmName("getSortValueOf")
fun getSortValue(value: String?): String = value.getSortValue()
