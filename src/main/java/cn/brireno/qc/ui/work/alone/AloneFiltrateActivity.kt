/*
 * Lets the user pick filters for a list of questions (status codes, chosen check items, a time
 * ordering mode and chosen rectification providers) and returns them to the caller as intent
 * extras. The caller starts it through launch with the previous filter as a JSON string, which
 * init parses into filtrateBean. init also loads the room's questions on an IO dispatcher, and
 * applyFilter then restores the previous choices. Chips for check items and providers are labelled
 * from those questions. Clicks route through onClick, which edits the shared selection fields and
 * view states. The confirm button packs them into the result.
 */
package cn.brireno.qc.ui.work.alone

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.brireno.librarycommon.base.BaseActivity
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.net.data.FilterCheckBean
import cn.brireno.qc.net.data.QstFiltrateBean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.alone.AloneQuestionBean

import analysis.DatabaseProvider

import app.dialog.BottomListDialog

import typetoken.TypeTokenHelper

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.android.synthetic.main.activity_alone_qst_filtrate.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AloneFiltrateActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Sends the caller's serialized filter as the "qstFiltrateBean" extra and starts for a
         * result, so the choices come back through setResult in onClick under the same
         * requestCode.
         */
        @JvmStatic
        fun launch(context: Activity, qstFiltrateBean: String?, requestCode: Int) {
            val intent = Intent(context, AloneFiltrateActivity::class.java).putExtra("qstFiltrateBean", qstFiltrateBean)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Parsed from the launch extra in init; it stays null when the extra is absent or not valid
     * JSON, and applyFilter then does nothing.
     */
    private var filtrateBean: QstFiltrateBean? = null

    //筛选的问题状态
    private var qstStates: ArrayList<String> = arrayListOf()
    /**
     * Check-item mode: 0 means all items, 1 means only the ids in checkedIds; the reset and select
     * helpers below keep it in step with tvAllCheck and tvCheckOne.
     */
    private var checkMode = 0
    /**
     * Time mode 0 to 3, mapped to the four time views by setTimeSelected.
     */
    private var timeMode = 0
    /**
     * Provider mode with the same 0/1 meaning as checkMode, paired with checkedDeps.
     */
    private var depMode = 0

    private var batchId: String = ""
    private var category: String = ""
    private var roomCode: String = ""

    /**
     * Filled by loadRoomQuestions; supplies the labels for restored chips and the options offered
     * by both dialogs.
     */
    private var questions: List<AloneQuestionBean> = arrayListOf()

    /**
     * Holds checkDetails.descId values of the chosen check items; checkedDeps holds providerName
     * values.
     */
    private val checkedIds = mutableListOf<String>()
    private val checkedDeps = mutableListOf<String>()

    override fun getLayoutID(): Int {
        return R.layout.activity_alone_qst_filtrate
    }

    /**
     * Returns check-item filtering to "all": clears the ids, removes every chip and hides the
     * add-more row.
     */
    private fun resetCheckSelection() {
        checkMode = 0
        tvAllCheck.isSelected = true
        tvCheckOne.isSelected = false
        rlAddMoreCheck.visibility = View.GONE
        checkedIds.clear()
        llCheckList.removeAllViews()
    }

    private fun resetDepSelection() {
        depMode = 0
        tvAllDep.isSelected = true
        tvDepOne.isSelected = false
        checkedDeps.clear()
        rlAddMoreDep.visibility = View.GONE
        llDepList.removeAllViews()
    }

    /**
     * Switches to "chosen providers" without touching existing chips, so more can be added through
     * the dialog.
     */
    private fun selectDepMode() {
        depMode = 1
        tvAllDep.isSelected = false
        tvDepOne.isSelected = true
        rlAddMoreDep.visibility = View.VISIBLE
    }

    private fun selectCheckMode() {
        checkMode = 1
        tvAllCheck.isSelected = false
        tvCheckOne.isSelected = true
        rlAddMoreCheck.visibility = View.VISIBLE
    }

    /**
     * The DAO query runs inside withContext(Dispatchers.IO), and applyFilter runs only after it
     * returns, so restored chips can find their labels in questions.
     */
    private fun loadRoomQuestions() {
        launch {
            questions = withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getInstance(this@AloneFiltrateActivity).aloneQuestionDao()
                dao.queryQuestionsByBatch(batchId, category, roomCode)
            }
            applyFilter()
        }
    }

    /**
     * Copies the saved filter into the fields and views. checkMode and depMode are overwritten
     * again below by the reset or select call, chosen by whether ids or deps are present.
     */
    private fun applyFilter() {
        val bean = filtrateBean ?: return

        // Clears the highlight of the current timeMode before timeMode is replaced, so only the
        // restored mode ends up selected by the last call.
        setTimeSelected(timeMode, false)

        //问题状态筛选
        qstStates = bean.qstStates
        //检查项筛选
        checkMode = bean.qstCheck
        timeMode = bean.qstTime
        depMode = bean.qstDep

        val ids = bean.checkIds
        if (ids.isNullOrEmpty()) {
            resetCheckSelection()
        } else {
            selectCheckMode()

            // The type comes from a TypeToken subclass; when TypeTokenHelper.shouldUseRawType
            // accepts the parameterized type its raw type is used, otherwise the normalized type
            // is used.
            val tokenType = CheckIdsTypeToken().type
            val type: Type = if (tokenType is ParameterizedType && TypeTokenHelper.shouldUseRawType(tokenType)) {
                tokenType.rawType
            } else {
                TypeTokenHelper.normalizeType(tokenType)
            }
            // checkIds is JSON of the same ResponseModel shape the confirm branch of onClick
            // writes, so the id list sits in body.
            val response: ResponseModel<List<String>> = Gson().fromJson(ids, type)
            checkedIds.clear()
            checkedIds.addAll(response.body!!)
            // Each saved id gets a chip only if some loaded question has that descId. The label
            // joins partName, itemName and descName with dashes, for example "Wall-Paint-Crack".
            checkedIds.forEach { id ->
                val content = questions.find { question -> question.checkDetails.descId == id }
                content?.let {
                    addCheckChip("${content.checkDetails.partName}-${content.checkDetails.itemName}-${content.checkDetails.descName}", id)
                }
            }
        }

        val deps = bean.checkDeps
        if (deps.isNullOrEmpty()) {
            resetDepSelection()
        } else {
            selectDepMode()

            val tokenType = CheckDepsTypeToken().type
            val type: Type = if (tokenType is ParameterizedType && TypeTokenHelper.shouldUseRawType(tokenType)) {
                tokenType.rawType
            } else {
                TypeTokenHelper.normalizeType(tokenType)
            }
            // Parsed like the check ids; a provider gets a chip only if some loaded question still
            // has that providerName.
            val response: ResponseModel<List<String>> = Gson().fromJson(deps, type)
            checkedDeps.clear()
            checkedDeps.addAll(response.body!!)
            checkedDeps.forEach { dep ->
                val content = questions.find { question -> question.providerName == dep }
                content?.let {
                    addDepChip(content.providerName, content.providerName)
                }
            }
        }

        // With no saved states only tvAllState is highlighted. Otherwise each known code lights
        // its view, so ["5400","51"] selects tvPending and tvPass and clears tvAllState.
        if (qstStates.isEmpty()) {
            tvAllState.isSelected = true
            tvPending.isSelected = false
            tvInHand.isSelected = false
            tvPass.isSelected = false
            tvCancel.isSelected = false
            tvOutHand.isSelected = false
        } else {
            qstStates.forEach {
                tvAllState.isSelected = false
                when (it) {
                    "5400" -> tvPending.isSelected = true
                    "50" -> tvInHand.isSelected = true
                    "51" -> tvPass.isSelected = true
                    "52" -> tvCancel.isSelected = true
                    "53" -> tvOutHand.isSelected = true
                }
            }
        }

        setTimeSelected(timeMode, true)

    }

    /**
     * Sets one time view's selection; callers clear the old mode first and then set the new one.
     * Values outside 0 to 3 change nothing.
     */
    private fun setTimeSelected(mode: Int, isSelected: Boolean) {
        when (mode) {
            0 -> tvAllTime.isSelected = isSelected
            1 -> tvInTime.isSelected = isSelected
            2 -> tvOutTimeDesc.isSelected = isSelected
            3 -> tvOutTimeAsc.isSelected = isSelected
        }
    }

    /**
     * Restores the defaults: every state, all check items, time mode 0 and all providers. init
     * runs it before any saved filter is applied.
     */
    private fun resetAllFilters() {
        qstStates.clear()
        tvAllState.isSelected = true
        tvPending.isSelected = false
        tvInHand.isSelected = false
        tvPass.isSelected = false
        tvCancel.isSelected = false
        tvOutHand.isSelected = false
        //检查项筛选
        resetCheckSelection()
        setTimeSelected(timeMode, false)
        timeMode = 0
        setTimeSelected(timeMode, true)
        resetDepSelection()
    }

    /**
     * With no questions loaded there is nothing to offer, so it toasts and falls back to all check
     * items.
     */
    private fun showCheckDialog() {
        if (questions.isEmpty()) {
            showToast(this, "暂无检查项，请稍后再试")
            resetCheckSelection()
            return
        }

        launch {
            val bottomListDialog = BottomListDialog(this@AloneFiltrateActivity)
            bottomListDialog.show()

            // Builds one entry per descId not yet chosen; contains relies on FilterCheckBean's
            // equality to skip repeated entries.
            val filterList = mutableListOf<FilterCheckBean>()
            questions.forEach {
                val id = it.checkDetails.descId
                if (!checkedIds.contains(id)) {
                    val name = "${it.checkDetails.partName}-${it.checkDetails.itemName}-${it.checkDetails.descName}"
                    val filterCheckBean = FilterCheckBean(id, name)
                    if (!filterList.contains(filterCheckBean)) {
                        filterList.add(filterCheckBean)
                    }
                }
            }

            val names = mutableListOf<String>()
            // The dialog shows names sorted by name; the listener sorts filterList the same way
            // again, so a shown index maps back to its id. For filterList [B, A] the names are [A,
            // B], and index 1 resolves to B's id.
            filterList.sortedBy { it.name }.forEach { names.add(it.name) }
            bottomListDialog.setData(names)
            bottomListDialog.setListener(object : BottomListDialog.OnItemChooseListener {
                override fun onItemChoose(position: String, index: Int) {
                    val id = filterList.sortedBy { it.name }[index].id
                    if (!checkedIds.contains(id)) {
                        checkedIds.add(id)
                        addCheckChip(position, id)
                        // names.size is the count offered when the dialog opened; if only one
                        // option was offered, choosing it leaves nothing to add, so the add-more
                        // row is hidden.
                        if (names.size == 1) {
                            rlAddMoreCheck.visibility = View.GONE
                        }
                    }
                    bottomListDialog.dismiss()
                }
            })

            // Closing the dialog with no id chosen, for example after tvCheckOne with nothing
            // picked, drops back to "all" mode.
            bottomListDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    if (checkedIds.isEmpty()) {
                        resetCheckSelection()
                    }
                }
            })
        }
    }

    /**
     * Inflates one removable chip into llCheckList; id is what its delete button removes from
     * checkedIds.
     */
    private fun addCheckChip(name: String?, id: String) {
        val checkChip = View.inflate(this, R.layout.item_check_qst_filtrate, null)
        val ivDelQstFiltrate = checkChip.findViewById<ImageView>(R.id.ivDelQstFiltrate)
        val tvShowQstFiltrate = checkChip.findViewById<TextView>(R.id.tvShowQstFiltrate)

        tvShowQstFiltrate.text = name

        // Deleting a chip makes one option available again, so the add-more row is shown. Removing
        // the last chip resets to all check items.
        ivDelQstFiltrate.setOnClickListenerWithTrigger {
            checkedIds.remove(id)
            llCheckList.removeView(checkChip)
            if (rlAddMoreCheck.visibility == View.GONE) {
                rlAddMoreCheck.visibility = View.VISIBLE
            }

            if (checkedIds.isEmpty()) {
                resetCheckSelection()
            }
        }

        llCheckList.addView(checkChip)
    }

    private fun showDepDialog() {
        if (questions.isEmpty()) {
            showToast(this, "暂无整改单位，请稍后再试")
            resetDepSelection()
            return
        }

        launch {
            val bottomListDialog = BottomListDialog(this@AloneFiltrateActivity)
            bottomListDialog.show()

            // Collects provider names not yet chosen; distinct and sorted below give the dialog's
            // option order, which sortedDeps[index] relies on.
            val deps = mutableListOf<String>()
            questions.forEach {
                if (!checkedDeps.contains(it.providerName)) {
                    deps.add(it.providerName)
                }
            }

            val distinctDeps = deps.distinct()
            val sortedDeps = distinctDeps.sorted()
            // When every provider is already chosen it toasts and closes. That dismiss happens
            // before the dismiss listener is attached, so the current mode and chips stay as they
            // are.
            if (sortedDeps.isEmpty()) {
                showToast(this@AloneFiltrateActivity, "暂无整改单位")
                bottomListDialog.dismiss()
                return@launch
            }

            bottomListDialog.setData(sortedDeps as MutableList<String>)
            bottomListDialog.setListener(object : BottomListDialog.OnItemChooseListener {
                override fun onItemChoose(position: String, index: Int) {
                    val dep = sortedDeps[index]
                    if (!checkedDeps.contains(dep)) {
                        checkedDeps.add(dep)
                        addDepChip(position, dep)
                        // distinctDeps.size is the number of options shown; if it was one, the
                        // single pick exhausts them and the add-more row is hidden.
                        if (distinctDeps.size == 1) {
                            rlAddMoreDep.visibility = View.GONE
                        }
                    }
                    bottomListDialog.dismiss()
                }
            })

            // Reverts to all providers if the dialog closes with none chosen.
            bottomListDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    if (checkedDeps.isEmpty()) {
                        resetDepSelection()
                    }
                }
            })
        }
    }

    /**
     * Same chip layout as addCheckChip, but it edits checkedDeps and llDepList.
     */
    private fun addDepChip(name: String?, dep: String) {
        val checkChip = View.inflate(this, R.layout.item_check_qst_filtrate, null)
        val ivDelQstFiltrate = checkChip.findViewById<ImageView>(R.id.ivDelQstFiltrate)
        val tvShowQstFiltrate = checkChip.findViewById<TextView>(R.id.tvShowQstFiltrate)

        tvShowQstFiltrate.text = name

        // Removing a provider chip re-enables adding and resets to all providers when none remain.
        ivDelQstFiltrate.setOnClickListenerWithTrigger {
            checkedDeps.remove(dep)
            llDepList.removeView(checkChip)
            if (rlAddMoreDep.visibility == View.GONE) {
                rlAddMoreDep.visibility = View.VISIBLE
            }

            if (checkedDeps.isEmpty()) {
                resetDepSelection()
            }
        }

        llDepList.addView(checkChip)
    }

    /**
     * Order matters: defaults first, then the saved filter is parsed, its query keys are copied,
     * and loadRoomQuestions later calls applyFilter on top of the defaults.
     */
    override fun init() {
        tabFiltrate.setTitle(getString(R.string.title_alone_qst_filtrate))
        tabFiltrate.setSubTitle(getString(R.string.tv_reset_alone_qst_filtrate))
        tabFiltrate.subLeftIv.visibility = View.VISIBLE

        resetAllFilters()

        // Gson returns null for a null extra, and malformed JSON throws and is caught; either way
        // filtrateBean ends up null.
        filtrateBean = try {
            Gson().fromJson(intent.getStringExtra("qstFiltrateBean"), QstFiltrateBean::class.java)
        } catch (e: Exception) {
            null
        }

        // Only the query keys are taken here; the remaining saved choices are applied by
        // applyFilter once questions arrive.
        filtrateBean?.let {
            setTimeSelected(timeMode, false)
            batchId = it.batchId
            category = it.category
            roomCode = it.roomCode
        }

        loadRoomQuestions()
    }

    override fun initOnClickerListener() {
        super.initOnClickerListener()

        tabFiltrate.setOnTitleBarClickListener(object : TitleBar.TitleBarClickListener() {
            override fun onLeftImageClicked() {
                onBackPressed()
            }

            // Closes this screen and asks homeProvider to restart the main activity.
            override fun onLeftSubImageClicked() {
                super.onLeftSubImageClicked()
                finish()
                homeProvider.restartMainActivity(this@AloneFiltrateActivity)
            }

            // The title bar's right button resets every filter.
            override fun onRightBtnClicked() {
                //重置
                resetAllFilters()
            }
        })
        //问题状态筛选
        tvAllState.setOnClickListenerWithTrigger(this)
        tvPending.setOnClickListenerWithTrigger(this)
        tvInHand.setOnClickListenerWithTrigger(this)
        tvPass.setOnClickListenerWithTrigger(this)
        tvCancel.setOnClickListenerWithTrigger(this)
        tvOutHand.setOnClickListenerWithTrigger(this)
        //检查项筛选
        tvAllCheck.setOnClickListenerWithTrigger(this)
        tvCheckOne.setOnClickListenerWithTrigger(this)
        tvCheckLabel.setOnClickListenerWithTrigger(this)
        rlAddMoreCheck.setOnClickListenerWithTrigger(this)
        tvAllTime.setOnClickListenerWithTrigger(this)
        tvInTime.setOnClickListenerWithTrigger(this)
        tvOutTimeDesc.setOnClickListenerWithTrigger(this)
        tvOutTimeAsc.setOnClickListenerWithTrigger(this)
        //整改单位筛选
        tvAllDep.setOnClickListenerWithTrigger(this)
        tvDepLabel.setOnClickListenerWithTrigger(this)
        tvDepOne.setOnClickListenerWithTrigger(this)
        rlAddMoreDep.setOnClickListenerWithTrigger(this)
        //确认
        tvSureAloneQstFiltrate.setOnClickListenerWithTrigger(this)
    }

    /**
     * All filter views and the confirm button share this dispatcher, registered in
     * initOnClickerListener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAllState -> {
                // Choosing "all states" empties qstStates and clears each specific state; clicking
                // it while already selected does nothing.
                if (!tvAllState.isSelected) {
                    qstStates.clear()
                    tvAllState.isSelected = true
                    tvPending.isSelected = false
                    tvInHand.isSelected = false
                    tvPass.isSelected = false
                    tvCancel.isSelected = false
                    tvOutHand.isSelected = false
                }
            }
            // Each state view toggles its own code in qstStates and clears tvAllState when it is
            // turned on. Selecting tvPending and then tvPass gives ["5400","51"], and a second tap
            // on tvPending leaves ["51"].
            R.id.tvPending -> {
                if (tvPending.isSelected) {
                    qstStates.remove("5400")
                } else {
                    tvAllState.isSelected = false
                    qstStates.add("5400")
                }
                tvPending.isSelected = !tvPending.isSelected
            }
            R.id.tvInHand -> {
                if (tvInHand.isSelected) {
                    qstStates.remove("50")
                } else {
                    tvAllState.isSelected = false
                    qstStates.add("50")
                }
                tvInHand.isSelected = !tvInHand.isSelected
            }
            R.id.tvPass -> {
                if (tvPass.isSelected) {
                    qstStates.remove("51")
                } else {
                    tvAllState.isSelected = false
                    qstStates.add("51")
                }
                tvPass.isSelected = !tvPass.isSelected
            }
            R.id.tvCancel -> {
                if (tvCancel.isSelected) {
                    qstStates.remove("52")
                } else {
                    tvAllState.isSelected = false
                    qstStates.add("52")
                }
                tvCancel.isSelected = !tvCancel.isSelected
            }
            R.id.tvOutHand -> {
                if (tvOutHand.isSelected) {
                    qstStates.remove("53")
                } else {
                    tvAllState.isSelected = false
                    qstStates.add("53")
                }
                tvOutHand.isSelected = !tvOutHand.isSelected
            }
            R.id.tvAllCheck -> {
                resetCheckSelection()
            }
            // Switches to chosen-items mode and opens the picker at once; if nothing is picked,
            // the dismiss listener reverts to all.
            R.id.tvCheckOne -> {
                selectCheckMode()
                showCheckDialog()
            }
            R.id.rlAddMoreCheck -> {
                showCheckDialog()
            }
            // Each time option clears the previous highlight, stores its mode number and
            // highlights itself, so exactly one time view stays selected.
            R.id.tvAllTime -> {
                setTimeSelected(timeMode, false)
                timeMode = 0
                setTimeSelected(timeMode, true)
            }
            R.id.tvInTime -> {
                setTimeSelected(timeMode, false)
                timeMode = 1
                setTimeSelected(timeMode, true)
            }
            R.id.tvOutTimeDesc -> {
                setTimeSelected(timeMode, false)
                timeMode = 2
                setTimeSelected(timeMode, true)
            }
            R.id.tvOutTimeAsc -> {
                setTimeSelected(timeMode, false)
                timeMode = 3
                setTimeSelected(timeMode, true)
            }
            R.id.tvAllDep -> {
                resetDepSelection()
            }
            R.id.tvDepOne -> {
                selectDepMode()
                showDepDialog()
            }
            R.id.rlAddMoreDep -> {
                showDepDialog()
            }
            // Returns the states list, the two modes and the time mode. Id and provider lists are
            // added only in mode 1, each wrapped as ResponseModel("0", "", false, list) JSON, the
            // shape applyFilter parses.
            R.id.tvSureAloneQstFiltrate -> {
                val intent = Intent()
                intent.putStringArrayListExtra("qstState", qstStates)
                intent.putExtra("qstCheck", checkMode)
                //问题检查项，多选
                if (checkMode == 1) {
                    val checkIds = ResponseModel("0", "", false, checkedIds)
                    intent.putExtra("checkIds", Gson().toJson(checkIds))
                }
                intent.putExtra("qstTime", timeMode)
                intent.putExtra("qstDep", depMode)
                if (depMode == 1) {
                    val checkDeps = ResponseModel("0", "", false, checkedDeps)
                    intent.putExtra("checkDeps", Gson().toJson(checkDeps))
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * After the superclass handles the back press, RESULT_CANCELED is set as this screen's result.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * Subclassing TypeToken keeps the generic ResponseModel<List<String>> type at runtime for
     * Gson; applyFilter reads it through type.
     */
    private class CheckIdsTypeToken : TypeToken<ResponseModel<List<String>>>()

    private class CheckDepsTypeToken : TypeToken<ResponseModel<List<String>>>()

}
