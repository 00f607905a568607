/*
 * Shows the design users stored locally for the current project stage and lets one be picked.
 * Depending on the mode, the pick is either returned to the caller or assigned as the duty person
 * of a design record. init reads the mode, the preselected user id and the record id from the
 * intent, then loads the picture settings, wires the list and queries the database in that order.
 * Item clicks write the selection into the userId, username, position and userCode fields, and the
 * confirm button reads them. In assign mode a successful server call is followed by refetching the
 * record, replacing its local copy, preloading its images and finishing with RESULT_OK.
 */
package cn.brireno.qc.ui.work.design

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.DataManager
import app.data.ResultManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.PicSetBean
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.ui.work.design.adapter.DesignChooseAdapter
import cn.brireno.qc.utils.QcCategory
import com.google.gson.Gson
import com.brireno.librarydb.bean.design.DesignQstAlterBean
import com.brireno.librarydb.bean.design.DesignQstBean
import com.brireno.librarydb.bean.design.DesignUserBean
import kotlinx.android.synthetic.main.activity_design_choose.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class DesignChooseActivity : AppBaseActivity() {

    /**
     * Unfiltered rows from the database; the search filter reads from it and clearing the search
     * shows it again.
     */
    private var userList: MutableList<DesignUserBean>? = null
    /**
     * Also passed as the type argument of the DAO query in loadUserData, so it selects which users
     * are listed as well as what confirming does.
     */
    private var type = 0// 0:选择人员并返回   1:选择负责人
    /**
     * chooseOne is the index of the highlighted row within whichever list is currently shown, or
     * -1.
     */
    private val adapter by lazy { DesignChooseAdapter() }

    /**
     * Empty means nothing chosen, and the confirm button then only shows a hint; seeded from the
     * "userId" extra.
     */
    private var userId: String = "" // 已选择人员id
    private var username: String = "" // 已选择人员名称
    private var position: String = "" // 已选择人员职位（仅用于负责人）
    private var userCode: String = "" // 已选择人员编码
    private var workId: String = "" // 设计记录id（仅用于分配负责人）

    private var picSetJson: String? = null
    /**
     * Entry of the stored picture settings whose category is QcCategory.SJXJ; while null,
     * preloadImages does nothing.
     */
    private var picSet: PicSetBean? = null
    /**
     * Assigned in initRecyclerView, which init runs before loadUserData so the no-data text can be
     * set.
     */
    private var noDataView: TextView? = null

    companion object {
        @JvmStatic
        fun start(activity: FragmentActivity?, type: Int, requestCode: Int, workId: String = "", userId: String = "") {
            val intent = Intent(activity, DesignChooseActivity::class.java)
                .putExtra("type", type)
                .putExtra("userId", userId)
                .putExtra("workId", workId)
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_design_choose
    }

    override fun initOnClickerListener() {
        super.initOnClickerListener()
        tvSure.setOnClickListenerWithTrigger {
            if (userId.isEmpty()) {
                showToast(this, getString(R.string.hint_design_choose))
            } else {
                // Type 0 finishes at once with the chosen user's extras; type 1 finishes only
                // after the server round trip; any other type does nothing.
                if (type == 0) {
                    this.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("userId", userId)
                        putExtra("userShow", username)
                        putExtra("userCode", userCode)
                    })
                    finish()
                } else if (type == 1) { // 分配设计负责人
                    assignDutyUser()
                }
            }
        }
        ivClear.setOnClickListenerWithTrigger {
            edtSearchDesginChoose.setText("")
        }
        edtSearchDesginChoose.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = edtSearchDesginChoose.text.toString()
                if (input.isNotEmpty()) {
                    filterUsers(input)
                } else {
                    // The index is recomputed against the full list, because a filtered index
                    // points elsewhere: a user at index 4 of the full list may be index 0 in a
                    // filtered list.
                    adapter.chooseOne = userList?.indexOfFirst { it.userId == userId } ?: -1
                    adapter.setList(userList)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * 加载人员数据
     */
    private fun loadUserData() {
        launch {
            // The query runs on Dispatchers.IO, and the results are applied to the adapter back in
            // the launching context.
            val list = withContext(Dispatchers.IO) {
                val userDao = DatabaseProvider.getInstance(this@DesignChooseActivity).designUserDao()
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode
                // A missing project or stage code queries with an empty string.
                userDao.getByStageAndType(proStageCode ?: "", type)
            }
            if (list.isNullOrEmpty()) {
                noDataView?.setText(R.string.tv_nodata)
                userList?.clear()
            } else {
                // Fills name, position and code from the preselected row so confirming without
                // tapping sends complete data; if the id is absent, index is -1, getOrNull returns
                // null and the fields stay empty.
                if (userId.isNotEmpty()) {
                    val index = list.indexOfFirst { it.userId == userId }
                    adapter.chooseOne = index
                    list.getOrNull(index)?.let {
                        username = it.username
                        position = it.position
                        userCode = it.userCode
                    }
                }
                userList = list.toMutableList()
            }
            adapter.setList(userList)
        }
    }

    override fun init() {
        type = intent.getIntExtra("type", 0)
        userId = intent.getStringExtra("userId") ?: ""
        workId = intent.getStringExtra("workId") ?: ""
        titleBarLayout.setTitle(getString(R.string.title_design_choose))
        setBackEnable(titleBarLayout)
        loadPicSet()
        initRecyclerView()
        loadUserData()
    }

    private fun loadPicSet() {
        picSetJson = SPHelper.getSP().picSet
        if (!picSetJson.isNullOrEmpty()) {
            // Takes the first entry with the matching category; if none matches, picSet stays
            // null.
            picSet = Gson().fromJson(picSetJson, PicSetListBean::class.java).picList.firstOrNull {
                it.category == QcCategory.SJXJ.code
            }
        }
    }

    /**
     * 分配设计负责人
     */
    private fun assignDutyUser() {
        launch {
            try {
                showLoadingDialog()
                val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                // workId and the selected user's fields are set on the bean, and the whole bean is
                // sent as the JSON body.
                val alterBean = DesignQstAlterBean(3, proStageCode)
                alterBean.workId = workId
                alterBean.dutyUserId = userId
                alterBean.dutyUsername = username
                alterBean.dutyUserPosition = position
                alterBean.dutyUserCode = userCode
                val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), Gson().toJson(alterBean))
                L.i("分配责任人 " + Gson().toJson(alterBean))
                val response = DataManager.getInstance(this@DesignChooseActivity).operateDesign(requestBody)
                // On success the loading dialog stays up until loadDesignQst ends; on failure it
                // is dismissed here and the screen stays open.
                if (ResultManager.checkResult(response, true)) {
                    loadDesignQst(alterBean.workId)
                } else dismissLoadingDialog()
            } catch (e: Exception) {
                ResultManager.handleError(e)
                dismissLoadingDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * 更新本地指定的设计记录
     */
    private fun loadDesignQst(workId: String) {
        launch {
            try {
                // The finally block dismisses the dialog and finishes with RESULT_OK whether or
                // not this refetch succeeds.
                val response = DataManager.getInstance(this@DesignChooseActivity).getDesignDetail(workId)
                if (ResultManager.checkResult(response, true)) {
                    response.body?.run {
                        preloadImages(this)
                        val designQstDao = DatabaseProvider.getInstance(this@DesignChooseActivity).designQstDao()
                        // Deleting by id before inserting leaves a single local copy of the
                        // record.
                        designQstDao.deleteById(this.id) // 覆盖旧的设计记录详情
                        designQstDao.insert(this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun preloadImages(bean: DesignQstBean) {
        picSet?.let {
            // Images are preloaded for status 5 or 6 only when isOpenFinish is set, and for other
            // statuses only when isOpenAll is set. For example, isOpenAll false, status 5 and
            // isOpenFinish true preloads; isOpenAll true, status 6 and isOpenFinish false skips.
            if (it.isOpenAll || bean.status == 5 || bean.status == 6) {
                if (it.isOpenFinish || (bean.status != 5 && bean.status != 6)) {
                    bean.productImgs.forEach { imgUrl -> // 预加载图片
                        GlideImageLoader.preloadImage(this, imgUrl)
                    }
                    // designImgs is nullable and skipped when null, unlike productImgs.
                    bean.designImgs?.forEach { imgUrl -> // 预加载图片
                        GlideImageLoader.preloadImage(this, imgUrl)
                    }
                }
            }
        }
    }

    private fun filterUsers(input: String) {
        val filteredList = mutableListOf<DesignUserBean>()
        userList?.forEach { bean ->
            if (bean.username.contains(input) || bean.position.contains(input)) {
                filteredList.add(bean)
            }
        }
        // When nothing matches, the adapter keeps its current rows and highlight.
        if (filteredList.isNotEmpty()) {
            // The index is relative to the filtered list and is -1 when the selected user is
            // filtered out.
            adapter.chooseOne = filteredList.indexOfFirst { it.userId == userId }
            adapter.setList(filteredList)
        }
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        adapter.setEmptyView(View.inflate(this, R.layout.layout_nodata, null).also {
            noDataView = it.findViewById(R.id.tvNoData)
        })
        adapter.setOnItemClickListener { adapter, _, pos ->
            val clickBean = adapter.getItem(pos) as DesignUserBean
            userId = clickBean.userId
            username = clickBean.username
            position = clickBean.position
            userCode = clickBean.userCode
            this.adapter.chooseOne = pos
            // Every row is redrawn so the previously highlighted row loses its mark.
            this.adapter.notifyDataSetChanged()
        }
    }
}
