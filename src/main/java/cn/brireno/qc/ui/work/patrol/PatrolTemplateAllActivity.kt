/*
 * Shows the single templates of one patrol batch, each with its weight and a score, and opens the
 * check list of a tapped entry. `init` binds a RecyclerView adapter over the shared `templates`
 * list and `scores` map, then `loadTemplates` fills both and refreshes the adapter. Loading reads
 * the batch and its template from the local database on the IO dispatcher. When the network is up,
 * it also fetches scores keyed by single template id. Every activity result triggers another load,
 * and the private suspend helpers delete check items, sync problem rows into the database and
 * upload images to OSS.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerJustBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.DataConvertUtil
import cn.brireno.qc.R
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.qc.net.data.patrol.PatrolScore
import com.brireno.librarydb.bean.patrol.PatrolBatch
import com.brireno.librarydb.bean.patrol.PatrolModifyBean
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolSingleTemplate
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.ObjectRef
import org.json.JSONArray
import org.json.JSONObject

/**
 * All templates of a grouped batch: each single template opens its check-item tree.
 */
class PatrolTemplateAllActivity : BaseActivityV2<RecyclerJustBinding>() {

    companion object {
        @JvmStatic
        fun launch(activity: Activity, batchId: String, requestCode: Int = 100) {
            activity.startActivityForResult(
                Intent(activity, PatrolTemplateAllActivity::class.java).putExtra("batchId", batchId),
                requestCode
            )
        }
    }

    /**
     * Falls back to an empty string when no user id is stored, and is written as the data owner of
     * synced problem rows.
     */
    private val userId = SPHelper.getSP().userId ?: ""
    private var batchId = ""
    private val templates = ArrayList<PatrolSingleTemplate>()
    /**
     * Keyed by `singleTemplateId`; a missing key or a null value both render as "--" in the row
     * text.
     */
    private val scores = HashMap<String, Double?>()
    private lateinit var adapter: CommonAdapter<PatrolSingleTemplate>

