package cn.brireno.qc.ui.work.process

import android.graphics.Color
import android.widget.TextView
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout

/**
 * Only selection and unselection act. Unselection sets the same grey that updateTabs gives every new tab.
 */
class TabColorListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
        titleTv?.setTextColor(Color.parseColor("#0D9869"))
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
        titleTv?.setTextColor(Color.parseColor("#848D8A"))
    }

    /**
     * Left empty, so this call keeps the current colour.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
