/*
 * Asks the user to confirm resetting the data named by tipsMessage, with two checkboxes choosing
 * whether scores and problems are reset. Confirm passes the checkCb and problemCb states to the
 * ResetListener and dismisses; cancel only dismisses.
 */
package patrol.filter

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.CheckBox
import android.widget.TextView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.qc.R

class ResetConfirmDialog(activity: Activity, private val tipsMessage: String) : BaseDialog(activity) {
    private var filterDialog: ResetListener? = null

    interface ResetListener {
        fun onConfirm(resetCheckScore: Boolean, resetProblem: Boolean)
    }

    fun setFilterDialog(onFilterListener: ResetListener) {
        this.filterDialog = onFilterListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setContentView(R.layout.patrol_dialog_reset_layout)

        val message = "是否重置【$tipsMessage】数据，重置后已录入的分值与问题将被清空"
        val ss = SpannableString(message)
        // The span from 4 to 6 plus the name's length covers the bracket before the name, the name
        // and the bracket after it, e.g. a 3-character name colours indices 4 to 8 (end 9 is
        // exclusive).
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#E84343")), 4, 6 + tipsMessage.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.subtitle_tv).text = ss

        findViewById<TextView>(R.id.cancelBtn).setOnClickListenerWithTrigger {
            dismiss()
        }
        findViewById<TextView>(R.id.confirmBtn).setOnClickListenerWithTrigger {
            // With neither box ticked, a toast is shown and the dialog stays open.
            if (!findViewById<CheckBox>(R.id.checkCb).isChecked
                && !findViewById<CheckBox>(R.id.problemCb).isChecked) {
                showToast(context, "请至少选择一项")
                return@setOnClickListenerWithTrigger
            }

            filterDialog?.onConfirm(
                findViewById<CheckBox>(R.id.checkCb).isChecked,
                findViewById<CheckBox>(R.id.problemCb).isChecked
            )
            dismiss()
        }
    }
}
