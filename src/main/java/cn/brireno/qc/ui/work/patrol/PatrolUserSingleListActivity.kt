/*
 * Lets the user pick one or several people from a patrol section's personnel and returns the picks
 * to the calling screen. The people are grouped under four header rows that expand or collapse.
 * init reads "isSingleMode" and "batchId" from the intent and wires up the adapter, the search box
 * and the commit button. loadData then fetches the section, from the network first and from the
 * local database if that fails. After that, fetchData rebuilds the shared users list that the
 * adapter shows. Tapping a header flips one of the four *Checked flags and rebuilds the list.
 * Tapping a person updates mCheckedUserIds, which survives each rebuild and decides whether that
 * row shows as selected.
 */
package cn.brireno.qc.ui.work.patrol

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityPatrolUserListBinding
import app.data.DataManager
import app.data.ResultManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.ui.work.patrol.adapter.CheckUserAdapter
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.patrol.PatrolSection
import kotlinx.coroutines.launch

class PatrolUserSingleListActivity : BaseActivityV2<ActivityPatrolUserListBinding>() {

    /**
     * Stays null until loadData finishes; while it is null, fetchData adds only the four header
     * rows.
     */
    private var section: PatrolSection? = null

    private lateinit var mAdapter: CheckUserAdapter
    /**
     * Each flag records whether its group header is selected; fetchData adds that group's people
     * under the header only when the flag is true.
     */
    private var supervisorChecked: Boolean = false
    private var contractorChecked: Boolean = false
    private var managerChecked: Boolean = false
    private var flyCheckChecked: Boolean = false
    /**
     * Picks are keyed by userId and kept across fetchData rebuilds, so narrowing the search or
     * collapsing a group does not lose them.
     */
    private var mCheckedUserIds =HashMap<String, CheckUser>()
    /**
     * This same list instance is handed to the adapter in init, and fetchData clears and refills
     * it in place, so it must never be reassigned.
     */
    private val users: MutableList<CheckUser> = mutableListOf()
    /**
     * Any userId in this list is skipped in every group.
     */
    private val excludedUserIds =ArrayList<String?>()
    private var singleMode: Boolean = true


