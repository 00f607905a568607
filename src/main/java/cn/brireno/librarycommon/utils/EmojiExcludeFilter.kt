/*
 * Input filter that rejects an entire inserted chunk when any character is a surrogate half or
 * OTHER_SYMBOL, or the text matches the emoji ranges, so pasted text containing one emoji inserts
 * nothing; null keeps the input unchanged.
 */
package cn.brireno.librarycommon.utils

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

class EmojiExcludeFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        for (i in start until end) {
            val type = Character.getType(source[i])
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                return ""
            }
        }
        val emojiPatter = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]")
        val matcher = emojiPatter.matcher(source.toString())
        return if (matcher.find()) "" else null
    }
}
