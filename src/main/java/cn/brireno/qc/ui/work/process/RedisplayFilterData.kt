/*
 * Restores the process filter (check item, section and building) when the home screen loads. The
 * values come from the record named by detailId or, without one, from filter JSON saved in shared
 * preferences, with each lookup running on Dispatchers.IO. Section and building are kept only when
 * the section's stage matches the project's stage. The result is then saved, shown in the filter
 * labels, pushed to ProcessFlowHelper and used to pick the fragment, and a found record is opened
 * afterwards.
 */
package cn.brireno.qc.ui.work.process

import android.view.View
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.net.data.process.ProcessFilterBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProcessHomeActivity.redisplayFilterData() {
    // Clears earlier selections so that a failed lookup leaves nulls instead of stale values.
    selectedCheckItem = null
    selectedSection = null
    selectedBuilding = null
    var shouldLaunchDetail = false
    if (!detailId.isNullOrEmpty()) {
        // Restore the filter from the record that is going to be opened
        val checkBean = withContext(Dispatchers.IO) { redisplayCheckBeanTask(this@redisplayFilterData, baseContext) }
        // The record screen is opened at the end only when the record lookup returned a bean.
        shouldLaunchDetail = checkBean != null
        val checkItem = checkBean?.checkId.orEmpty()
        val checkItemName = checkBean?.checkPathName
        val checkSectionId = checkBean?.sectionId.orEmpty()
        val checkBuildingCode = checkBean?.banCode.orEmpty()

        // With no bean, the part is set to empty strings and 0.
        ProcessFlowHelper.setPart(
            checkBean?.partCode.orEmpty(),
            checkBean?.partName.orEmpty(),
            checkBean?.checkPart ?: 0
        )

        selectedCheckItem = withContext(Dispatchers.IO) { redisplayCheckIdTask(baseContext, checkItem) }
        selectedCheckItem?.path = checkItemName

        val section = withContext(Dispatchers.IO) { redisplaySectionByIdTask(baseContext, checkSectionId) }
        // Only keep a section that belongs to the current project stage
        if (section?.stageCode == project?.proStageCode.orEmpty()) {
            selectedSection = section
            // The building is looked up only for a non-empty ban code; otherwise it stays null.
            if (checkBuildingCode.isNotEmpty()) {
                selectedBuilding = withContext(Dispatchers.IO) {
                    redisplayBuildingByCodeTask(baseContext, checkBuildingCode)
                }
            }
        }

    } else {
        // Any exception from parsing or lookups is swallowed, keeping whatever selections were set
        // before it was thrown.
        try {
            val filterData = Gson().fromJson(
                SPHelper.getSP().processFilterData,
                ProcessFilterBean::class.java
            )
            selectedCheckItem = withContext(Dispatchers.IO) { redisplayCheckItemTask(baseContext, filterData) }
            selectedCheckItem?.path = filterData?.mCheckItem?.path
            val section = withContext(Dispatchers.IO) { redisplaySectionTask(baseContext, filterData) }
            // A null section gives null == "" or a non-null code, so it is rejected unless the
            // project stage matches.
            if (section?.stageCode == project?.proStageCode.orEmpty()) {
                selectedSection = section
                selectedBuilding = withContext(Dispatchers.IO) { redisplayBuildingTask(baseContext, filterData) }
            }
        } catch (e: Exception) {
        }
    }
    // Runs after either branch, even when every selection ended up null.
    saveFilterState()

    contentBinding.run {
        checkItemFilterTv.setText(selectedCheckItem?.name.orEmpty())
        if (selectedCheckItem != null) {
            // A parentId of null or "0" marks a top-level item, which needs no sub-title.
            if (selectedCheckItem?.parentId == null || selectedCheckItem?.parentId == "0") {
                checkItemFilterSubTv.visibility = View.GONE
            } else {
                showCheckItemTitle(selectedCheckItem!!)
            }
            // Without a building the section is the main label; with one, the building name is the
            // main label and the section moves to the sub-label.
            if (selectedBuilding == null) {
                sectionFilterTv.setText(selectedSection?.name.orEmpty())
                sectionFilterSubTv.visibility = View.GONE
            } else {
                sectionFilterSubTv.visibility = View.VISIBLE
                sectionFilterSubTv.setText(selectedSection?.name.orEmpty())
                sectionFilterTv.setText(selectedBuilding?.banName.orEmpty())
            }
        }

        // Defaults to 0 when there is no item or no checkInfo.
        val checkCodeHp = selectedCheckItem?.checkInfo?.part ?: 0
        ProcessFlowHelper.setContext(
            selectedCheckItem,
            selectedSection,
            selectedBuilding
        )
        showFragment(checkCodeHp, selectedBuilding)
    }
    if (shouldLaunchDetail) {
        ProcessRecordActivity.start(
            this, project?.proStageCode, detailId
        )
        // Cleared so that a later call restores from the saved filter instead of reopening the
        // record.
        detailId = null
    }
}
