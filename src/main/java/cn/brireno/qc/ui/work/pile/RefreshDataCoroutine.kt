/*
 * Rebuilds the pile markers and filter counts for the drawing currently shown. After an optional
 * delay it works on the IO dispatcher. When isRefresh is set, it rebuilds lastTypeIds from the
 * checked pile types. It then loads the user's notes for sectionId and the current picture's
 * banCode, filters them and fills imgPoints. Once withContext returns, the four filter labels show
 * the counts and refreshFragments redraws.
 */
package cn.brireno.qc.ui.work.pile

import analysis.DatabaseProvider
import android.graphics.Color
import android.widget.TextView
import cn.brireno.librarycommon.beans.ImgPointBean
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PilePanelActivity.refreshData(delayTime: Long = 0L, isRefresh: Boolean) {
    if (delayTime > 0) {
        delay(delayTime)
    }
    var allNoteCount = 0
    var unFinishCount = 0
    var drafCount: Int = 0
    var finishCount: Int = 0
    withContext(Dispatchers.IO) {
        // Without isRefresh the previous lastTypeIds are reused.
        if(isRefresh)
        {
            lastTypeIds.clear()
            pileTypes.filter { it.isChecked }.forEach {
                //防止桩的类型是最后一级直接放进去
                if(it.isLast==1)
                {
                    lastTypeIds.add(it.id)
                }else {
                    // Non-leaf types are expanded by getLastTypeIds rather than added directly.
                    getLastTypeIds(it.id)
                }
            }
        }
        var curBanCode = ""
        // If currentPosition is past the end of pictures, curBanCode stays empty.
        if (pictures.size > currentPosition) {
            curBanCode = pictures[currentPosition].banCode
        }

        var id = SPHelper.getSP().userId
        if (id == null) {
            id = ""
        }

        var list = DatabaseProvider.getDatabase(baseContext).pileCheckNoteDao()
            .findNotesByFilter(sectionId, id, curBanCode)
        // imgPoints is cleared before the loop so markers from an earlier call do not pile up.
        imgPoints.clear()
        list.forEach {

            val type = it.localType
            // Notes failing the pile-number substring or type filters are neither drawn nor
            // counted.
            if (selectedSn.isNotEmpty() && !it.pileSn.contains(selectedSn)) {
                return@forEach
            }
            //过滤桩的类型
            if (lastTypeIds.isNotEmpty()) {

                if (!lastTypeIds.contains(it.typeId)) {
                    return@forEach
                }
            }
            // filterType maps to localType unevenly: 1 to 1, 2 to 3 and 3 to 2, while 0 shows all;
            // for example, filterType 2 draws only type 3 notes.
            if (filterType == 0 ||
                (filterType == 1 && type == 1) ||
                (filterType == 2 && type == 3) ||
                (filterType == 3 && type == 2)
            ) {
                // Any other localType keeps these default colors, the same as type 3.
                var borderColor: Int = Color.parseColor("#009B65")
                var fillColor = Color.parseColor("#CEEAE1")
                if (type == 1) {//草稿
                    borderColor = Color.parseColor("#ECB12F")
                    fillColor = Color.parseColor("#FBEFD5")
                } else if (type == 2) {//待完善
                    borderColor = Color.parseColor("#0FA7CB")
                    fillColor = Color.parseColor("#CFEDF4")
                } else if (type == 3) {//已验收
                    borderColor = Color.parseColor("#009B65")
                    fillColor = Color.parseColor("#CEEAE1")
                }
                var pointBean = ImgPointBean(
                    borderColor,
                    it.pointX,
                    it.pointY,
                    it.localId,
                    type,
                    fillColor,
                    it.drawing
                )
                imgPoints.add(pointBean)
            }
            // Counts cover every note that passed the number and type filters, whatever filterType
            // is, so the labels stay the same when switching filters.
            allNoteCount++
            if (type == 1)
                drafCount++
            else if (type == 2) {
                unFinishCount++
            } else if (type == 3) {
                finishCount++
            }
        }

    }

    findViewById<TextView>(R.id.allFilterTv).text = "全部($allNoteCount)"
    findViewById<TextView>(R.id.draftFilterTv).text = "暂存($drafCount)"
    findViewById<TextView>(R.id.finishFilterTv).text = "已验收($finishCount)"
    findViewById<TextView>(R.id.pendingFilterTv).text = "待完成($unFinishCount)"

    refreshFragments()
}
