package cn.brireno.qc.ui.work.undertake.check

import android.app.Activity
import android.content.Intent
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.ui.work.undertake.adapter.OnItemActionListener
import com.brireno.librarydb.bean.undertake.UndertakeCheckItem
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChild
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UndertakeCheckHomeActivity {

    private suspend fun finishCheck() {

        val response = withContext(Dispatchers.IO) {

            DataManager.getInstance(baseContext)
                .checkMobileOrderFinish(
                    batchId = batchId,
                    roomCode = roomCode
                )
        }

        // A missing body stops here, so the room is not marked finished locally and the activity
        // result is not set.
        response.body ?: return

        //更新房间完成状态
        withContext(Dispatchers.IO) {

            // Kept on the activity because the item listener checks roomStatus 4 to block pass and
            // fail actions.
            checkItemStatus =
                DatabaseProvider.getDatabase(baseContext).checkItemListRepository
                    .fetchRoomStatus(batchId = batchId, roomCode = roomCode)

            checkItemStatus?.let {
                // After this save, the listener ignores pass and fail taps for this room.
                it.roomStatus = 4
                DatabaseProvider.getDatabase(baseContext)
                    .checkItemListRepository.saveRoomStatus(it)
            }
        }

        setResult(Activity.RESULT_OK)
        // Disabled only after the local status is saved, so a failed request leaves the button
        // usable.
        contentBinding.tvUndertakeCheckFinish.isEnabled = false
    }

    private suspend fun activityResultCoroutine(
        requestCode: Int,
        data: Intent?
    ) {

        if (requestCode == 4001 || requestCode == 5001) {

            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .checkItemListRepository
                    .fetchRoomStatus(batchId = batchId, roomCode = roomCode)
            }?.let {

                // Set for any 4001 or 5001 result, even when no item matches the returned id.
                it.roomStatus = 2

                val relativeId = data?.getStringExtra("roomRelationCheckId")

                relativeId?.let { roomRelativeId ->
                    it.checkItems.find { item ->
                        item.roomRelationCheckId == roomRelativeId
                    }?.let { item ->
                        val position = it.checkItems.indexOf(item)
                        // 4001 sets qualifiedStatus to 2 and 5001 sets it to 1; other codes never
                        // reach here.
                        when (requestCode) {
                            4001 -> item.qualifiedStatus = 2
                            5001 -> item.qualifiedStatus = 1
                        }

                        it.checkItems[position] = item
                    }
                }

                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext)
                        .checkItemListRepository.saveRoomStatus(it)
                }
            }

            setResult(Activity.RESULT_OK)
        }

        // Runs for every request code, not only 4001 and 5001.
        refreshIssueCounts()
        refreshItemStatus()
        contentBinding.rvUndertakeCheckList.adapter?.notifyDataSetChanged()
    }

    class UndertakeCheckItemClickListener(
        private val checkItem: UndertakeCheckItem,
        private val activity: UndertakeCheckHomeActivity
    ) :
        OnItemActionListener<UndertakeCheckItemChild> {
        override fun onItemAction(item: UndertakeCheckItemChild, action: Int) {

            when (action) {
                -1 -> {

                    if (!AppUtils.isNetworkConnected(activity.baseContext)) {
                        activity.toast("请连接网络后重试")
                        return
                    }
                    item.run {
                        UndertakeCheckDetailActivity.launch(
                            activity = activity,
                            relativeId = roomRelationCheckId!!,
                            title = "${parent?.parent?.name}-${parent?.name}-${name}"
                        )
                    }

                }

                0 -> {
                    // Role 4 or a finished room cannot mark fail; pass also blocks role 3.
                    if (activity.currentUser?.roleType == 4 || activity.checkItemStatus?.roomStatus == 4) {
                        return
                    }
                    UndertakeCheckFailActivity.launch(
                        activity = activity,
                        roomName = activity.roomName,
                        checkItem = checkItem,
                        undertakeCheckItemChild = item
                    )
                }

                1 -> {
                    if (activity.currentUser?.roleType == 3 ||
                        activity.currentUser?.roleType == 4 ||
                        activity.checkItemStatus?.roomStatus == 4
                    ) {
                        return
                    }

                    // Items with unsynced data cannot change pass state until synced.
                    if (!item.isSubmitData) {
                        // Status 0 starts a batch pass, status 1 asks to revoke it, and other
                        // values are ignored.
                        when (item.status) {
                            0 -> {
                                UndertakeCheckPassActivity.startBatchPass(
                                    activity = activity,
                                    batchId = activity.batchId,
                                    roomCode = activity.roomCode,
                                    undertakeCheckItemChild = item
                                )
                            }
                            1 -> {
                                activity.confirmRevokePass(item)
                            }
                            else -> {}
                        }
                    } else {
                        activity.toast("请同步检查项状态后重试")
                    }
                }
            }
        }

    }

}