    /**
     * Builds the rows in a fixed order: headers "-1" to "-4", each followed by its filtered
     * members when its flag is set. The keyword filter uses a plain String.contains on realName,
     * which is case-sensitive, and an empty keyword keeps everyone.
     */
    private fun fetchData(keyWord: String) {
        launch {
            users.clear()

            // Header rows carry negative ids so onUserSelected can tell them apart from real
            // people.
            users.add(CheckUser("-1",  "监理单位人员", isSelected = supervisorChecked, isHeader = true))
            if (supervisorChecked) {
                val companyGuid = section?.supervisor?.companyGuid
                section?.supervisor?.users?.forEach { user ->
                    if (excludedUserIds.contains(user.userId)) return@forEach
                    if (keyWord.isNotEmpty() && !user.realName.contains(keyWord)) return@forEach
                    // A stored pick counts for this row only if id, company and type all match.
                    // For example, if "u7" was picked with type 2, the same "u7" shown here as
                    // type 1 stays unselected.
                    val selected = mCheckedUserIds[user.userId]?.let {
                        it.id == user.userId && it.companyGuid == companyGuid && it.type == 1
                    } ?: false
                    users.add(
                        CheckUser(
                            user.userId,
                            user.realName,
                            user.userCode,
                            companyGuid,
                            section?.supervisor?.companyName,
                            selected,
                            type = 1
                        )
                    )
                }
            }

            users.add(CheckUser("-2",  "施工单位人员", isSelected = contractorChecked, isHeader = true))
            if (contractorChecked) {
                val companyGuid = section?.contractor?.companyGuid
                section?.contractor?.users?.forEach { user ->
                    if (excludedUserIds.contains(user.userId)) return@forEach
                    if (keyWord.isNotEmpty() && !user.realName.contains(keyWord)) return@forEach
                    val selected = mCheckedUserIds[user.userId]?.let {
                        it.id == user.userId && it.companyGuid == companyGuid && it.type == 2
                    } ?: false
                    users.add(
                        CheckUser(
                            user.userId,
                            user.realName,
                            user.userCode,
                            companyGuid,
                            section?.contractor?.companyName,
                            selected,
                            type = 2
                        )
                    )
                }

                // Construction companies are listed under the same header as the contractor and
                // also use type 2, each with its own companyGuid.
                section?.constructions?.forEach { construction ->
                    val companyGuid = construction.companyGuid
                    construction.users?.forEach { user ->
                        if (excludedUserIds.contains(user.userId)) return@forEach
                        if (keyWord.isNotEmpty() && !user.realName.contains(keyWord)) return@forEach

                        // 把重复的总包方人员剔除
                        val contractorUser = section?.contractor?.users?.find {
                            // A person is dropped only when the contractor's companyGuid equals
                            // this construction company's guid and the contractor's list holds the
                            // same userId. The same person under a different company is still
                            // listed.
                            user.userId == it.userId && section?.contractor?.companyGuid == companyGuid
                        }
                        if (contractorUser != null) return@forEach


                        val selected = mCheckedUserIds[user.userId]?.let {
                            it.id == user.userId && it.companyGuid == companyGuid && it.type == 2
                        } ?: false

                        users.add(
                            CheckUser(
                                user.userId,
                                user.realName,
                                user.userCode,
                                companyGuid,
                                construction.companyName,
                                selected,
                                type = 2
                            )
                        )
                    }
                }
            }

            users.add(CheckUser("-3",  "管理人员", isSelected = managerChecked, isHeader = true))
            if (managerChecked) {
                section?.mgrUsers?.forEach { user ->
                    if (excludedUserIds.contains(user.userId)) return@forEach
                    if (keyWord.isNotEmpty() && !user.realName.contains(keyWord)) return@forEach
                    val selected = mCheckedUserIds[user.userId]?.let {
                        // Manager rows have no company, so only id and type are compared.
                        // companyGuid is stored as an empty string and position fills the
                        // company-name slot.
                        it.id == user.userId && it.type == 3
                    } ?: false
                    users.add(
                        CheckUser(
                            user.userId,
                            user.realName,
                            user.userCode,
                            "",
                            user.position,
                            selected,
                            type = 3
                        )
                    )
                }
            }

            users.add(CheckUser("-4",  "三方飞检单位人员", isSelected = flyCheckChecked, isHeader = true))
            if (flyCheckChecked) {
                section?.flyCheck?.forEach { flyCheck ->
                    flyCheck.users?.forEach { user ->
                        if (excludedUserIds.contains(user.userId)) return@forEach
                        if (keyWord.isNotEmpty() && !user.realName.contains(keyWord)) return@forEach
                        val selected = mCheckedUserIds[user.userId]?.let {
                            it.id == user.userId && it.companyGuid == flyCheck.companyGuid && it.type == 4
                        } ?: false

                        users.add(
                            CheckUser(
                                user.userId,
                                user.realName,
                                user.userCode,
                                flyCheck.companyGuid,
                                flyCheck.companyName,
                                selected,
                                type = 4
                            )
                        )
                    }
                }
            }
            // A full refresh is used because the whole list was rebuilt rather than edited.
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun loadData(batchId: String) {
        launch {
            try {
                showLoadingDialog()
                // The network call returns null on an error or a rejected result, and only then is
                // the cached section read.
                section = loadDataFromNetwork(batchId) ?: loadDataFromCache(batchId)
            } finally {
                // Runs in finally, so the list is rebuilt (at least the headers) and the dialog is
                // closed even if the cache read throws.
                fetchData("")
                dismissLoadingDialog()
            }
        }
    }

    private suspend fun loadDataFromCache(batchId: String): PatrolSection? {
        return DatabaseProvider.getDatabase(baseContext).patrolSectionDao().getSection(batchId)
    }

    private suspend fun loadDataFromNetwork(batchId: String): PatrolSection? {
        // Every exception is caught and turned into null, so loadData always gets a chance at the
        // cache.
        return try {
            val manager = DataManager.getInstance(baseContext)
            val resultModel = manager.getZxxjUser(batchId)
            if (ResultManager.checkResult(resultModel)) {
                resultModel.body
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun init() {
        setToolbarTitle("选择人员")

        contentBinding.chooseLt.visibility = View.GONE

        // Without the extra, the screen defaults to single selection.
        singleMode = intent.getBooleanExtra("isSingleMode", true)
        val batchId = intent.getStringExtra("batchId")

        mAdapter = CheckUserAdapter(this, users, singleMode)
        mAdapter.setItemChangeListener(object : CheckUserAdapter.OnItemChangeListener {
            override fun onUserSelected(checkUser: CheckUser) {
                // Only the header ids change a flag. Any other row leaves the flags as they are
                // but still triggers a rebuild with the current trimmed search text.
                when (checkUser.id) {
                    "-1" -> supervisorChecked = checkUser.isSelected
                    "-2" -> contractorChecked = checkUser.isSelected
                    "-3" -> managerChecked = checkUser.isSelected
                    "-4" -> flyCheckChecked = checkUser.isSelected
                }
                fetchData(contentBinding.searchEt.text.toString().trim())
            }

            override fun onUserToggled(checkUser: CheckUser) {
                // In single mode the map is cleared before the put, so it holds at most one entry.
                // In multi mode the row's isSelected decides between adding and removing it.
                if (singleMode) {
                    mCheckedUserIds.clear()
                    mCheckedUserIds[checkUser.id] = checkUser
                } else {
                    if (checkUser.isSelected) {
                        mCheckedUserIds[checkUser.id] = checkUser
                    } else {
                        mCheckedUserIds.remove(checkUser.id)
                    }
                }
            }
        })

        contentBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.mRecyclerView.adapter = mAdapter

        contentBinding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clearing the box restores the full list at once; non-empty text is applied only
                // through the keyboard search action below.
                if (contentBinding.searchEt.text.isEmpty()) {
                    fetchData("")
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        contentBinding.searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fetchData(contentBinding.searchEt.text.toString().trim())
                // Returning true marks the search action as handled; any other action returns
                // false and falls through to the default handling.
                return@setOnEditorActionListener true
            }
            false
        }

        contentBinding.commit.setOnClickListenerWithTrigger {
            val intent = Intent()
            if (singleMode) {
                // In single mode the "user" extra is set only if something was picked, so the
                // caller can get RESULT_OK with no user in it.
                if (mCheckedUserIds.size > 0) {
                    val users = mCheckedUserIds.values.toTypedArray()
                    intent.putExtra("user", users[0])
                }
            } else {
                // In multi mode "users" is always set, even as an empty array; the order follows
                // the HashMap, not the order of selection.
                val users = mCheckedUserIds.values.toTypedArray()
                intent.putExtra("users", users)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

        // With no batchId nothing is loaded and fetchData never runs, so the list stays completely
        // empty, without even the headers.
        if (batchId != null) {
            loadData(batchId)
        }
    }

    override fun getContentViewBinding(): ActivityPatrolUserListBinding {
        return ActivityPatrolUserListBinding.inflate(layoutInflater)
    }

}
