/*
 * Applies a check item chosen in the pile type dialog: it becomes the selection, building and
 * section are cleared with their labels, and filter state is saved and tab 0 shown without waiting
 * for the launched label update.
 */
package cn.brireno.qc.ui.work.process

import android.view.View
import com.brireno.librarydb.bean.process.ProcessCheckItem
import kotlinx.coroutines.launch

class CheckItemChooseListener(
    private val activity: ProcessHomeActivity
) : PileTypeDialog.OnItemCheckedListener {

    override fun onItemChecked(checkItem: ProcessCheckItem, typePath: String) {
        activity.selectedCheckItem = checkItem
        activity.selectedBuilding = null
        activity.selectedSection = null
        activity.launch {
            activity.contentBinding.checkItemFilterTv.text = checkItem.name
            // With parentId "0" the sub-title is hidden; any other item has showCheckItemTitle
            // fill it.
            if (checkItem.parentId == "0") {
                activity.contentBinding.checkItemFilterSubTv.visibility = View.GONE
            } else {
                activity.showCheckItemTitle(checkItem)
            }
        }
        activity.contentBinding.sectionFilterTv.text = ""
        activity.contentBinding.sectionFilterSubTv.visibility = View.GONE
        activity.saveFilterState()
        activity.showFragment(0)
    }
}
