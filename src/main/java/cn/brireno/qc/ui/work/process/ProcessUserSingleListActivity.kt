/*
 * Shows a selectable list of people for one process section, grouped under header rows that expand
 * or collapse, and returns the chosen person or people to the caller. init reads the launch
 * extras, wires the adapter callbacks, the search box and the commit button, then starts
 * loadPersonData. loadPersonData fetches the section over the network or from the local database,
 * along with recently chosen users, off the main coroutine context. Header toggles, searches and
 * finished loads all go through refreshList, which rebuilds displayUsers from the section and the
 * shared mCheckedUserIds map. Selection lives in that map, keyed by user id, so it survives every
 * rebuild, and commit packs it into the result intent.
 */
package cn.brireno.qc.ui.work.process

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.ui.work.patrol.adapter.CheckUserAdapter
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.process.ProcessSection
import com.brireno.librarydb.bean.process.ProcessSectionUser
import analysis.DatabaseProvider
import app.binding.ActivityPatrolUserListBinding
import app.data.DataManager
import app.data.ResultManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Header rows use the ids "-1" to "-4", and the item callback maps each one back to its group
 * flag.
 */
class ProcessUserSingleListActivity : BaseActivityV2<ActivityPatrolUserListBinding>() {
    private lateinit var mAdapter: CheckUserAdapter
    /**
     * All four expand flags start false, so until a header is tapped each group shows only its
     * header row.
     */
    private var showHistory = false
    private var showConstructions = false
    private var showSupervisions = false
    private var showManager = false
    /**
     * Keyed by user id only, so a second entry with the same id but another company replaces the
     * first.
     */
    private var mCheckedUserIds = HashMap<String, CheckUser>()
    /**
     * The adapter holds this same list instance, which is why every rebuild clears and refills it
     * instead of replacing it.
     */
    private val displayUsers = mutableListOf<CheckUser>()
    /**
     * Stays null until loadPersonData finishes; a refreshList before then adds only header rows.
     */
    private var section: ProcessSection? = null
    val allUsers = mutableListOf<ProcessSectionUser>()
    val recentUsers = mutableListOf<ProcessSectionUser>()
    private val excludedIds = mutableListOf<String>()
    private var singleMode = true
    private var showHistoryTab = false

    /**
     * Picks which groups refreshList builds; the default of 1 is replaced by the "roleType" extra
     * when present.
     */
    var roleType = 1

