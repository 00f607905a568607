/*
 * Shows the buildings of one undertake batch, keeps each building's download state in step with
 * the server, and opens a unit or room list for a chosen building. init reads the batch id, wires
 * the toolbar, reset and item-click handlers, then fetches the check template and the per-building
 * status under a loading dialog. Each AloneBuildingBean's buildType, downloadEnable and
 * isDownloading fields are shared by the adapter rows, the item-click branches and the download
 * coroutine, which refreshes the adapter whenever it changes them. Child lists report back through
 * fragmentResultListener, and unInit posts a "build" result when this fragment goes away.
 */
package app.undertake.roomlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import app.choose.ui.ChooseListFragment
import cn.brireno.librarycommon.dialog.ProgressDialog
import cn.brireno.librarycommon.extension.addFragmentForResult
import cn.brireno.librarycommon.extension.popBackStack
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.alone.adapter.BuildChooseAdapter
import cn.brireno.qc.ui.work.undertake.UndertakeActivity
import cn.brireno.qc.ui.work.undertake.helper.UndertakeProblemHelper
import com.brireno.librarydb.bean.alone.AloneBuildingBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import analysis.DatabaseProvider
import app.dialog.HintDialog
import sync.UndertakeSyncListener
import undertake.helper.UndertakeCheckHelper
import app.data.DataManager

class UndertakeBuildListFragment : ChooseListFragment<String, RecyclerView.Adapter<*>>() {

    /**
     * These lazies wait until first use to call requireContext or requireActivity, because those
     * calls throw while the fragment is not attached, and they are still unattached while its
     * fields are initialised.
     */
    private val problemHelperLazy = lazy { UndertakeProblemHelper(requireContext()) }

    private val activityLazy = lazy { requireActivity() as UndertakeActivity }

    private val adapterLazy = lazy { BuildChooseAdapter() }

    private lateinit var batchId: String

    /**
     * This is read once, when the fragment instance is created, so a later change to the current
     * project is not seen here.
     */
    private val projectBean = ProjectFactory.currentProjectBean

    /**
     * The "unit" and "room" results from the child lists opened by startUnitListFragment both lead
     * back to the building chooser. The bundle contents are ignored.
     */
    private val fragmentResultListener = object : FragmentResultListener {
        override fun onFragmentResult(
            requestKey: String,
            result: Bundle
        ) {
            L.i("onFragmentResult requestKey: $requestKey")
            when (requestKey) {
                "unit" -> showBuildChooser()
                "room" -> showBuildChooser()
            }
        }
    }

    private fun showBuildChooser() {
        val bundle = Bundle()
        bundle.putString("type", "build")
        bundle.putString("title", "选择楼栋")
        callActivity(bundle)
    }

    /**
     * The room status fetch finishes before a child fragment is added. haveUnit picks which list
     * is shown: the unit list with request key "unit", or the room list with request key "room".
     * Both get the same batchId, buildCode and buildName arguments.
     */
    private fun startUnitListFragment(build: AloneBuildingBean) {
        withLoadingDialog {
            fetchRoomStatusByBuildCode(batchId, build.banCode)
            if (build.haveUnit) {
                val bundle = Bundle()
                bundle.putString("batchId", batchId)
                bundle.putString("buildCode", build.banCode)
                bundle.putString("buildName", build.banName)
                addFragmentForResult(
                    UndertakeUnitListFragment(),
                    R.id.fl_undertake,
                    bundle,
                    "unit",
                    fragmentResultListener
                )
            } else {
                val bundle = Bundle()
                bundle.putString("batchId", batchId)
                bundle.putString("buildCode", build.banCode)
                bundle.putString("buildName", build.banName)
                addFragmentForResult(
                    UndertakeRoomListFragment(),
                    R.id.fl_undertake,
                    bundle,
                    "room",
                    fragmentResultListener
                )
            }
        }
    }

