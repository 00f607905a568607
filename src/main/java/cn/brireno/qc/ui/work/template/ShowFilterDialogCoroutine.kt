/*
 * Checks that a level, a type and a section are chosen, then adds up item statuses across
 * allItems. It then opens a filter dialog whose choices replace statusFilters and are saved.
 */
package cn.brireno.qc.ui.work.template

import cn.brireno.librarycommon.extension.toast
import filter.FilterDialog

internal fun TemplateHomeActivity.showFilterDialog() {
    if (templateIndex == -1) {
        toast("请选择样板级别")
        return
    }
    if (typeIndex == -1) {
        toast("请选择样板类型")
        return
    }
    if (processSection == null) {
        toast("请选择标段")
        return
    }
    var draft = 0
    var validl = 0
    var finish = 0
    var exit = 0
    // For each item, the countMatching results for status codes 0 to 3 are added to the four
    // totals.
    for (item in allItems) {
        draft += countMatching(item, "0")
        validl += countMatching(item, "1")
        finish += countMatching(item, "2")
        exit += countMatching(item, "3")
    }
    val typeList = LinkedHashMap<String, String>()
    // The "-1" entry shows the sum of all four totals, and the LinkedHashMap keeps the entries in
    // this order.
    typeList["-1"] = "全部(" + (draft + validl + finish + exit) + ")"
    typeList["0"] = "草稿(" + draft + ")"
    typeList["1"] = "待验收(" + validl + ")"
    typeList["2"] = "已完成(" + finish + ")"
    typeList["3"] = "已退回(" + exit + ")"
    val dialog = FilterDialog(this, typeList)
    dialog.setOnFilterListener(object : FilterDialog.OnFilterListener {
        override fun onFilterChanged(typeLabels: List<String>) {
            statusFilters.clear()
            statusFilters.addAll(typeLabels)
            saveFilterState()
        }
    })
    // The dialog opens with the current statusFilters preselected.
    dialog.showWithSelection(statusFilters)
}
