/*
 * A bottom-anchored, full-width dialog that lets the user pick a start date and an end date, using
 * two sets of year, month and day pickers shown one at a time through two tabs. Both sets start at
 * today's date. Changing a year or a month rebuilds that set's day list to fit the month's length
 * and clamps the chosen day, then rewrites the two value texts. Confirm reads those texts rather
 * than the pickers, blocks a start date that comes after the end date with a toast, and otherwise
 * passes both strings to the listener and dismisses. Every view is wired in onCreate, so pickers
 * and texts exist only once the dialog is shown, while the listener can be set at any time.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.view.NumberPickerView
import cn.brireno.qc.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NoticeDateSelectorDialog(context: Context) : BaseDialog(context) {
    /**
     * Optional; when it is null, confirming still dismisses the dialog but reports nothing to
     * anyone.
     */
    private var confirmListener: OnConfirmListener? = null

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.confirmListener = onConfirmListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and touches outside the dialog dismiss it without calling the confirm
        // listener.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_notice_date_selector_layout)

        setFullScreenWidth()
        setAtBottom()

        // Both picker sets are filled before any value-changed listener is attached below, so
        // their initial values trigger no text updates; the updateValueTexts call at the end of
        // onCreate fills the texts instead.
        initEndPickers()
        initStartPickers()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListenerWithTrigger {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListenerWithTrigger {
            // Confirm uses the texts written by updateValueTexts, not the picker values, so the
            // strings passed on are exactly what the user sees.
            val startValue = findViewById<TextView>(R.id.startValueTv).text.toString()
            val endValue = findViewById<TextView>(R.id.endValueTv).text.toString()

            // the texts are not zero-padded ("2024-3-5"), so they are compared as dates
            try {
                // Example: start "2024-3-5" and end "2024-2-29" parse to 5 March and 29 February
                // 2024, after() is true, and the toast is shown. Equal dates give false and pass
                // the check.
                val format = SimpleDateFormat("yyyy-M-d", Locale.getDefault())
                if (format.parse(startValue)!!.after(format.parse(endValue))) {
                    context.showToast("开始时间不能大于结束时间！")
                    // Returning here leaves only this click handler, so the dialog stays open for
                    // the user to adjust the dates.
                    return@setOnClickListenerWithTrigger
                }
            } catch (e: Exception) {

            }

            confirmListener?.onConfirm(startValue, endValue)
            dismiss()
        }

        // The title and the value text of each side both switch to that side's tab.
        findViewById<TextView>(R.id.startTitleTv).setOnClickListenerWithTrigger {
            showStartTab()
        }
        findViewById<TextView>(R.id.startValueTv).setOnClickListenerWithTrigger {
            showStartTab()
        }

        findViewById<TextView>(R.id.endTitleTv).setOnClickListenerWithTrigger {
            showEndTab()
        }
        findViewById<TextView>(R.id.endValueTv).setOnClickListenerWithTrigger {
            showEndTab()
        }

        // February's length depends on the year, so a year change rebuilds the start day list
        // using the current start month.
        findViewById<NumberPickerView>(R.id.yearPickerView).setOnValueChangedListener { picker, oldVal, newVal ->
            refreshDays(newVal, findViewById<NumberPickerView>(R.id.monthPickerView).value, findViewById(R.id.dayPickerView))
            updateValueTexts()
        }

        // Same as above for the end set, which reads its own month and day pickers with the 1
        // suffix.
        findViewById<NumberPickerView>(R.id.yearPickerView1).setOnValueChangedListener { picker, oldVal, newVal ->
            refreshDays(newVal, findViewById<NumberPickerView>(R.id.monthPickerView1).value, findViewById(R.id.dayPickerView1))
            updateValueTexts()
        }

        // rebuild the day list for the chosen month, keeping the day within range
        findViewById<NumberPickerView>(R.id.monthPickerView).setOnValueChangedListener { picker, oldVal, newVal ->
            val savedI = findViewById<NumberPickerView>(R.id.dayPickerView).value
            // clear() resets every field first, so the calendar holds only the chosen year and
            // month (Calendar months are 0-based, hence newVal - 1), and getActualMaximum returns
            // that month's length. Example: year 2023 with newVal 2 gives 28.
            val c = Calendar.getInstance()
            c.clear()
            c.set(Calendar.YEAR, findViewById<NumberPickerView>(R.id.yearPickerView).value)
            c.set(Calendar.MONTH, newVal - 1)
            val daysPerMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH)

            val displayedValues2 = Array(daysPerMonth) { "" }
            for (i in 0 until daysPerMonth) {
                displayedValues2[i] = (i + 1).toString()
            }

            findViewById<NumberPickerView>(R.id.dayPickerView)
                .refreshByNewDisplayedValues(displayedValues2)
            findViewById<NumberPickerView>(R.id.dayPickerView).minValue = 1
            findViewById<NumberPickerView>(R.id.dayPickerView).maxValue = daysPerMonth
            // Keeps the earlier day where it fits, otherwise moves to the last day; for example,
            // day 31 becomes 30 when switching to April.
            findViewById<NumberPickerView>(R.id.dayPickerView).value = if (savedI > daysPerMonth) daysPerMonth else savedI
            updateValueTexts()
        }

        // Same month logic as the start set, applied to the end pickers.
        findViewById<NumberPickerView>(R.id.monthPickerView1).setOnValueChangedListener { picker, oldVal, newVal ->
            val savedI = findViewById<NumberPickerView>(R.id.dayPickerView1).value
            val c = Calendar.getInstance()
            c.clear()
            c.set(Calendar.YEAR, findViewById<NumberPickerView>(R.id.yearPickerView1).value)
            c.set(Calendar.MONTH, newVal - 1)
            val daysPerMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH)

            val displayedValues2 = Array(daysPerMonth) { "" }
            for (i in 0 until daysPerMonth) {
                displayedValues2[i] = (i + 1).toString()
            }

            findViewById<NumberPickerView>(R.id.dayPickerView1)
                .refreshByNewDisplayedValues(displayedValues2)
            findViewById<NumberPickerView>(R.id.dayPickerView1).minValue = 1
            findViewById<NumberPickerView>(R.id.dayPickerView1).maxValue = daysPerMonth
            findViewById<NumberPickerView>(R.id.dayPickerView1).value = if (savedI > daysPerMonth) daysPerMonth else savedI
            updateValueTexts()
        }

        // A change of day does not alter the month's length, so only the texts need refreshing.
        findViewById<NumberPickerView>(R.id.dayPickerView).setOnValueChangedListener { picker, oldVal, newVal ->
            updateValueTexts()
        }

        findViewById<NumberPickerView>(R.id.dayPickerView1).setOnValueChangedListener { picker, oldVal, newVal ->
            updateValueTexts()
        }

        // The start tab is the one shown first.
        showStartTab()
        updateValueTexts()
    }

    /**
     * The year labels cover 1982 to 2082 (101 entries, where index i holds year i + 1982), and the
     * month labels cover 1 to 12. All three pickers start at today's date.
     */
    private fun initStartPickers() {
        val displayedValuesFixed = Array(101) { "" }
        for (i in 0..100) {
            val value = i + 1982
            displayedValuesFixed[i] = value.toString()
        }

        val displayedValuesMonth = Array(12) { "" }
        for (i in 0..11) {
            val value = i + 1
            displayedValuesMonth[i] = value.toString()
        }

        // This calendar is never cleared, so it holds the current date, and getActualMaximum below
        // gives the length of the current month, which is the month just selected.
        val c = Calendar.getInstance()
        val yearValue = c.get(Calendar.YEAR)
        val monthValue = c.get(Calendar.MONTH) + 1
        val dayValue = c.get(Calendar.DAY_OF_MONTH)

        findViewById<NumberPickerView>(R.id.yearPickerView)
            .displayedValues = displayedValuesFixed
        findViewById<NumberPickerView>(R.id.monthPickerView)
            .displayedValues = displayedValuesMonth

        // The 1982 to 2082 range gives the same 101 values as the label array built above.
        findViewById<NumberPickerView>(R.id.yearPickerView)
            .minValue = 1982
        findViewById<NumberPickerView>(R.id.yearPickerView)
            .maxValue = 2082
        findViewById<NumberPickerView>(R.id.yearPickerView)
            .value = yearValue

        findViewById<NumberPickerView>(R.id.monthPickerView)
            .minValue = 1
        findViewById<NumberPickerView>(R.id.monthPickerView)
            .maxValue = 12
        findViewById<NumberPickerView>(R.id.monthPickerView)
            .value = monthValue

        // Example: if today is 10 April, days is 30 and the day labels run from "1" to "30".
        val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        val displayedValues = Array(days) { "" }
        for (i in 0 until days) {
            val value = i + 1
            displayedValues[i] = value.toString()
        }

        findViewById<NumberPickerView>(R.id.dayPickerView)
            .displayedValues = displayedValues
        findViewById<NumberPickerView>(R.id.dayPickerView)
            .minValue = 1
        findViewById<NumberPickerView>(R.id.dayPickerView)
            .maxValue = days
        findViewById<NumberPickerView>(R.id.dayPickerView)
            .value = dayValue
    }

    /**
     * Fills the pickers with the 1 suffix in the same way as initStartPickers, then logs the clock
     * values next to the value rebuilt from the pickers.
     */
    private fun initEndPickers() {
        val displayedValuesFixed = Array(101) { "" }
        for (i in 0..100) {
            val value = i + 1982
            displayedValuesFixed[i] = value.toString()
        }

        val displayedValuesMonth = Array(12) { "" }
        for (i in 0..11) {
            val value = i + 1
            displayedValuesMonth[i] = value.toString()
        }

        val c = Calendar.getInstance()
        val yearValue = c.get(Calendar.YEAR)
        val monthValue = c.get(Calendar.MONTH) + 1
        val dayValue = c.get(Calendar.DAY_OF_MONTH)

        findViewById<NumberPickerView>(R.id.yearPickerView1)
            .displayedValues = displayedValuesFixed
        findViewById<NumberPickerView>(R.id.monthPickerView1)
            .displayedValues = displayedValuesMonth

        findViewById<NumberPickerView>(R.id.yearPickerView1)
            .minValue = 1982
        findViewById<NumberPickerView>(R.id.yearPickerView1)
            .maxValue = 2082
        findViewById<NumberPickerView>(R.id.yearPickerView1)
            .value = yearValue

        findViewById<NumberPickerView>(R.id.monthPickerView1)
            .minValue = 1
        findViewById<NumberPickerView>(R.id.monthPickerView1)
            .maxValue = 12
        findViewById<NumberPickerView>(R.id.monthPickerView1)
            .value = monthValue

        val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        val displayedValues = Array(days) { "" }
        for (i in 0 until days) {
            val value = i + 1
            displayedValues[i] = value.toString()
        }

        findViewById<NumberPickerView>(R.id.dayPickerView1)
            .displayedValues = displayedValues
        findViewById<NumberPickerView>(R.id.dayPickerView1)
            .minValue = 1
        findViewById<NumberPickerView>(R.id.dayPickerView1)
            .maxValue = days
        findViewById<NumberPickerView>(R.id.dayPickerView1)
            .value = dayValue

        // This string is built only for the log line below.
        val endValue = findViewById<NumberPickerView>(R.id.yearPickerView1).value.toString() + "-" +
                findViewById<NumberPickerView>(R.id.monthPickerView1).value.toString() + "-" +
                findViewById<NumberPickerView>(R.id.dayPickerView1).value.toString()
        L.i("endValue1:$yearValue-$monthValue-$dayValue")
        L.i("endValue2:$endValue")
    }

    /**
     * Used when a year changes. It rebuilds the day labels for the month in that year, sets the
     * range to 1 through the month's length and clamps the earlier day. Example: after 29 February
     * 2024, switching to 2023 gives 28 days and day 28.
     */
    private fun refreshDays(year: Int, month: Int, dayPicker: NumberPickerView) {
        val savedI = dayPicker.value
        val c = Calendar.getInstance()
        c.clear()
        c.set(Calendar.YEAR, year)
        c.set(Calendar.MONTH, month - 1)
        val daysPerMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        // The label array has daysPerMonth entries, which matches the 1 to daysPerMonth range set
        // next.
        dayPicker.refreshByNewDisplayedValues(Array(daysPerMonth) { (it + 1).toString() })
        dayPicker.minValue = 1
        dayPicker.maxValue = daysPerMonth
        dayPicker.value = if (savedI > daysPerMonth) daysPerMonth else savedI
    }

    /**
     * The selected state lets the tab texts show which side is active. Here the start container is
     * set to GONE.
     */
    private fun showEndTab() {
        findViewById<TextView>(R.id.startTitleTv).isSelected = false
        findViewById<TextView>(R.id.startValueTv).isSelected = false
        findViewById<TextView>(R.id.endTitleTv).isSelected = true
        findViewById<TextView>(R.id.endValueTv).isSelected = true

        findViewById<LinearLayout>(R.id.startLt).visibility = View.GONE
        findViewById<LinearLayout>(R.id.endLt).visibility =
            View.VISIBLE
    }

    private fun showStartTab() {
        findViewById<TextView>(R.id.startTitleTv).isSelected = true
        findViewById<TextView>(R.id.startValueTv).isSelected = true
        findViewById<TextView>(R.id.endTitleTv).isSelected = false
        findViewById<TextView>(R.id.endValueTv).isSelected = false

        // Unlike showEndTab, the end container becomes INVISIBLE here, so it keeps its layout
        // space while hidden.
        findViewById<LinearLayout>(R.id.startLt).visibility =
            View.VISIBLE
        findViewById<LinearLayout>(R.id.endLt).visibility =
            View.INVISIBLE
    }

    /**
     * Each text is written in a posted runnable, which reads the pickers later on the main thread,
     * so values set in the same listener, such as a clamped day, are included.
     */
    private fun updateValueTexts() {

        findViewById<TextView>(R.id.startValueTv).post {
            val sy = findViewById<NumberPickerView>(R.id.yearPickerView).value
            val sm = findViewById<NumberPickerView>(R.id.monthPickerView).value
            val sd = findViewById<NumberPickerView>(R.id.dayPickerView).value

            // The values are not zero-padded, for example "2024-3-5", which matches the "yyyy-M-d"
            // pattern the confirm check parses.
            val startValue = "$sy-$sm-$sd"
            findViewById<TextView>(R.id.startValueTv).text = startValue
        }
        findViewById<TextView>(R.id.endValueTv).post {
            val sy = findViewById<NumberPickerView>(R.id.yearPickerView1).value.toString()
            val sm = findViewById<NumberPickerView>(R.id.monthPickerView1).value.toString()
            val sd = findViewById<NumberPickerView>(R.id.dayPickerView1).value.toString()

            val endValue = "$sy-$sm-$sd"
            L.i("endValue:$endValue")
            findViewById<TextView>(R.id.endValueTv).text = endValue
        }

    }

    /**
     * Called only when the start date is not after the end date, or when that comparison threw. The strings arrive exactly as displayed.
     */
    interface OnConfirmListener {
        fun onConfirm(startValue: String, endValue: String)
    }
}