    override fun getContentViewBinding(): RecyclerJustBinding = RecyclerJustBinding.inflate(layoutInflater)

    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        setToolbarTitle("巡检模板")
        contentBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter holds the same `templates` instance that `loadTemplates` clears and refills,
        // so only `notifyDataSetChanged` is needed to redraw.
        adapter = CommonAdapter(this, templates, R.layout.item_patrol_list,
            object : CommonAdapter.BaseAdapter<PatrolSingleTemplate>() {
                override fun convertView(view: View, bean: PatrolSingleTemplate, position: Int) {
                    view.findViewById<TextView>(R.id.tvNamePatrol).text = bean.singleTemplateName
                    val score = scores[bean.singleTemplateId]
                    view.findViewById<TextView>(R.id.tvTypePatrol).text =
                        "权重：${DataConvertUtil.formatDouble4(bean.weight)}  得分：${if (score == null) "--" else DataConvertUtil.formatDouble4(score)}"
                    view.findViewById<View>(R.id.cardPatrol).setOnClickListenerWithTrigger {
                        PatrolCheckListActivity.start4(this@PatrolTemplateAllActivity, batchId, bean.singleTemplateId, false)
                    }
                }
            })
        contentBinding.mRecyclerView.adapter = adapter
        loadTemplates()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after every result, whatever the request or result code, so scores changed on
        // the check-list screen show up here.
        loadTemplates()
    }

    private fun loadTemplates() {
        launch {
            try {
                // Null when the batch id matches no stored batch; the list then stays empty and
                // the toolbar keeps its default title.
                val template = withContext(Dispatchers.IO) {
                    val batch = DatabaseProvider.getDatabase(baseContext).patrolBatchDao().getById(batchId)
                    batch?.let { getDetailBody(it) }
                }
                templates.clear()
                template?.singleTemplates?.let { templates.addAll(it) }
                template?.let { setToolbarTitle(it.name) }
                if (AppUtils.isNetworkConnected(baseContext)) {
                    // Without a template the request is sent with an empty template id; each
                    // returned entry overwrites the score for its template id.
                    DataManager.getInstance(baseContext).getSpecialInspectionScores(batchId, template?.id ?: "").body?.forEach {
                        scores[it.templateId] = it.score
                    }
                }
            } catch (e: Exception) {
                // Cancellation is not reported. Any other failure shows its message, or a fallback
                // text when the message is null.
                if (e !is CancellationException) Toast.makeText(this@PatrolTemplateAllActivity, e.message ?: "加载失败", Toast.LENGTH_SHORT).show()
            }
            // Runs after both success and failure, so the cleared or partly filled list is always
            // redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reads the dialog from the reference at click time, so the dialog can be stored in the
     * reference after this listener has been built.
     */
    private class DismissDialogClickListener(private val dialogRef: ObjectRef<ConfirmDialog?>): View.OnClickListener {
        override fun onClick(view: View) {
            dialogRef.element?.dismiss()
        }
    }

    private class DismissDialogClickListener2(private val dialogRef: ObjectRef<ConfirmDialog?>): View.OnClickListener {
        override fun onClick(view: View) {
            dialogRef.element?.dismiss()
        }
    }

    /**
     * Removes one local check item by its id.
     */
    private suspend fun unNormalShutdownBody(problemId: Long) {
        val checkItemDao = DatabaseProvider.getDatabase(baseContext)
                .checkItemDao()
        checkItemDao.deleteById(problemId)
    }

    private suspend fun doProblemBody(problemId: Long) {
        val checkItemDao = DatabaseProvider.getDatabase(baseContext)
                .checkItemDao()
        checkItemDao.deleteById(problemId)
    }

    private suspend fun getDetailBody(patrolBatch: PatrolBatch): PatrolTemplate? {
        val dao = DatabaseProvider.getDatabase(baseContext)
                .patrolTemplateDao()
        return dao.getTemplateById(patrolBatch.templateId)
    }

    /**
     * A null list returns without work. Problems flagged for deletion lose both their detail row
     * and their check items. Every other problem is replaced by delete-then-insert under the
     * current user.
     */
    private suspend fun updateProblemBody(problemsRef: ObjectRef<ArrayList<PatrolProblemDetail>?>) {
        val problems = problemsRef.element ?: return
        for (problem in problems) {
            val id = problem.id
            if (problem.delFlag == true) {
                DatabaseProvider.getDatabase(baseContext)
                        .patrolProblemDetailDao()
                        .deleteById(id)
                DatabaseProvider.getDatabase(baseContext)
                        .checkItemDao()
                        .deleteByProblemId(id)
            } else {
                val dao = DatabaseProvider.getDatabase(baseContext)
                        .patrolProblemDetailDao()
                val bean = dao.getByOwnerAndId(userId, id)
                // A stored problem in status DB2 is not overwritten by an incoming ZX07 one
                if (!(problem.status == "ZX07" && bean?.status == "DB2")) {
                    problem.dataOwner = userId
                    dao.deleteByIdAndOwner(id, userId)
                    dao.insert(problem)
                }
            }
        }
    }

    /**
     * Each selected image is uploaded in order, and only non-empty keys are appended to `ossKeys`,
     * which may already hold earlier keys. All keys are then joined into the score's image field.
     */
    private suspend fun uploadMeasureValueBody(
        selectedImagesRef: ObjectRef<List<String>>,
        ossKeys: MutableList<String>,
        score: ObjectRef<PatrolScore?>
    ) {
        val selectedImages = selectedImagesRef.element
        val ossUtil = OssManager.getInstance(baseContext)
        for (img in selectedImages) {
            val key = ossUtil.uploadFile(img)
            if (key.isNotEmpty()) ossKeys.add(key)
        }

        val allImagePath = StringBuffer()
        // For example, keys ["a","b","c"] produce "a,b,c"; a comma is added after every item
        // except the last index.
        for ((i, item) in ossKeys.withIndex()) {
            if (item.isNotEmpty()) {
                allImagePath.append(item)
                if (i != ossKeys.size - 1) allImagePath.append(",")
            }
        }
        // The score reference must already hold a score, or the `!!` throws.
        score.element!!.imgUrls = allImagePath.toString()
    }

    private suspend fun uploadModifyBody(
        json: JSONObject,
        patrolModifyBean: PatrolModifyBean
    ): Any? {
        // The id and content are written before any branch, so they are present even when the
        // method returns null.
        json.put("id", patrolModifyBean.problemId)
        json.put("content", patrolModifyBean.content)
        // Type 2 copies the processor and company fields from `peopleBean` and returns that bean;
        // a missing bean returns null with no processor fields written.
        if (patrolModifyBean.type == 2) {
            val peopleBean = patrolModifyBean.peopleBean ?: return null
            json.put("processorId", peopleBean.id)
            json.put("processorName", peopleBean.name)
            json.put("processorCode", peopleBean.userCode)
            json.put("providerGuid", peopleBean.companyGuid)
            json.put("providerName", peopleBean.companyName)
            return peopleBean
        } else {
            val jsonArray = JSONArray()
            val images = patrolModifyBean.images
            // Every other type returns `json` itself, because `JSONObject.put` returns its
            // receiver. `imageUrls` is an empty array when there are no images, or else the
            // uploaded URLs in image order.
            return if (images == null) {
                json.put("imageUrls", jsonArray)
            } else {
                val ossUtil = OssManager.getInstance(baseContext)
                for (img in images) {
                    val url = ossUtil.uploadFile(img)
                    jsonArray.put(url)
                }
                json.put("imageUrls", jsonArray)
            }
        }
    }
}
