package cn.brireno.librarycommon.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel of values: value runs from minValue to maxValue and shows displayedValues[value - minValue].
 */
class NumberPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        wrapSelectorWheel = false
    }

    /** The index of the picked value in displayedValues. */
    val pickedIndexRelativeToRaw: Int
        get() = value - minValue

    /** The text shown for the picked value. */
    val contentByCurrValue: String
        get() = displayedValues?.getOrNull(pickedIndexRelativeToRaw) ?: value.toString()

    /** Shows other values (e.g. the days of a newly picked month); maxValue follows their count. */
    fun refreshByNewDisplayedValues(values: Array<String>) {
        displayedValues = null
        maxValue = minValue + values.size - 1
        displayedValues = values
    }
}