    override fun init() {
        val stageCode = intent.getStringExtra("stageCode")
        val processItemId = intent.getStringExtra("id")
        val sectionId = if (processItemId.isNullOrBlank()) {
            intent.getStringExtra("sectionId")
        } else {
            null
        }
        singleMode = intent.getBooleanExtra("isSingleMode", true)
        showHistoryTab = intent.getBooleanExtra("showHistoryTab", false)
        roleType = intent.getIntExtra("roleType", roleType)

        // Non-CheckUser entries are skipped; the rest pre-fill the selection so their rows render
        // as checked.
        val checkedUsers = intent.getParcelableArrayExtra("checkedUsers")
        checkedUsers?.forEach {
            if (it is CheckUser) {
                mCheckedUserIds.put(it.id, it)
            }
        }

        setToolbarTitle("选择人员")
        contentBinding.chooseLt.visibility = View.GONE

        mAdapter = CheckUserAdapter(baseContext, displayUsers, singleMode)
        mAdapter.setItemChangeListener(object : CheckUserAdapter.OnItemChangeListener {
            override fun onUserSelected(checkUser: CheckUser) {
                // Tapping a header flips its group flag and rebuilds with the current trimmed
                // search text, so expanding a group keeps the active filter.
                when (checkUser.id) {
                    "-1" -> showConstructions = checkUser.isSelected
                    "-2" -> showSupervisions = checkUser.isSelected
                    "-3" -> showManager = checkUser.isSelected
                    "-4" -> showHistory = checkUser.isSelected
                }
                val kw = contentBinding.searchEt.text.toString()
                refreshList(kw.trim())
            }

            override fun onUserToggled(checkUser: CheckUser) {
                // Single mode keeps at most one entry: the map is emptied before the new user is
                // stored.
                if (singleMode) {
                    mCheckedUserIds.clear()
                    mCheckedUserIds.put(checkUser.id, checkUser)
                } else {
                    // Rows are matched on both id and company guid before their flag is copied,
                    // but the map below is keyed by id alone.
                    displayUsers.forEach {
                        if(it.id == checkUser.id && it.companyGuid == checkUser.companyGuid) {
                            it.isSelected = checkUser.isSelected
                        }
                    }
                    mAdapter.notifyDataSetChanged()

                    if (checkUser.isSelected) {
                        mCheckedUserIds.put(checkUser.id, checkUser)
                    } else {
                        mCheckedUserIds.remove(checkUser.id)
                    }
                }
            }

        })

        contentBinding.mRecyclerView.run {
            layoutManager = LinearLayoutManager(baseContext)
            adapter = mAdapter
        }

        // Without an "id" extra nothing loads, and the list stays empty until a search calls
        // refreshList.
        if (processItemId != null) {
            loadPersonData(stageCode, processItemId)
        }

        contentBinding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only emptying the box rebuilds automatically; other typing waits for the keyboard
            // search action.
            override fun afterTextChanged(s: Editable?) {
                val kw = contentBinding.searchEt.text
                if (kw.isEmpty()) {
                    refreshList("")
                    mAdapter.notifyDataSetChanged()
                }
            }

        })

        contentBinding.searchEt.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val kw = contentBinding.searchEt.text.toString()
                refreshList(kw.trim())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // In single mode with nothing chosen, RESULT_OK is still returned but with no "user"
        // extra. Multi mode always sends an array, possibly empty. Order follows HashMap
        // iteration, not the order of selection.
        contentBinding.commit.setOnClickListenerWithTrigger {
            val intent = Intent()
            if (singleMode) {
                if (mCheckedUserIds.size > 0) {
                    val users = mCheckedUserIds.values.toTypedArray()
                    intent.putExtra("user", users[0])
                }
            } else {
                val users = mCheckedUserIds.values.toTypedArray()
                intent.putExtra("users", users)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Rebuilds displayUsers from scratch. For example, roleType 2 yields the supervision header
     * plus its matches, while roleType 0 yields the construction, supervision and manager groups
     * in that order. When showHistoryTab is set, the recent group is then placed above all of
     * them.
     */
    fun refreshList(kw: String) {
        displayUsers.clear()

        val constructions = "施工单位人员"
        val managers = "监理单位人员"
        val users = "项目甲方人员"
        val mgrUsers = "城市平台人员"
        val userNames = when (roleType) {
            1 -> constructions
            2 -> managers
            3 -> users
            4 -> mgrUsers
            else -> ""
        }

        // Any role type outside -2 to 2 falls to the manager group: 3 and 4 label it with their
        // own strings, while 5 gets an empty header label.
        when (roleType) {
            // these role types show every group
            -2, -1, 0 -> {
                addConstructionUsers(constructions, kw)
                addSupervisionUsers(managers, kw)
                addManagerUsers(users, kw)
            }
            1 -> addConstructionUsers(userNames, kw)
            2 -> addSupervisionUsers(userNames, kw)
            else -> addManagerUsers(userNames, kw)
        }

        if (showHistoryTab) {
            addRecentUsers(kw)
        }

        mAdapter.notifyDataSetChanged()
    }

    /**
     * The header is added even when collapsed, so the user can always expand the group.
     */
    private fun addConstructionUsers(names:String, kw: String) {
        displayUsers.add(
            CheckUser(
                "-1",
                names,
                isSelected = showConstructions,
                isHeader = true
            )
        )
        if (showConstructions) {
            section?.constructions?.forEach {
                // return@forEach skips only this user, not the rest of the loop.
                if (excludedIds.contains(it.userId)) return@forEach

                // A row is checked only when the stored user has the same id and the same company
                // guid.
                val isCheck = mCheckedUserIds[it.userId]
                // Case-sensitive substring match; an empty keyword matches everyone.
                if (kw.isEmpty() || it.realName.contains(kw, false)) {
                    displayUsers.add(
                        CheckUser(
                            it.userId,
                            it.realName,
                            "",
                            companyGuid = it.companyGuid,
                            companyName = it.companyName,
                            isSelected = isCheck?.id == it.userId && isCheck.companyGuid == it.companyGuid,
                            roleType = roleType
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike the construction group, company guid and name come from the section's supervisor
     * fields rather than from each user.
     */
    private fun addSupervisionUsers(names: String, kw: String) {
        displayUsers.add(
            CheckUser(
                "-2",
                names,
                isSelected = showSupervisions,
                isHeader = true
            )
        )
        if (showSupervisions) {
            section?.supervisions?.forEach {
                if (excludedIds.contains(it.userId)) return@forEach

                val isCheck = mCheckedUserIds[it.userId]
                if (kw.isEmpty() || it.realName.contains(kw, false)) {
                    displayUsers.add(
                        CheckUser(
                            it.userId,
                            it.realName,
                            "",
                            companyGuid = section?.supervisorGuid,
                            companyName = section?.supervisor,
                            isSelected = isCheck?.id == it.userId && isCheck.companyGuid == section?.supervisorGuid,
                            roleType = roleType
                        )
                    )
                }
            }
        }
    }

    /**
     * The recent group is built in its own list and inserted at index 0, so it shows first even
     * though refreshList adds it last. Users are not checked against excludedIds here. An empty
     * keyword still matches, because contains("") is true.
     */
    private fun addRecentUsers(kw: String) {
        val first = mutableListOf<CheckUser>()
        first.add(
            CheckUser(
                "-4",
                "最近选择",
                isSelected = showHistory,
                isHeader = true
            )
        )
        if (showHistory) {
            recentUsers.forEach {
                if (it.realName.contains(kw, false)) {
                    val isCheck = mCheckedUserIds[it.userId]
                    first.add(
                        CheckUser(
                            it.userId,
                            it.realName,
                            "",
                            companyGuid = it.companyGuid,
                            companyName = it.companyName,
                            isSelected = isCheck?.id == it.userId && isCheck.companyGuid == it.companyGuid,
                            isHeader = false,
                            roleType = roleType
                        )
                    )
                }
            }
        }
        displayUsers.addAll(0, first)
    }

    /**
     * Manager rows carry an empty company, and selection compares the id only.
     */
    private fun addManagerUsers(names: String, kw:String) {
        displayUsers.add(
            CheckUser(
                "-3",
                names,
                isSelected = showManager,
                isHeader = true
            )
        )

        if (showManager) {
            section?.mgrUsers?.forEach {
                if (excludedIds.contains(it.userId)) return@forEach

                val isCheck = mCheckedUserIds[it.userId]
                if (kw.isEmpty() || it.realName.contains(
                        kw,
                        false
                    )
                ) {
                    displayUsers.add(
                        CheckUser(
                            it.userId,
                            it.realName,
                            "",
                            companyGuid = "",
                            companyName = "",
                            isSelected = isCheck?.id == it.userId,
                            roleType = roleType
                        )
                    )
                }
            }
        }
    }

    /**
     * Results are gathered in locals inside withContext(Dispatchers.IO) and copied into the fields
     * only after it returns, back on the launching context.
     */
    private fun loadPersonData(stageCode: String?, processItemId: String) {
        launch {
            var loaded: ProcessSection? = null
            val loadedAll = mutableListOf<ProcessSectionUser>()
            val loadedRecent = mutableListOf<ProcessSectionUser>()
            withContext(Dispatchers.IO) {
                // The network is tried only with a non-blank stageCode. Exceptions are printed and
                // swallowed, and a failed result check leaves loaded null, so both cases fall
                // through to the database.
                if (!stageCode.isNullOrBlank()) {
                    try {
                        val result =
                            DataManager.getInstance(baseContext)
                                .getProcessUser(stageCode, processItemId)
                        if (ResultManager.instance.checkResult(result)) {
                            loaded = result.body
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (loaded == null) {
                    loaded =
                        DatabaseProvider.getDatabase(baseContext).processSectionDao().findSection(processItemId)
                }
                // The current user id comes from shared preferences, with an empty string when
                // unset.
                val userId = SPHelper.getSP().userId ?: ""
                val checks = DatabaseProvider.getDatabase(baseContext).processCheckUserDao()
                    .findCheckUser(userId, processItemId, roleType)

                // The combined list holds constructions, then mgrUsers, then supervisions, and is
                // used only to test membership below.
                loaded?.constructions?.let { users -> loadedAll.addAll(users) }
                loaded?.mgrUsers?.let { users -> loadedAll.addAll(users) }
                loaded?.supervisions?.let { users -> loadedAll.addAll(users) }

                // Keeps the stored checked users that still appear in the section, in stored
                // order. break stops a user from being added twice when they appear in several
                // groups; for example, stored [A, B] with only A in the section gives [A].
                if (checks != null) {
                    checks.users?.forEach {
                        for (item in loadedAll) {
                            if (it.userId == item.userId) {
                                loadedRecent.add(it)
                                break
                            }
                        }
                    }
                }
            }
            // addAll appends, so a second load would add its users onto the earlier ones.
            section = loaded
            allUsers.addAll(loadedAll)
            recentUsers.addAll(loadedRecent)
            // Rebuilds with an empty keyword, whatever is in the search box at that moment.
            refreshList("")
        }
    }

    override fun getContentViewBinding(): ActivityPatrolUserListBinding {
        return ActivityPatrolUserListBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * resultCode is passed as the request code to startActivityForResult, so the caller
         * matches it in onActivityResult.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            stageCode: String?,
            sectionId: String?,
            singleMode: Boolean = true,
            showHistoryTab: Boolean = false,
            roleType:Int = 1,
            checkedUsers: Array<CheckUser>? = null,
            resultCode: Int = 200
        ) {
            val intent = createIntent(activity, stageCode, sectionId, singleMode, showHistoryTab, roleType, checkedUsers)
            activity.startActivityForResult(intent, resultCode)
        }

        /**
         * Same as the Activity variant, but the context comes from requireContext and the result
         * is delivered to the fragment.
         */
        @JvmStatic
        fun start(
            fragment: Fragment,
            stageCode: String?,
            sectionId: String?,
            singleMode: Boolean = true,
            showHistoryTab: Boolean = false,
            roleType:Int = 1,
            checkedUsers: Array<CheckUser>? = null,
            resultCode: Int = 200
        ) {
            val intent = createIntent(fragment.requireContext(), stageCode, sectionId, singleMode, showHistoryTab, roleType, checkedUsers)
            fragment.startActivityForResult(intent, resultCode)
        }

        private fun createIntent(
            context: Context,
            stageCode: String?,
            sectionId: String?,
            singleMode: Boolean,
            showHistoryTab: Boolean,
            roleType: Int,
            checkedUsers: Array<CheckUser>?
        ): Intent {
            // sectionId is written under both "sectionId" and "id". init treats a non-null "id" as
            // the process item id, so any non-null sectionId triggers loadPersonData.
            val intent = Intent(context, ProcessUserSingleListActivity::class.java)
            intent.putExtra("stageCode", stageCode)
            intent.putExtra("sectionId", sectionId)
            intent.putExtra("id", sectionId)
            intent.putExtra("isSingleMode", singleMode)
            intent.putExtra("showHistoryTab", showHistoryTab)
            intent.putExtra("roleType", roleType)
            // A null array is stored as a null extra, which init reads back as null and skips.
            intent.putExtra("checkedUsers", checkedUsers)
            return intent
        }
    }
}
