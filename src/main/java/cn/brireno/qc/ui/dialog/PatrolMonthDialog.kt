/*
 * A bottom-anchored, full-width picker for choosing a year and a month. Confirm passes both picker
 * values to the registered listener and dismisses; cancel only dismisses. The year range is built
 * in onCreate from the current year, so it is fixed when the dialog is first created.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import cn.brireno.librarycommon.dialog.BaseDialog
import cn.brireno.librarycommon.view.NumberPickerView
import cn.brireno.qc.R
import java.util.Calendar

class PatrolMonthDialog(context: Context) : BaseDialog(context) {
    /**
     * Stays null until setOnDateChooseListener is called; confirm then dismisses without reporting
     * anything.
     */
    private var dateChooseListener: OnDateChooseListener? = null

    init {
        setContentView(R.layout.dialog_patrol_month_dialog)
    }

    fun setOnDateChooseListener(onDateChooseListener: OnDateChooseListener) {
        dateChooseListener = onDateChooseListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setFullScreenWidth()
        setAtBottom()
        findViewById<TextView>(R.id.cancelTv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirmTv).setOnClickListener {
            dateChooseListener?.apply {
                onDateChoose(
                    findViewById<NumberPickerView>(R.id.yearPickerView).value,
                    findViewById<NumberPickerView>(R.id.monthPickerView).value
                )
            }
            dismiss()
        }

        // Despite its name, this holds the year labels: seven entries, index-aligned with the
        // picker range startYear..endYear, from three years before the current year Y to three
        // after.
        val displayQuarter = Array(7) {
            ""
        }
        val displayMonth = Array(12) {
            ""
        }
        (0..11).forEach {
            displayMonth[it] = (it + 1).toString()
        }
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January (0) becomes 1, matching the month picker's
        // 1..12 range.
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        val startYear = year - 3

        displayQuarter[0] = (year - 3).toString()
        displayQuarter[1] = (year - 2).toString()
        displayQuarter[2] = (year - 1).toString()
        displayQuarter[3] = year.toString()
        displayQuarter[4] = (year + 1).toString()
        displayQuarter[5] = (year + 2).toString()
        val endYear = year + 3
        displayQuarter[6] = endYear.toString()

        // The labels only mirror the numbers. Min and max are the actual years, so value returns
        // the year itself: with current year Y, the first entry is Y-3 and the picker's minValue
        // is also Y-3.
        findViewById<NumberPickerView>(R.id.yearPickerView).displayedValues = displayQuarter
        findViewById<NumberPickerView>(R.id.monthPickerView).displayedValues = displayMonth
        findViewById<NumberPickerView>(R.id.yearPickerView).minValue = startYear
        findViewById<NumberPickerView>(R.id.yearPickerView).maxValue = endYear
        findViewById<NumberPickerView>(R.id.yearPickerView).value = year
        findViewById<NumberPickerView>(R.id.monthPickerView).minValue = 1
        findViewById<NumberPickerView>(R.id.monthPickerView).maxValue = 12
        findViewById<NumberPickerView>(R.id.monthPickerView).value = month
    }

    interface OnDateChooseListener {
        fun onDateChoose(year: Int, month: Int)
    }
}
