/*
 * A full-screen filter panel that slides in with RightViewAnimation. The close icon, the outer
 * area and the confirm button each just close it, and reset calls clearFilter.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R

class FilterDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_filter_layout)

        // Window changes come after setContentView so they apply to the shown content.
        window?.setWindowAnimations(R.style.RightViewAnimation)
        //设置dialog宽高占满整屏幕
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val ivFilterClose = findViewById<ImageView>(R.id.ivFilterClose)
        ivFilterClose.setOnClickListenerWithTrigger { dismiss() }

        // The outer area acts as a backdrop, so tapping beside the panel closes it.
        val llFilterOutside = findViewById<LinearLayout>(R.id.llFilterOutside)
        llFilterOutside.setOnClickListenerWithTrigger { dismiss() }

        val tvFilterReset = findViewById<TextView>(R.id.tvFilterReset)
        tvFilterReset.setOnClickListenerWithTrigger { clearFilter() }

        val tvSure = findViewById<TextView>(R.id.tvSure)
        // Confirm applies nothing here and only dismisses.
        tvSure.setOnClickListenerWithTrigger { dismiss() }
    }

    private fun clearFilter() {
    }
}
