/*
 * Recolours the titleTv of each tab's custom view: green when selected, and back to the grey
 * CheckAreaDialog first sets when unselected. Reselection changes nothing, and tabs lacking those
 * views are skipped.
 */
package cn.brireno.qc.ui.work.process

import android.graphics.Color
import android.widget.TextView
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout

class TabSelectListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.titleTv)?.setTextColor(Color.parseColor("#848D8A"))
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.titleTv)?.setTextColor(Color.parseColor("#0D9869"))
    }
}
