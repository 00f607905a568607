/*
 * Applies a type chosen in the popup to the activity and saves the filter.
 */
package cn.brireno.qc.ui.work.template

import cn.brireno.librarycommon.dialog.CategoryWindowAdapter

/**
 * Typed selection callback for type filter popup.
 */
internal class TypeSelectedListener(
    private val parent: ShowTypePopupLambda,
) : CategoryWindowAdapter.OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        parent.activity.typeIndex = index
        parent.activity.contentBinding.typeTv.text = parent.activity.typeNames[index]
        // Choosing a type clears the section, so the next click on a leaf check item only shows
        // the pick-a-section toast until a section is chosen again.
        parent.activity.contentBinding.sectionTv.text = ""
        parent.activity.processSection = null
        parent.activity.saveFilterState()
    }
}
