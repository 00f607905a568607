/*
 * Lets the user pick inspection personnel for a section from a list grouped under four collapsible
 * headers. init reads the section id, already checked users and hidden ids from the launching
 * intent, then loadSection fetches the section's company users through DataManager. loadUsers
 * rebuilds the flat `users` list the adapter shows each time a header is toggled or a search runs.
 * Checked users live in `checkedUsers`, appear as removable views in checkedFlow and go back to
 * the caller as the "users" extra on commit. The adapter must exist before loadUsers runs, because
 * loadUsers calls notifyDataSetChanged on it.
 */
package cn.brireno.qc.ui.work.patrol

import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityPatrolUserListBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.adapter.CheckUserAdapter
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.patrol.PatrolSection
import kotlinx.coroutines.launch

class PatrolUserListActivity : BaseActivityV2<ActivityPatrolUserListBinding>() {

    /**
     * Stays null until a fetch succeeds; while it is null, loadUsers builds only the four header
     * rows.
     */
    private var section: PatrolSection? = null
    private lateinit var adapter: CheckUserAdapter

    /**
     * Expansion flags for the four header groups, set only from header rows in onUserSelected and
     * read by loadUsers.
     */
    private var supervisorSelected = false
    private var contractorSelected = false
    private var managerSelected = false
    private var flyCheckSelected = false

    /**
     * Keyed by user id, so a rebuilt row is shown ticked when its id is here, and a person listed
     * under two companies counts once.
     */
    val checkedUsers = hashMapOf<String, CheckUser>()
    val users = mutableListOf<CheckUser>()
    /**
     * Ids left out of every group, filled once from the "shieldIds" intent extra.
     */
    private val shieldIds = arrayListOf<String>()

    private fun loadSection(sectionId: String) {
        launch {
            // With no network nothing is fetched and no rows are built.
            if (!AppUtils.isNetworkConnected(this@PatrolUserListActivity)) {
                toast("连接失败，请检查您的网络后重试！")
                return@launch
            }

            try {
                showLoadingDialog()
                val res = DataManager.getInstance(this@PatrolUserListActivity)
                        .getSpecialInspectionCompanyUsers(sectionId)
                section = res.body
                // Rebuilds with an empty key, so any text already in the search field is not
                // applied to the first list.
                loadUsers("")
                dismissLoadingDialog()
            } catch (e: Exception) {
                // A failed request only closes the dialog; section keeps its earlier value and no
                // message is shown.
                runOnUiThread { dismissLoadingDialog() }
            }
        }
    }