    private fun downloadBuildProblemList(build: AloneBuildingBean, reset: Boolean) {
        // reset: 控制数据是否置空、不论是否已下载。
        val dialog = ProgressDialog(requireActivity(), "${build.banName}工单数据")
        // The coroutine is created with LAZY start so that none of its work runs until
        // withProgressDialog below starts it. A second call made while isDownloading is true
        // returns at once and leaves the first download to finish.
        val sheduler = async(start = CoroutineStart.LAZY) {
            if (build.isDownloading) return@async
            build.isDownloading = true
            var failed = false
            try {
                // On reset, rows not marked local for this stage, batch and building are deleted
                // off the main thread before the sync runs again.
                if (reset) {
                    build.buildType = 0
                    build.downloadEnable = true
                    withContext(Dispatchers.IO) {
                        val issueApi = DatabaseProvider.getInstance(requireContext()).checkProblemApi()
                        issueApi.deleteNoLocal()
                        issueApi.deleteNoLocalByStageBatch(projectBean!!.proStageCode!!, batchId, build.banCode)
                    }
                }
                UndertakeCheckHelper.getInstance(requireContext()).syncPartAUndertakeIssueList(
                    projectBean!!.proStageCode!!,
                    batchId,
                    build.banCode,
                    object : UndertakeSyncListener() {
                        // The sync can report failure through onFailed without throwing, so the
                        // failed flag is what stops the building from being marked downloaded
                        // below.
                        override suspend fun onFailed(message: String) {
                            failed = true
                            toast(message)
                            dialog.stop(false, 1000L)
                        }

                        override suspend fun onProgress(progress: Int, total: Int) {
                            dialog.setProgress(progress, total)
                        }

                        override suspend fun onSucceed() {
                            dialog.setProgress(1, 1)
                            dialog.stop(true, 1000L)
                        }
                    }
                )
                // Reached once syncPartAUndertakeIssueList returns without throwing; unless it
                // reported a failure, the building is then marked downloaded and its download
                // button is disabled.
                if (!failed) {
                    build.downloadEnable = false
                    build.buildType = 2
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A cancellation comes from the dialog's cancel listener, so it gets no failure
                // toast and does not stop the dialog a second time.
                if (e !is CancellationException) {
                    toast("${build.banName}工单数据下载失败")
                    dialog.stop(false, 1000L)
                }
            } finally {
                // This runs on success, failure and cancellation alike, so the row never stays
                // stuck in the downloading state.
                build.isDownloading = false
                getBuildAdapter().notifyDataSetChanged()
            }
        }
        // Cancelling the dialog clears the flag and redraws the row right away, without waiting
        // for the cancelled coroutine to reach its finally block.
        dialog.setOnCancelListener {
            sheduler.cancel()
            build.isDownloading = false
            getBuildAdapter().notifyDataSetChanged()
        }
        withProgressDialog(dialog) {
            sheduler.start()
            sheduler.await()
        }
    }

    /**
     * Only buildings whose downloadEnable is true are fetched, each without reset. The toast is
     * shown once the loop ends, whatever each download's outcome.
     */
    private fun downloadAllBuilds(list: List<AloneBuildingBean>) {
        for (build in list) {
            if (build.downloadEnable) {
                downloadBuildProblemList(build, false)
            }
        }
        toast("所有楼栋数据已下载")
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return getBuildAdapter()
    }

    override fun onSearch(key: String) {
        TODO("Not yet implemented")
    }

    override fun init() {
        super.init()
        binding.searchEt.visibility = View.GONE
        binding.confirmText.visibility = View.GONE
        // The chooser request is sent before the batch id is checked, so it also runs on the path
        // where the fragment pops itself.
        showBuildChooser()
        batchId = arguments?.getString("batchId").orEmpty()
        // A blank or missing batchId makes the fragment leave straight away. The return skips all
        // of the adapter wiring and loading below.
        if (batchId.isBlank()) {
            toast("批次Id不能为空！")
            popBackStack()
            return
        } else {
            getUndertakeActivity().getToolbarBinding().tvToolbarRightMain.text = getString(R.string.tv_down_build_choose)
            getUndertakeActivity().getToolbarBinding().tvToolbarRightMain.setOnClickListenerWithTrigger {
                if (!AppUtils.isNetworkConnected(requireContext())) {
                    toast("网络异常，请稍后再试...")
                } else {
                    downloadAllBuilds(getBuildAdapter().data)
                }
            }
        }
        getBuildAdapter().setEmptyView(R.layout.layout_nodata)
        // After the user confirms, the row is redrawn as state 0 and then downloaded with reset
        // true, which clears this building's stored non-local data first.
        getBuildAdapter().setResetCallBack(object : BuildChooseAdapter.ResetCallback {
            override fun onResetClick(position: Int, build: AloneBuildingBean) {
                val dialog = HintDialog(requireActivity())
                dialog.show()
                dialog.setHint("该操作将删除本楼栋所有查验数据并重新下载，是否确认重置数据？")
                dialog.setConfirmClickListener {
                    build.buildType = 0
                    getBuildAdapter().setData(position, build)
                    dialog.dismiss()
                    downloadBuildProblemList(build, true)
                }
            }
        })
        // Offline, a tap opens the building's list whatever its state. Online, taps on a building
        // that is downloading are ignored. buildType 0 starts a download, 1 only moves the row
        // back to 0, and any other value opens the list.
        getBuildAdapter().setOnItemClickListener { adapter, _, position ->
            val build = adapter.getItem(position) as AloneBuildingBean
            if (!AppUtils.isNetworkConnected(requireContext())) {
                startUnitListFragment(build)
                return@setOnItemClickListener
            }
            if (build.isDownloading) {
                return@setOnItemClickListener
            }
            when (build.buildType) {
                0 -> {
                    downloadBuildProblemList(build, false)
                }

                1 -> {
                    build.buildType = 0
                    getBuildAdapter().setData(position, build)
                }

                else -> {
                    startUnitListFragment(build)
                }
            }
        }

        // The template is fetched before the building list, and both run under one loading dialog.
        withLoadingDialog {
            fetchCheckTemplateData(batchId)
            checkBuildProblemListStatus(batchId)
        }
    }

    private suspend fun checkBuildProblemListStatus(batchId: String) {
        val list = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(requireContext()).aloneBuildingDao().queryBuildings(batchId)
        }

        // With no stored buildings, only the text of the adapter's empty view is set, and none of
        // the network checks run.
        if (list.isEmpty()) {
            val empView = getBuildAdapter().emptyLayout
            empView?.findViewById<TextView>(R.id.tvNoData)?.text = getString(R.string.tv_nodata)
            return
        } else {
            getBuildAdapter().setList(list)
        }
        // Offline, the rows keep the state read from the database.
        if (!AppUtils.isNetworkConnected(requireContext())) return
        val map = mutableMapOf<Int, Int>()
        // Each async is awaited at once, so the helper calls run one building at a time. The map
        // keys are positions in the adapter data.
        getBuildAdapter().data.forEachIndexed { index, build ->
            val task = async {
                getProblemHelper().needDownloadPartAIssueList(projectBean!!.proStageCode!!, batchId, build.banCode)
            }
            map[index] = task.await()
        }
        for ((key, value) in map) {
            val build = getBuildAdapter().data[key]
            // For example, counts of 3 and 0 for two buildings make the first row state 0 with
            // downloading enabled, and the second row state 2 with downloading disabled.
            if ((value) > 0) {
                build.buildType = 0
                build.downloadEnable = true
            } else {
                build.buildType = 2
                build.downloadEnable = false
            }
            getBuildAdapter().setData(key, build)
        }
    }

