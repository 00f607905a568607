package cn.brireno.qc.ui.work.template

import templatecheck.TemplateCheckAdapter
import android.content.Intent
import cn.brireno.librarycommon.extension.toast
import com.brireno.librarydb.bean.template.TemplateCheckItem

/**
 * Typed item-click callback for template check adapter.
 */
internal class CheckItemClickListener(
    private val activity: TemplateHomeActivity,
) : TemplateCheckAdapter.OnItemClickListener {
    override fun onItemClick(index: Int, item: TemplateCheckItem) {
        val children = item.children
        // Items with null or empty children open the record screen; items with children are expanded
        // or collapsed instead.
        if (children == null || children.isEmpty()) {
            // Opening a record needs a chosen section; without one, only a toast is shown.
            if (activity.processSection == null) {
                activity.toast("请选择标段")
            } else {
                val intent = Intent(activity, TemplateRecordActivity::class.java)
                intent.putExtra("checkItemId", item.id)
                activity.startActivity(intent)
            }
        } else {
            activity.toggleItem(item)
        }
    }
}