    // Group header rows carry negative ids; a selected header expands its group's users.
    private fun loadUsers(key: String) {
        launch {
            // Rows are rebuilt from scratch in a fixed order: header -1, then its users if
            // expanded, and likewise for -2, -3 and -4. A non-empty key keeps only users whose
            // realName contains it (a case-sensitive substring match). For example, key "张" with
            // only the supervisor header expanded gives the four headers plus the supervisor users
            // named with 张. Headers stay even when no user matches.
            users.clear()
            users.add(CheckUser("-1", "监理单位人员", null,
                    null, null, supervisorSelected, true))
            if (supervisorSelected) {
                section?.supervisor?.users?.forEach {
                    if (!shieldIds.contains(it.userId)) {
                        if (key.isEmpty() || it.realName.contains(key)) {
                            // Selection comes from checkedUsers rather than from the previous
                            // rows, so ticks survive collapsing, expanding and searching.
                            users.add(CheckUser(it.userId, it.realName, it.userCode,
                                    section?.supervisor?.companyGuid, section?.supervisor?.companyName,
                                    checkedUsers.containsKey(it.userId)))
                        }
                    }
                }
            }

            users.add(CheckUser("-2", "施工单位人员", null,
                    null, null, contractorSelected, true))
            if (contractorSelected) {
                section?.contractor?.users?.forEach {
                    if (!shieldIds.contains(it.userId)) {
                        if (key.isEmpty() || it.realName.contains(key)) {
                            users.add(CheckUser(it.userId, it.realName, it.userCode,
                                    section?.contractor?.companyGuid, section?.contractor?.companyName,
                                    checkedUsers.containsKey(it.userId)))
                        }
                    }
                }

                // The contractor group also lists every construction company's users, each tagged
                // with its own company guid and name.
                section?.constructions?.forEach { c ->
                    c.users?.forEach {
                        if (!shieldIds.contains(it.userId)) {
                            if (key.isEmpty() || it.realName.contains(key)) {
                                users.add(CheckUser(it.userId, it.realName, it.userCode,
                                        c.companyGuid, c.companyName,
                                        checkedUsers.containsKey(it.userId)))
                            }
                        }
                    }
                }
            }

            users.add(CheckUser("-3", "管理人员", null,
                    null, null, managerSelected, true))
            if (managerSelected) {
                section?.mgrUsers?.forEach {
                    if (!shieldIds.contains(it.userId)) {
                        if (key.isEmpty() || it.realName.contains(key)) {
                            // Manager rows have an empty company guid, and their position fills
                            // the company name field.
                            users.add(CheckUser(it.userId, it.realName, it.userCode,
                                    "", it.position, checkedUsers.containsKey(it.userId)))
                        }
                    }
                }
            }

            users.add(CheckUser("-4", "三方飞检单位人员", null,
                    null, null, flyCheckSelected, true))
            if (flyCheckSelected) {
                section?.flyCheck?.forEach { c ->
                    c.users?.forEach {
                        if (!shieldIds.contains(it.userId)) {
                            if (key.isEmpty() || it.realName.contains(key)) {
                                users.add(CheckUser(it.userId, it.realName, it.userCode,
                                        c.companyGuid, c.companyName,
                                        checkedUsers.containsKey(it.userId)))
                            }
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged()
        }
    }

    private fun renderCheckedUsers() {
        // Every call clears and re-inflates one view per checked user, so the views always match
        // the map after each toggle.
        contentBinding.checkedFlow.removeAllViews()
        checkedUsers.values.forEach { user ->
            val view = LayoutInflater.from(this)
                    .inflate(R.layout.item_patrol_checked_user_layout, null, false)
            val nameTv = view.findViewById<TextView>(R.id.nameTv)
            nameTv.text = user.name

            val closeIv = view.findViewById<ImageView>(R.id.closeIv)

            // Removes the view and the map entry, then unticks the matching row if it is currently
            // listed. If the group is collapsed or filtered out, only the map changes.
            closeIv.setOnClickListenerWithTrigger {
                contentBinding.checkedFlow.removeView(view)
                checkedUsers.remove(user.id)

                users.forEach {
                    if (it.id == user.id) {
                        it.isSelected = false
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            contentBinding.checkedFlow.addView(view)
        }
    }

    override fun init() {
        setToolbarTitle("选择人员")
        val sectionId = intent.getStringExtra("sectionId")
        // Non-CheckUser elements are skipped. A repeated id keeps the last entry.
        val checkedUsers = intent.getParcelableArrayExtra("checkedUsers")
        val shieldIds = intent.getStringArrayListExtra("shieldIds")
        shieldIds?.also { this.shieldIds.addAll(it) }

        checkedUsers?.forEach {
            if (it is CheckUser) {
                this.checkedUsers[it.id] = it
            }
        }

        adapter = CheckUserAdapter(this, users)
        adapter.setItemChangeListener(object : CheckUserAdapter.OnItemChangeListener {
            override fun onUserSelected(checkUser: CheckUser) {
                // Only header ids change a flag. Any selection still rebuilds the list with the
                // trimmed search text.
                when (checkUser.id) {
                    "-1" -> supervisorSelected = checkUser.isSelected
                    "-2" -> contractorSelected = checkUser.isSelected
                    "-3" -> managerSelected = checkUser.isSelected
                    "-4" -> flyCheckSelected = checkUser.isSelected
                }
                loadUsers(contentBinding.searchEt.text.toString().trim())
            }

            override fun onUserToggled(checkUser: CheckUser) {
                if (checkUser.isSelected) {
                    // The row object itself is stored, so the result returns it with its company
                    // fields as built in loadUsers.
                    this@PatrolUserListActivity.checkedUsers[checkUser.id] = checkUser
                } else {
                    this@PatrolUserListActivity.checkedUsers.remove(checkUser.id)
                }
                renderCheckedUsers()
            }
        })
        contentBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.mRecyclerView.adapter = adapter

        // Without a sectionId nothing is fetched and the list stays empty.
        sectionId?.also { loadSection(it) }
        renderCheckedUsers()

        contentBinding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Clearing the field restores the unfiltered list. Typing text does not filter
                // until the search action is pressed.
                if (contentBinding.searchEt.text.isEmpty()) {
                    loadUsers("")
                }
            }
        })

        contentBinding.searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadUsers(contentBinding.searchEt.text.toString().trim())
                    adapter.notifyDataSetChanged()
                    return true
                }
                return false
            }
        })

        contentBinding.commit.setOnClickListenerWithTrigger {
            val intent = Intent()
            // All checked users are sent, in the HashMap's iteration order, including ones passed
            // in and never shown in the list.
            intent.putExtra("users", this@PatrolUserListActivity.checkedUsers.values.toTypedArray())
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun getContentViewBinding(): ActivityPatrolUserListBinding {
        return ActivityPatrolUserListBinding.inflate(layoutInflater)
    }
}