    private suspend fun fetchCheckTemplateData(batchId: String) {
        if (!AppUtils.isNetworkConnected(requireContext())) return
        withContext(Dispatchers.IO) {
            val dataManager = DataManager.getInstance(requireContext())
            val response = dataManager.getCjcyBanListCheckItem(batchId)
            // A null body ends the update quietly. A missing stored version record never equals
            // the server's version, so that case always goes on to the download.
            val templateList = response.body ?: return@withContext
            val versionRepository = DatabaseProvider.getInstance(requireContext()).taskRepository()
            val problemVersion = versionRepository.getByBatchId(batchId)
            // Skips the update when the stored version already matches the server version.
            if (problemVersion?.version == templateList.version) return@withContext
            val undertakeCheckHelper = UndertakeCheckHelper.getInstance(requireContext())
            val success = undertakeCheckHelper.downloadCheckTemplateData(templateList)
            // The version is saved only after a successful download, so a failed download is tried
            // again on the next load.
            if (!success) return@withContext
            undertakeCheckHelper.updateCheckTemplateVersionData(templateList)
        }
    }

    override fun unInit() {
        // The empty "build" result is set on the activity's fragment manager before the base class
        // tears the fragment down.
        requireActivity().supportFragmentManager.setFragmentResult("build", Bundle())
        super.unInit()
    }

    override fun getSelected(): String {
        TODO("Not yet implemented")
    }

    /**
     * This does nothing when offline, and then the child list opens without refreshed statuses.
     */
    private suspend fun fetchRoomStatusByBuildCode(batchId: String, buildCode: String) {
        if (!AppUtils.isNetworkConnected(requireContext())) return
        UndertakeCheckHelper.getInstance(requireContext()).getUndertakeCheckItemStatus(batchId, buildCode, null, true)
    }

    companion object

    private fun getUndertakeActivity(): UndertakeActivity {
        return activityLazy.value
    }

    private fun getBuildAdapter(): BuildChooseAdapter {
        return adapterLazy.value
    }

    private fun getProblemHelper() = problemHelperLazy.value
}
