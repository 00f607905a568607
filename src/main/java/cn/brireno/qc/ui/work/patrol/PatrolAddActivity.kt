/*
 * Creates a new patrol batch or edits an existing one, then posts it to the server. With a batchId
 * it reads the stored batch from the local database and fills the form. For a batch whose
 * downloadStatus is set, it locks every field except the two user pickers. The choices cascade:
 * the method decides which check types are fetched, and the type decides which sections are
 * fetched and cached in sectionMaps. Changing any level clears what depends on it, including both
 * user lists. Users come back from PatrolUserListActivity through onActivityResult, and
 * createBatch turns the form and saved selections into one JSON body for an add or modify request.
 */
package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.core.content.ContextCompat
import analysis.DatabaseProvider
import app.binding.ActivityPatrolAddBinding
import app.data.DataManager
import app.data.ResultManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.SingleChooseDialog
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.dialog.PatrolMonthDialog
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.patrol.PatrolBatch
import com.brireno.librarydb.bean.patrol.PatrolCheckType
import com.brireno.librarydb.bean.patrol.PatrolSection
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class PatrolAddActivity : BaseActivityV2<ActivityPatrolAddBinding>() {
    /**
     * Names of the sections for one type code, rebuilt from sectionMaps each time before they are
     * used.
     */
    private val sectionNames: MutableList<String> = ArrayList()
    /**
     * Check users picked so far. They are sent as checkUsers and shown joined by commas in
     * checkPersonTv.
     */
    private val checkedUsers: MutableList<CheckUser> = java.util.ArrayList()
    /**
     * Copy users, kept the same way as checkedUsers and sent as copyUsers. The ids in each list
     * are shielded when the other list is being picked.
     */
    private val copyedUsers: MutableList<CheckUser> = java.util.ArrayList()

    /**
     * Year and month as strings, set from the month dialog or from a loaded batch. createBatch
     * sends empty strings if they were never set.
     */
    private var assessYear: String? = null
    private var assessMonth: String? = null
    /**
     * Enabled templates, read from the database while this list is empty and reused on later opens
     * of the template picker.
     */
    private val templates: MutableList<PatrolTemplate> = java.util.ArrayList()
    /**
     * Template picked in the dialog, or loaded by id for an edited batch. Its id overrides the
     * batch's stored templateId in the request.
     */
    private var template: PatrolTemplate? = null

    /**
     * Blank means create mode. Otherwise the screen edits that batch and the id goes into the
     * request.
     */
    private var batchId: String? = null
    /**
     * Batch loaded in edit mode, null in create mode. Its type, sectionId and templateId are
     * request fallbacks, and its downloadStatus drives user filtering.
     */
    private var bean: PatrolBatch? = null
    /**
     * Selected section. Both user pickers and createBatch stop with a toast while it is null.
     */
    private var section: PatrolSection? = null
    /**
     * Section lists keyed by check type code, so a type's sections are fetched once while the
     * screen lives.
     */
    private var sectionMaps = HashMap<String, List<PatrolSection>>()
    /**
     * Check types returned for the current method. Their name-to-code pairs turn the type text
     * into the code used for sections and the request.
     */
    private val checkTypes: MutableList<PatrolCheckType> = java.util.ArrayList()

    override fun getContentViewBinding(): ActivityPatrolAddBinding {
        return ActivityPatrolAddBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, batchId: String, requestCode: Int) {
            val intent = Intent(activity, PatrolAddActivity::class.java)
            intent.putExtra("batchId", batchId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The title depends on batchId. In edit mode getDetail fills the form in a coroutine, while
     * the click listeners are set straight away.
     */
    override fun init() {
        batchId = intent.getStringExtra("batchId")
        if (batchId.isNullOrBlank()) {
            setToolbarTitle(getString(R.string.title_patrol_add))
        } else {
            setToolbarTitle("编辑批次")
            getDetail(batchId)
        }
        initOnClickerListener()
    }

    private fun initOnClickerListener() {
        // The type is checked first, then the section, because the user list is scoped by the
        // section code.
        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
            if (contentBinding.tvTypePatrolAdd.text.isEmpty()) {
                toast("请选择巡检类型")
                return@setOnClickListenerWithTrigger
            }
            if (section == null) {
                toast("请选择标段")
                return@setOnClickListenerWithTrigger
            }
            val intent = Intent(this@PatrolAddActivity, PatrolUserListActivity::class.java)
            intent.putExtra("sectionId", section?.code)
            val shieldIds = ArrayList<String>()
            // For a downloaded batch, the users it already had become shielded ids and are left
            // out of the preselected list, so the picker only handles users added later.
            // onActivityResult puts the originals back in front.
            if (bean != null && bean!!.downloadStatus) {
                bean!!.checkUsers?.forEach { shieldIds.add(it.userId) }
                val users = ArrayList<CheckUser>()
                for (user in checkedUsers) {
                    if (!shieldIds.contains(user.id)) {
                        users.add(user)
                    }
                }
                intent.putExtra("checkedUsers", (users as ArrayList<out Parcelable?>).toTypedArray())
            } else {
                intent.putExtra("checkedUsers", (checkedUsers as ArrayList<out Parcelable?>).toTypedArray())
            }

            // The copy users are shielded too. Example: checked users A and B, with A an original
            // of a downloaded batch, give preselected [B] and shieldIds [A plus every copy user
            // id].
            for (item in copyedUsers) {
                shieldIds.add(item.id)
            }
            intent.putExtra("shieldIds", shieldIds)

            // Request code 100 marks a check-user result in onActivityResult.
            startActivityForResult(intent, 100)
        }
        // Works like the check-person picker, with copy users and check users swapped. Its result
        // comes back under request code 200.
        contentBinding.copyPersonTv.setOnClickListenerWithTrigger {
            if (contentBinding.tvTypePatrolAdd.text.isEmpty()) {
                toast("请选择巡检类型")
                return@setOnClickListenerWithTrigger
            }
            if (section == null) {
                toast("请选择标段")
                return@setOnClickListenerWithTrigger
            }
            val intent = Intent(this@PatrolAddActivity, PatrolUserListActivity::class.java)
            intent.putExtra("sectionId", section?.code)
            val shieldIds = ArrayList<String>()
            if (bean != null && bean!!.downloadStatus) {
                bean!!.copyUsers?.forEach { shieldIds.add(it.userId) }
                val users = ArrayList<CheckUser>()
                for (user in copyedUsers) {
                    if (!shieldIds.contains(user.id)) {
                        users.add(user)
                    }
                }
                intent.putExtra("checkedUsers", (users as ArrayList<out Parcelable?>).toTypedArray())
            } else {
                intent.putExtra("checkedUsers", (copyedUsers as ArrayList<out Parcelable?>).toTypedArray())
            }

            for (item in checkedUsers) {
                shieldIds.add(item.id)
            }
            intent.putExtra("shieldIds", shieldIds)
            startActivityForResult(intent, 200)
        }
        contentBinding.tvModePatrolAdd.setOnClickListenerWithTrigger {
            // The order of these labels matches the method codes 1, 2 and 3 used by the dict
            // request and by getDetail.
            val methods = listOf("三方飞检", "城市自检", "物业巡检")
            val wheelDialog = SingleWheelDialog(this@PatrolAddActivity)
            wheelDialog.setItems(methods)
            wheelDialog.selectItem(contentBinding.tvModePatrolAdd.text.toString())
            wheelDialog.setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
                // A new method invalidates the type list, the type, the section and both user
                // lists, so all of them are cleared.
                override fun onDataChoose(s: String, position: Int) {
                    contentBinding.tvModePatrolAdd.text = s
                    contentBinding.tvTypePatrolAdd.text = ""
                    contentBinding.tvSectionPatrolAdd.text = ""
                    section = null
                    checkTypes.clear()
                    clearUserViews()
                }
            })
        }
        contentBinding.tvTypePatrolAdd.setOnClickListenerWithTrigger {
            val method = contentBinding.tvModePatrolAdd.text.toString()
            if (method.isEmpty()) {
                toast("请选择巡检方式")
                return@setOnClickListenerWithTrigger
            }
            showLoadingDialog()
            launch {
                try {
                    // The label maps to 1, 2 or 3, with 2 as the fallback. checkTypes is replaced
                    // only when ResultManager.checkResult accepts the model; otherwise it keeps
                    // its earlier contents.
                    val model = withContext(Dispatchers.IO) {
                        DataManager.getInstance(baseContext).getDictCode("zzxj", when (method) {
                            "三方飞检" -> 1
                            "城市自检" -> 2
                            "物业巡检" -> 3
                            else -> 2
                        })
                    }
                    if (ResultManager.checkResult(model, true)) {
                        checkTypes.clear()
                        checkTypes.addAll(model.body)
                    }

                    val types = ArrayList<String>()
                    for (item in checkTypes) {
                        types.add(item.name)
                    }
                    // The finally block still dismisses the loading dialog after this early
                    // return.
                    if (checkTypes.isEmpty()) {
                        toast("该巡检方式下暂无对应巡检类型")
                        return@launch
                    }
                    val wheelDialog = SingleWheelDialog(this@PatrolAddActivity)
                    wheelDialog.setItems(types)
                    wheelDialog.selectItem(contentBinding.tvTypePatrolAdd.text.toString())
                    wheelDialog.setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
                        override fun onDataChoose(s: String, position: Int) {
                            // Choosing the same type again keeps the section and users. A
                            // different type clears them and refills sectionNames from whatever
                            // sectionMaps already holds for its code.
                            if (contentBinding.tvTypePatrolAdd.text.toString() != s) {
                                contentBinding.tvTypePatrolAdd.text = s
                                contentBinding.tvSectionPatrolAdd.text = ""
                                section = null
                                clearUserViews()
                                loadSectionsByTypeName(s);
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    dismissLoadingDialog()
                }
            }
        }
        contentBinding.tvSectionPatrolAdd.setOnClickListenerWithTrigger {
            val typeName = contentBinding.tvTypePatrolAdd.text.toString()
            if (typeName.isEmpty()) {
                toast("请选择巡检类型")
                return@setOnClickListenerWithTrigger
            }
            // Starts from the loaded batch's type code, so an edited batch can open its sections
            // before checkTypes is fetched. A name match in checkTypes overrides it, and the last
            // match wins.
            var typeCode = bean?.type ?: ""
            for (m in checkTypes) {
                if (m.name == typeName) {
                    typeCode = m.code
                }
            }
            // An empty code is not in the cache, so a fetch is attempted. showSectionDialog then
            // stops with a toast.
            getSections(typeCode)
        }
        contentBinding.tvTimePatrolAdd.setOnClickListenerWithTrigger {
            val dialog = PatrolMonthDialog(this@PatrolAddActivity)
            dialog.show()
            dialog.setOnDateChooseListener(object : PatrolMonthDialog.OnDateChooseListener {
                override fun onDateChoose(year: Int, month: Int) {
                    // The text is the year and month joined with the year and month markers. The
                    // two numbers are also kept separately for the request.
                    contentBinding.tvTimePatrolAdd.text = year.toString() + "年" + month + "月"
                    assessYear = year.toString()
                    assessMonth = month.toString()
                }
            })
        }
        contentBinding.tvTemplatePatrolAdd.setOnClickListenerWithTrigger {
            fetchTemplateData()
        }
        contentBinding.tvUpdatePatrolAdd.setOnClickListenerWithTrigger(600) {
            createBatch()
        }
    }

    /**
     * Users are picked per section, so this runs whenever the method, type or section changes.
     */
    private fun clearUserViews() {
        checkedUsers.clear()
        copyedUsers.clear()
        contentBinding.checkPersonTv.text = ""
        contentBinding.copyPersonTv.text = ""
    }

    /**
     * Resolves the type name to a code through checkTypes; the last match wins, and the code stays
     * empty if nothing matches. Then it refills sectionNames from the cache only, so an uncached
     * code leaves the list empty.
     */
    private fun loadSectionsByTypeName(typeName: String) {
        var typeCode = ""
        for (m in checkTypes) {
            if (m.name == typeName) {
                typeCode = m.code
            }
        }
        sectionNames.clear()
        val sections = sectionMaps[typeCode]
        sections?.let {
            for (i in 0 until it.size) {
                val s = it[i]
                sectionNames.add(s.name)
            }
        }
    }

    /**
     * Builds the wheel from the cached list for typeCode. The chosen position indexes back into
     * that same list, so names and sections line up by index.
     */
    private fun showSectionDialog(typeCode: String) {
        if (typeCode.isEmpty()) {
            toast("请选择巡检类型")
            return
        }
        sectionNames.clear()
        val sections = sectionMaps[typeCode]
        sections?.let {
            for (i in 0 until it.size) {
                val s = it[i]
                sectionNames.add(s.name)
            }
        }
        if (sectionNames.isEmpty()) {
            toast("无标段数据")
            return
        }
        val wheelDialog = SingleWheelDialog(this@PatrolAddActivity)
        wheelDialog.setItems(sectionNames)
        wheelDialog.selectItem(contentBinding.tvSectionPatrolAdd.text.toString())
        wheelDialog.setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
            override fun onDataChoose(s: String, position: Int) {
                contentBinding.tvSectionPatrolAdd.text = s
                sectionMaps[typeCode]?.let {
                    // The bounds check keeps an out-of-range position from throwing. In that case
                    // section keeps its earlier value.
                    if (position < it.size) {
                        section = it[position]
                    }
                }
                // The users are cleared even when the same section is picked again.
                clearUserViews()
            }
        })
    }

    private fun fetchTemplateData() {
        launch {
            var templates: List<PatrolTemplate>? = null
            // The database read happens only while the cached list is empty. A null result leaves
            // the cache empty, and the next tap tries again.
            if (this@PatrolAddActivity.templates.isEmpty()) {
                templates = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolTemplateDao().getEnabledTemplates()
                }
                templates?.let {
                    this@PatrolAddActivity.templates.addAll(it)
                }
            }
            if (this@PatrolAddActivity.templates.isEmpty()) {
                toast("无模板数据")
                return@launch
            }
            val list = ArrayList<String>()
            for (s in this@PatrolAddActivity.templates) {
                list.add(s.name)
            }
            val dialog = SingleChooseDialog(this@PatrolAddActivity)
            // indexOf gives -1 when the text is empty or not in the list, and that value is passed
            // to setItems unchanged.
            val position = try {
                list.indexOf(contentBinding.tvTemplatePatrolAdd.text.toString())
            } catch (e: Exception) {
                0
            }
            dialog.setItems(list, position)
            dialog.setOnDateChooseListener(object : SingleChooseDialog.OnDateChooseListener {
                override fun onDateChoose(s: String) {
                    contentBinding.tvTemplatePatrolAdd.text = s
                    // Matches by name. With duplicate names, the last template wins.
                    for (m in this@PatrolAddActivity.templates) {
                        if (m.name == s) {
                            this@PatrolAddActivity.template = m
                        }
                    }
                }
            })
        }
    }

    /**
     * Checks the network and each required field in order, stopping at the first gap with a toast.
     * Copy users are optional.
     */
    private fun createBatch() {
        if (!AppUtils.isNetworkConnected(this)) {
            toast("当前网络无法新建批次")
            return
        }
        val type = contentBinding.tvTypePatrolAdd.text
        if (type.isEmpty()) {
            toast("请选择巡检类型")
            return
        }
        if (section == null) {
            toast("请选择标段")
            return
        }
        val mode = contentBinding.tvModePatrolAdd.text
        if (mode.isEmpty()) {
            toast("请选择巡检方式")
            return
        }
        val time = contentBinding.tvTimePatrolAdd.text
        if (time.isEmpty()) {
            toast("请选择评估月份")
            return
        }
        val template = contentBinding.tvTemplatePatrolAdd.text
        if (template.isEmpty()) {
            toast("请选择巡检模板")
            return
        }
        val name = contentBinding.nameEt.text
        if (name.isEmpty()) {
            toast("请输入批次名称")
            return
        }
        val personText = contentBinding.checkPersonTv.text
        if (personText.isEmpty()) {
            toast("请选择检查人")
            return
        }

        // isEdit is set before any call that can throw, so the catch block picks the right failure
        // message.
        var isEdit: Boolean = false
        launch {
            try {
                showLoadingDialog()
                val requestJson = JSONObject()
                if (!batchId.isNullOrEmpty()) {
                    isEdit = true
                    requestJson.put("id", batchId)
                }
                // With a current project, each missing field is sent as an empty string. With no
                // project, these keys are left out.
                val cBean = ProjectFactory.currentProjectBean
                if (null != cBean) {
                    requestJson.put("stageCode", if (null != cBean.proStageCode) cBean.proStageCode else "")
                    requestJson.put("stageName", if (null != cBean.projshortname) cBean.projshortname else "")
                    requestJson.put("orgCode", if (null != cBean.orgcode) cBean.orgcode else "")
                    requestJson.put("orgName", if (null != cBean.orgname) cBean.orgname else "")
                    requestJson.put("projectCode", if (null != cBean.projcode) cBean.projcode else "")
                    requestJson.put("projectName", if (null != cBean.parentName) cBean.parentName else "")
                }
                // type, sectionId and templateId first take the loaded batch's value. In create
                // mode that is null, which org.json's put treats as removing the key. A current
                // selection then overwrites it.
                requestJson.put("type", bean?.type)
                for (m in checkTypes) {
                    if (m.name == type) {
                        requestJson.put("type", m.code)
                    }
                }
                requestJson.put("sectionId", bean?.sectionId)
                section?.let {
                    requestJson.put("sectionId", it.code)
                }
                requestJson.put("method", when (mode) {
                    "三方飞检" -> 1
                    "城市自检" -> 2
                    "物业巡检" -> 3
                    else -> 2
                })
                requestJson.put("assessYear", this@PatrolAddActivity.assessYear ?: "")
                requestJson.put("assessMonth", this@PatrolAddActivity.assessMonth ?: "")
                requestJson.put("templateId", bean?.templateId)
                this@PatrolAddActivity.template?.let {
                    requestJson.put("templateId", it.id)
                }
                requestJson.put("name", name)
                if (checkedUsers.size > 0) {
                    val array = JSONArray()
                    for (u in checkedUsers) {
                        val item = JSONObject()
                        item.put("realName", u.name)
                        item.put("userId", u.id)
                        array.put(item)
                    }
                    requestJson.put("checkUsers", array)
                }
                // copyUsers is added only when the list is non-empty; an empty list leaves the key
                // out.
                if (copyedUsers.size > 0) {
                    val array = JSONArray()
                    for (u in copyedUsers) {
                        val item = JSONObject()
                        item.put("realName", u.name)
                        item.put("userId", u.id)
                        array.put(item)
                    }
                    requestJson.put("copyUsers", array)
                }
                // The whole object is sent as a UTF-8 JSON body.
                val body = requestJson.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                val model = if (isEdit) {
                    DataManager.getInstance(baseContext).modifySpecialInspection(body)
                } else {
                    DataManager.getInstance(baseContext).addSpecialInspection(body)
                }
                // Only the code "0000" counts as success. On success the screen sets RESULT_OK and
                // closes; any other code shows the server message and keeps the form.
                if (model.code == "0000") {
                    toast(if (isEdit) "批次编辑成功" else "批次创建成功")
                    setResult(RESULT_OK)
                    finish()
                } else {
                    toast(model.message.toString())
                }
            } catch (e: Exception) {
                toast(if (isEdit) "批次编辑失败" else "批次创建失败")
            } finally {
                // The dismiss is posted with runOnUiThread.
                runOnUiThread { dismissLoadingDialog() }
            }
        }
    }

    /**
     * bean is assigned even when the lookup returns null. In that case the form stays empty under
     * the edit title.
     */
    private fun getDetail(batchId: String?) {
        if (batchId.isNullOrEmpty()) return
        launch {
            try {
                showLoadingDialog()
                var d = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolBatchDao().getById(batchId)
                }
                bean = d
                if (d == null) {
                    return@launch
                }

                // The stored method string "1" to "3" maps back to its label. Any other value
                // shows the code-2 label, matching the fallback used elsewhere.
                contentBinding.tvModePatrolAdd.text = when (d.method) {
                    "1" -> "三方飞检"
                    "2" -> "城市自检"
                    "3" -> "物业巡检"
                    else -> "城市自检"
                }
                contentBinding.tvTypePatrolAdd.text = d.typeName
                contentBinding.tvSectionPatrolAdd.text = d.sectionName
                // getSection runs in its own coroutine. Until it finishes, the section text shows
                // the stored sectionName and section stays null.
                this@PatrolAddActivity.getSection(d.type, d.sectionId)
                contentBinding.tvTimePatrolAdd.text = d.assessYear.toString() + "年" + d.assessMonth + "月"
                assessYear = d.assessYear.toString()
                assessMonth = d.assessMonth.toString()
                contentBinding.tvTemplatePatrolAdd.text = d.templateName
                // The template is loaded by id, so saving without reopening the template picker
                // still carries a template object.
                template = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolTemplateDao().getTemplateById(d.templateId)
                }
                contentBinding.nameEt.setText(d.name)
                contentBinding.nameEt.setSelection(contentBinding.nameEt.length())
                var checkBuilder = StringBuilder()
                // Rebuilds CheckUser entries from the stored users and joins their names with
                // commas between them. Example: three users get a comma after the first two only.
                for (i in 0 until (d.checkUsers?.size ?: 0)) {
                    val bean = d.checkUsers[i]
                    checkedUsers.add(CheckUser(bean.userId, bean.realName))
                    checkBuilder.append(bean.realName)
                    if (i != d.checkUsers.size - 1) {
                        checkBuilder.append(",")
                    }
                }
                contentBinding.checkPersonTv.text = checkBuilder
                var copyBuilder = StringBuilder()
                d.copyUsers?.let {
                    for (i in 0 until it.size) {
                        val bean = d.copyUsers!![i]
                        copyedUsers.add(CheckUser(bean.userId, bean.realName))
                        copyBuilder.append(bean.realName)
                        if (i != d.copyUsers!!.size - 1) {
                            copyBuilder.append(",")
                        }
                    }
                }
                contentBinding.copyPersonTv.text = copyBuilder

                // A downloaded batch keeps only the two user pickers active. The other fields are
                // disabled and greyed with the same color.
                if (d.downloadStatus) {
                    contentBinding.tvTypePatrolAdd.isEnabled = false
                    contentBinding.tvSectionPatrolAdd.isEnabled = false
                    contentBinding.tvModePatrolAdd.isEnabled = false
                    contentBinding.tvTimePatrolAdd.isEnabled = false
                    contentBinding.tvTemplatePatrolAdd.isEnabled = false
                    contentBinding.nameEt.isEnabled = false

                    val color = ContextCompat.getColor(baseContext, R.color.color_8A9590)
                    contentBinding.tvTypePatrolAdd.setTextColor(color)
                    contentBinding.tvSectionPatrolAdd.setTextColor(color)
                    contentBinding.tvModePatrolAdd.setTextColor(color)
                    contentBinding.tvTimePatrolAdd.setTextColor(color)
                    contentBinding.tvTemplatePatrolAdd.setTextColor(color)
                    contentBinding.nameEt.setTextColor(color)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                toast("批次信息加载失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    //指定类型code获取标段id
    private fun getSection(type: String, sectionId: String) {
        // Fetches sections for the stored type under the current stage code and caches them under
        // that type. It then selects the one whose code equals sectionId, so a later section tap
        // opens from the cache. If nothing matches, section stays null and saving asks for a
        // section.
        launch {
            try {
                val model = DataManager.getInstance(baseContext).getZxxjSectionList(SPHelper.getSP().currentStageCode
                        ?: "", type)
                val sections = model.body as MutableList<PatrolSection>?
                if (sections != null) {
                    sectionMaps[type] = sections
                    for (section in sections) {
                        if (section.code == sectionId) {
                            this@PatrolAddActivity.section = section
                            contentBinding.tvSectionPatrolAdd.text = section.name
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure clears the section text, so the type text remains but no section is
                // shown.
                contentBinding.tvSectionPatrolAdd.text = ""
                toast("标段信息加载失败")
            }
        }
    }

    private fun getSections(code: String) {
        // On a cache hit the dialog opens at once. Otherwise the fetched list is cached only when
        // non-null, so a null body leads to another fetch on the next tap.
        if (sectionMaps.containsKey(code)) {
            showSectionDialog(code)
            return
        }
        launch {
            try {
                this@PatrolAddActivity.showLoadingDialog()
                val model = DataManager.getInstance(baseContext).getZxxjSectionList(SPHelper.getSP().currentStageCode
                        ?: "", code)
                val sections = model.body as MutableList<PatrolSection>?
                if (sections != null) {
                    sectionMaps[code] = sections
                }
                showSectionDialog(code)
            } catch (e: Exception) {
                e.printStackTrace()
                toast("标段加载失败")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves both lists and their texts unchanged. A request code of 100
        // fills the check users and 200 fills the copy users.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    // Entries of the "users" array that are not CheckUser are skipped.
                    val users = data.getParcelableArrayExtra("users")
                    val ids = StringBuilder()
                    checkedUsers.clear()

                    val resultUsers = ArrayList<CheckUser>()
                    // For a downloaded batch, the original users were shielded from the picker, so
                    // they are put in front again. Example: original A and picked B and C give
                    // checkedUsers [A, B, C] and the text "A,B,C".
                    if (bean != null && bean!!.downloadStatus) {
                        bean!!.checkUsers?.forEach { resultUsers.add(CheckUser(it.userId, it.realName)) }
                    }
                    users?.forEach {
                        if (it is CheckUser) {
                            resultUsers.add(it)
                        }
                    }
                    // The list was already cleared above, so an empty result leaves no check users
                    // and a blank text.
                    if (resultUsers.isEmpty()) {
                        contentBinding.checkPersonTv.text = ""
                        return
                    }
                    for (i in 0 until resultUsers.size) {
                        val user = resultUsers[i]
                        checkedUsers.add(user)
                        ids.append(user.name)
                        if (i != resultUsers.size - 1) {
                            ids.append(",")
                        }
                    }
                    contentBinding.checkPersonTv.text = ids
                }
            } else if (requestCode == 200) {
                if (data != null) {
                    val users = data.getParcelableArrayExtra("users")
                    val ids = StringBuilder()
                    copyedUsers.clear()

                    val resultUsers = ArrayList<CheckUser>()
                    // Same rule as for check users: a downloaded batch's original copy users come
                    // first, then the picked ones.
                    if (bean != null && bean!!.downloadStatus) {
                        bean!!.copyUsers?.forEach { resultUsers.add(CheckUser(it.userId, it.realName)) }
                    }
                    users?.forEach {
                        if (it is CheckUser) {
                            resultUsers.add(it)
                        }
                    }
                    // An empty result leaves copyedUsers empty and blanks its text.
                    if (resultUsers.isEmpty()) {
                        contentBinding.copyPersonTv.text = ""
                        return
                    }
                    for (i in 0 until resultUsers.size) {
                        val user = resultUsers[i]
                        copyedUsers.add(user)
                        ids.append(user.name)
                        if (i != resultUsers.size - 1) {
                            ids.append(",")
                        }
                    }
                    contentBinding.copyPersonTv.text = ids
                }
            }
        }
    }
}
