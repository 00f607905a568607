/*
 * Handles a tap on a patrol check item in the activity's list. A leaf item opens either its
 * problem list or a scoring screen chosen by type, after checks on the score and the load state.
 * An item with children toggles instead: collapsing removes each child's subtree with
 * removeItemTree, and expanding first loads data for every child on the IO dispatcher, then
 * inserts the children into items. The adapter is refreshed only after a toggle.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.ui.work.patrol.issue.PatrolProblemListActivity
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.Gson

/**
 * 查询子模板 或者 子检查项 或者 子问题
 */
suspend fun PatrolCheckListActivity.queryChildren(item: PatrolCheckItem, index: Int, type: Int) {
    // An exception anywhere in navigation or loading is logged and returns early, so the adapter
    // refresh below is skipped.
    try {
        //数据库子内容
        if (item.children == null || item.children!!.isEmpty()) {
            //清单项下含有问题
            if (item.count > 0) {
                // A count above zero means problems are already recorded under this leaf, so the
                // problem list opens instead of any scoring screen.
                PatrolProblemListActivity.launch(this, batchId, templateId, item.id, type)
            } else {
                //检查项无评分
                if (item.score == null) {
                    //该批次已完成查验，无法继续进行评分
                    if (isFirstLoad && batchFinish) {
                        toast("该批次已完成查验，无法继续进行评分")
                        return
                    }
                    //该模板已完成查验，无法继续进行评分
                    if (isFirstLoad && hasChanges) {
                        toast("该模板已完成查验，无法继续进行评分")
                        return
                    }
                    // For an item with no score, only a first load with neither batchFinish nor
                    // hasChanges set reaches the launch below; any later load always stops here.
                    if (!isFirstLoad) {
                        toast("该检查项无评分")
                        return
                    }
                }
                L.i("Template:${Gson().toJson(template)}")
                // type picks the screen: 2 opens the record screen, 3 the record detail, 4 the
                // measure detail for a result, and any other value the measure screen, which also
                // receives type.
                when (type) {
                    2 -> {
                        PatrolTemplateRecordActivity.launch(
                            this,
                            batchId,
                            templateId,
                            item.id
                        )
                    }
                    3 -> {
                        PatrolTemplateRecordDetailActivity.launch(
                            this,
                            batchId,
                            templateId,
                            item.id
                        )
                    }
                    4 -> {
                        PatrolTemplateMeasureDetailActivity.startForResult(
                            this,
                            batchId,
                            templateId,
                            item.id
                        )
                    }
                    else -> {
                        PatrolTemplateMeasureActivity.launch(this, batchId, templateId, item.id, type)
                    }
                }
            }
            // Leaf items never change the list, so this return also skips the adapter refresh.
            return
        }
        if (item.isOpen) {
            item.isOpen = false
            item.children?.forEach {
                removeItemTree(it)
            }
        } else {
            item.isOpen = true
            // Each child is completed before insertion: its own children and their local-data
            // flags, its viewType from the template, its score and its problem count.
            withContext(Dispatchers.IO) {
                item.children?.forEach {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    val query = database.patrolCheckItemDao()

                    it.children = query.getChildItems(it.id)
                    it.children?.forEach { child ->
                        child.hasLocalData = hasLocalData(child.id)
                    }
                    it.viewType = template?.type
                    it.hasLocalData = hasLocalData(it.id)
                    // When several checkItems share this id, the last one's score is kept; when
                    // none match, the existing score stays.
                    checkItems?.forEach { checkItem ->
                        if (checkItem.id == it.id) {
                            it.score = checkItem.score
                        }
                    }
                    it.count = getProblemCount(it.id)
                }
            }
            // Children go right after the parent, in their own order, on the main thread that the
            // adapter reads the list from.
            item.children?.let { children ->
                items.addAll(index + 1, children)
            }
        }
    } catch (e: Exception) {
        L.i(e.toString())
        return
    }
    try {
        // The whole list is redrawn because the range that was inserted or removed is not tracked.
        adapter?.notifyDataSetChanged()
    } catch (e: Exception) {
        L.i(e.toString())
    }
}
