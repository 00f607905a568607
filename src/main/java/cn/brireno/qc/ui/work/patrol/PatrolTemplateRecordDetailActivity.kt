/*
 * Shows the recorded result of one patrol check item for a batch and template: the template name
 * as the title, the item name, photos in a four-column grid, a description and the creator with
 * date. init reads the three ids from the intent, then starts three separate coroutines. Two read
 * the local database on the IO dispatcher, and one asks DataManager for the score detail. Each
 * coroutine swallows exceptions, so a failed load just leaves its views unfilled. A RESULT_OK from
 * the measure screen is passed back to this page's caller, and the broadcast receiver registered
 * in init is removed in onDestroy.
 */
package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.GridLayoutManager
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.android.synthetic.main.activity_patrol_template_record_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolTemplateRecordDetailActivity : AppBaseActivity() {
    companion object {

        @JvmStatic
        fun launch(
            context: Activity,
            batchId: String,
            templateId: String,
            checkItemId: String,
            requestCode: Int = 100) {

            // These extra keys must match the ones init reads back.
            val intent = Intent(context, PatrolTemplateRecordDetailActivity::class.java)
                .putExtra("batchId", batchId)
                .putExtra("templateId", templateId)
                .putExtra("checkItemId", checkItemId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_patrol_template_record_detail
    }

    private lateinit var batchId: String
    private lateinit var templateId: String
    private lateinit var checkItemId: String

    private var template: PatrolTemplate? = null

    private lateinit var mPhotoAdapter: PhotoAdapter2
    private val photoUrls = mutableListOf<String>()

    override fun init() {
        // Missing extras become empty strings, so every lateinit id is set before any query uses
        // it.
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        checkItemId = intent.getStringExtra("checkItemId") ?: ""

        setBackEnable(titleBar)
        // The adapter is given photoUrls itself, so getDetail fills that list and then only has to
        // notify the adapter.
        mPhotoAdapter = PhotoAdapter2(this, photoUrls, false)
        photoRv.layoutManager = GridLayoutManager(this, 4)
        photoRv.adapter = mPhotoAdapter
        photoRv.isNestedScrollingEnabled = true
        tsStartInspect.setOnClickListenerWithTrigger {
            PatrolTemplateMeasureActivity.launch(this, batchId, templateId, checkItemId)
        }
        // The three loads do not depend on each other and may finish in any order.
        fetchTemplateDetail()
        fetchCheckItemDetail()
        getDetail()

        registerUpdateReceiver()
    }

    private fun fetchTemplateDetail() {
        launch {
            try {
                template = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(this@PatrolTemplateRecordDetailActivity).patrolTemplateDao().getTemplateById(templateId)
                }
                // The title changes only when a template with this id is found.
                template?.let { titleBar.setTitle(it.name) }

            } catch (ignored: Exception) {
            }
        }
    }

    private fun fetchCheckItemDetail() {
        launch {
            try {
                val detail = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(this@PatrolTemplateRecordDetailActivity).patrolCheckItemDao().getCheckItem(templateId, checkItemId)
                } ?: return@launch
                itemNameTv.text = detail.name

            } catch (ignored: Exception) {
            }
        }
    }

    private fun getDetail() {
        launch {
            try {
                val result = DataManager.getInstance(this@PatrolTemplateRecordDetailActivity).getSpecialInspectionScoreDetail(batchId, templateId, checkItemId)
                // Only code "0000" counts as success; any other code leaves the photo, description
                // and person views untouched.
                if (result.code == "0000") {
                    val patrolScore = result.body
                    // imgUrls is a comma-separated string and empty pieces are skipped, so
                    // "a.jpg,,b.jpg," adds two URLs.
                    patrolScore?.imgUrls?.split(",")?.forEach {
                        if (it.isNotEmpty()) {
                            photoUrls.add(it)
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged()

                    val content = patrolScore?.content
                    // Null or empty content shows "--".
                    descTv.run { if (content.isNullOrEmpty()) this.text = "--" else this.text = content }

                    personTv.text = "${patrolScore?.createUser} ${patrolScore?.createDate}"
                }
            } catch (ignored: Exception) {

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result, whatever its request code, is forwarded to the caller, and this page
        // closes.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Closes this page when patrol data has been updated elsewhere
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@PatrolTemplateRecordDetailActivity.finish()
        }
    }

    private fun registerUpdateReceiver() {
        val filter = IntentFilter()
        // Either of these two actions triggers the receiver.
        filter.addAction("cn.brireno.qc.patrol.update")
        filter.addAction("cn.brireno.qc.patrol.question.update")
        registerReceiver(mReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with registerUpdateReceiver, which init calls.
        unregisterReceiver(mReceiver)
    }
}
