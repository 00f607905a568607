package cn.brireno.librarycommon.utils

import java.nio.charset.Charset

/**
 * Pinyin initials of Chinese names, for sorting cities, buildings and units by letter. A Chinese
 * character gives the lower-case initial of its reading (from its place in the GB2312 table, whose
 * first level is ordered by pinyin); a letter or digit gives itself in lower case; anything else
 * gives nothing.
 */
class PYUtil private constructor() {

    /** The initial of the name's first character ("重庆" gives "c"), "" for an empty name. */
    fun getFistChar(name: String?): String = getPys(name?.take(1))

    /** The initials of the whole name: "重庆市" gives "cqs". */
    fun getFirstChar2(name: String?): String = getPys(name)

    /** The initials of the whole name, one letter a character. */
    fun getPys(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        val builder = StringBuilder()
        for (c in name) {
            when {
                c.code < 128 -> if (c.isLetterOrDigit()) builder.append(c.lowercaseChar())
                else -> initialOf(c)?.let { builder.append(it) }
            }
        }
        return builder.toString()
    }

    private fun initialOf(c: Char): Char? {
        val bytes = c.toString().toByteArray(GB2312)
        if (bytes.size < 2) return null
        val code = (bytes[0].toInt() and 0xff) * 256 + (bytes[1].toInt() and 0xff)
        for (i in LETTERS.indices.reversed()) {
            if (code >= AREA_STARTS[i]) {
                return if (code < LEVEL_ONE_END) LETTERS[i] else null
            }
        }
        return null
    }

    companion object {
        private val GB2312: Charset = Charset.forName("GB2312")

        /** Where each initial's characters begin in GB2312's first level (no i, u or v start a reading). */
        private val AREA_STARTS = intArrayOf(
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1
        )
        private val LETTERS = charArrayOf(
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
        )
        private const val LEVEL_ONE_END = 0xD7FA

        @get:JvmName("instance")
        val instance: PYUtil by lazy { PYUtil() }

        @JvmStatic
        fun getInstance(): PYUtil = instance
    }
}
