package fenririx

import android.graphics.Color
import android.widget.TextView
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout

/**
 * Only b and c act. c sets the same grey that updateTabs gives every new tab.
 */
class TabColorListener : TabLayout.d_2 {
    override fun b(tab: TabLayout.Tab?) {
        val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
        titleTv?.setTextColor(Color.parseColor("#0D9869"))
    }

    override fun c(tab: TabLayout.Tab?) {
        val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
        titleTv?.setTextColor(Color.parseColor("#848D8A"))
    }

    /**
     * Left empty, so this call keeps the current colour.
     */
    override fun a(tab: TabLayout.Tab?) {
    }
}
