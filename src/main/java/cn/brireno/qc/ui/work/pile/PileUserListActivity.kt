/*
 * Lets the user pick people for a pile section and hands the picks back to the caller. init reads
 * the intent extras, fills checkedUsers and shieldIds, and wires up the adapter. loadSectionData
 * then reads acceptors, ccors, managers and the section from the database on the IO dispatcher
 * before it calls rebuildUserList. rebuildUserList flattens the groups into displayUsers, and each
 * group sits under a header row whose open state is kept in one of the Selected flags. The adapter
 * callbacks, the chip panel and the reset button all edit checkedUsers and then copy its state
 * onto the rows. The commit button returns the map's values as the "users" extra.
 */
package cn.brireno.qc.ui.work.pile

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import app.binding.ActivityPatrolUserListBinding
import cn.brireno.qc.ui.work.patrol.adapter.CheckUserAdapter

import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.pile.PileSection
import com.brireno.librarydb.bean.pile.PileSectionUser

import analysis.DatabaseProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PileUserListActivity : BaseActivityV2<ActivityPatrolUserListBinding>() {

    /**
     * Holds the loaded PileSection, not an id string. It stays null until loadSectionData
     * finishes, and while it is null the supervision and construction groups add no rows.
     */
    private var sectionId: PileSection? = null
    
    //按组来分
    private var managers: List<PileSectionUser>? = null
    /**
     * Only one of acceptors and ccors is shown under the first header; type picks which one (0
     * picks acceptors, anything else picks ccors).
     */
    private var acceptors: List<PileSectionUser>? = null
    private var ccors: List<PileSectionUser>? = null
    
    private lateinit var mAdapter: CheckUserAdapter

    /**
     * These flags mirror the open state of each header row. onUserSelected sets them, and a
     * group's members are only listed while its flag is true.
     */
    private var recentSelected = false
    private var supervisionSelected = false
    private var constructionSelected = false
    private var managerSelected = false
    private var showCheck = false

    /**问题处理人，抄送人 类型*/
    private var type = 0

    /**
     * Keyed by user id, so the same person reached through two groups is stored once. A row's
     * isSelected is set by checking whether its id is a key here.
     */
    val checkedUsers = HashMap<String, CheckUser>()
    /**
     * The same list instance is handed to CheckUserAdapter. It must be cleared and refilled in
     * place, never replaced, or the adapter would keep showing the old list.
     */
    val displayUsers: MutableList<CheckUser> = ArrayList()

    // 屏蔽列表
    private val shieldIds = ArrayList<String>()

    /**
     * The database reads run inside withContext(Dispatchers.IO). The list is rebuilt only after
     * they finish, so the first build already sees the loaded groups.
     */
    private fun loadSectionData(sectionId: String) {
        launch {
            try {
                showLoadingDialog()
                withContext(Dispatchers.IO) {
                    // If the stored userId is null, an empty string is passed to the query
                    // instead.
                    val userId = SPHelper.getSP().userId
                    val checkUser = DatabaseProvider.getInstance(this@PileUserListActivity)
                        .pileCheckUserDao()
                        .findCheckUser(userId ?: "", sectionId)
                    
                    acceptors = checkUser?.acceptor
                    ccors = checkUser?.ccor

                    // Managers come from the current stage code in SPHelper, not from the
                    // sectionId argument. A null stage code is replaced by an empty string.
                    managers = DatabaseProvider.getInstance(this@PileUserListActivity)
                        .pileSectionUserDao().findSectionUsers(SPHelper.getSP().currentStageCode?:"")

                    this@PileUserListActivity.sectionId = DatabaseProvider.getInstance(this@PileUserListActivity)
                        .pileSectionDao().findSection(sectionId)
                }
                // The list is rebuilt with an empty search, so every open group is listed
                // unfiltered.
                rebuildUserList("")
                dismissLoadingDialog()
            } catch (e: Exception) {
                // Any exception only closes the loading dialog. Fields that were already assigned
                // before the failure keep their values, and the list is not rebuilt.
                runOnUiThread { dismissLoadingDialog() }
            }
        }
    }

    /**
     * 重新构建user列表
     */
    private fun rebuildUserList(search: String) {
        // Always adds the four header rows, with ids "0", "-1", "-2" and "-3" and in that order.
        // Members of a group come right after its header, but only when that header is open.
        // Example: recent is open, type is 0, acceptors holds A and B, and B is in shieldIds. The
        // list becomes header 0, A, header -1, header -2, header -3.
        launch {
            displayUsers.clear()
            
            displayUsers.add(
                CheckUser("0", "最近选择", isSelected = recentSelected, isHeader = true)
            )
            if (recentSelected) {
                // 根据type决定使用acceptors还是ccors
                val users = if (type == 0) acceptors else ccors
                users?.forEach { user ->
                    if (!shieldIds.contains(user.userId)) {
                        // The search is a case-sensitive substring match on realName, and an empty
                        // search keeps everyone. Users in shieldIds are dropped before the search
                        // is applied.
                        if (search.isEmpty() || user.realName.contains(search)) {
                            displayUsers.add(
                                CheckUser(
                                    user.userId,
                                    user.realName,
                                    "",
                                    user.companyGuid,
                                    user.companyName,
                                    checkedUsers.containsKey(user.userId)
                                )
                            )
                        }
                    }
                }
            }
            
            displayUsers.add(
                CheckUser("-1", "监理单位人员", isSelected = supervisionSelected, isHeader = true)
            )
            if (supervisionSelected) {
                sectionId?.supervisions?.forEach { user ->
                    if (!shieldIds.contains(user.userId)) {
                        if (search.isEmpty() || user.realName.contains(search)) {
                            displayUsers.add(
                                CheckUser(
                                    user.userId,
                                    user.realName,
                                    "",
                                    user.companyGuid,
                                    user.companyName,
                                    checkedUsers.containsKey(user.userId)
                                )
                            )
                        }
                    }
                }
            }
            
            displayUsers.add(
                CheckUser("-2", "施工单位人员", isSelected = constructionSelected, isHeader = true)
            )
            if (constructionSelected) {
                sectionId?.constructions?.forEach { user ->
                    if (!shieldIds.contains(user.userId)) {
                        if (search.isEmpty() || user.realName.contains(search)) {
                            displayUsers.add(
                                CheckUser(
                                    user.userId,
                                    user.realName,
                                    "",
                                    user.companyGuid,
                                    user.companyName,
                                    checkedUsers.containsKey(user.userId)
                                )
                            )
                        }
                    }
                }
            }
            
            displayUsers.add(
                CheckUser("-3", "管理人员", isSelected = managerSelected, isHeader = true)
            )
            if (managerSelected) {
                managers?.forEach { user ->
                    if (!shieldIds.contains(user.userId)) {
                        if (search.isEmpty() || user.realName.contains(search)) {
                            // Manager rows carry empty company guid and name, unlike the other
                            // groups.
                            displayUsers.add(
                                CheckUser(
                                    user.userId,
                                    user.realName,
                                    "",
                                    "",
                                    "",
                                    checkedUsers.containsKey(user.userId)
                                )
                            )
                        }
                    }
                }
            }
            
            // The adapter is only told about the change after all rows are in place.
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 重新绘制已选人员面板
     */
    private fun renderCheckedUsers() {
        // Rebuilds the chips from scratch on each call, one for each entry in checkedUsers, so the
        // panel always matches the map.
        contentBinding.checkedFlow.removeAllViews()

        checkedUsers.values.forEach { user ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.item_patrol_checked_user_layout, null, false)

            view.findViewById<TextView>(R.id.nameTv).text = user.name

            // Closing a chip removes the user from the map and clears isSelected on every row with
            // that id. The chip view is removed directly instead of redrawing the panel.
            view.findViewById<ImageView>(R.id.closeIv).setOnClickListenerWithTrigger {
                // 更新flow
                contentBinding.checkedFlow.removeView(view)
                // 更新logic
                checkedUsers.remove(user.id)
                // 更新adapter
                displayUsers.forEach {
                    if (it.id == user.id) {
                        it.isSelected = false
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
            contentBinding.checkedFlow.addView(view)
        }

    }

    /**
     * The extras read here are sectionId, type, checkedUsers and shieldIds. Section data is only
     * loaded when sectionId is present; without it every group stays empty.
     */
    override fun init() {
        setToolbarTitle("选择人员")
        baseBinding.toolbar.binding.tvToolbarRightMain.apply {
            visibility = View.VISIBLE
            text = "重置"
            // Clears the row flags first, while checkedUsers still lists who was checked, and then
            // empties the map and redraws the chips.
            setOnClickListenerWithTrigger {
                checkedUsers.values.forEach { user ->
                    displayUsers.forEach {
                        if (it.id == user.id) {
                            it.isSelected = false
                        }
                    }
                }
                checkedUsers.clear()
                renderCheckedUsers()
                mAdapter.notifyDataSetChanged()
            }
        }

        val sectionId = intent.getStringExtra("sectionId")
        // 获取问题处理人，抄送人 类型
        type = intent.getIntExtra("type", 0)

        // 获取选中用户列表
        val checked = intent.getParcelableArrayExtra("checkedUsers")

        // 获取屏蔽用户列表
        val ids = intent.getStringArrayListExtra("shieldIds")
        ids?.let {
            shieldIds.addAll(ids)
        }

        // Only CheckUser items from the parcelable array are kept. If the same id appears twice,
        // the later item replaces the earlier one.
        checked?.forEach {
            if (it is CheckUser) {
                checkedUsers[it.id] = it
            }
        }

        mAdapter = CheckUserAdapter(this, displayUsers).apply {
            setItemChangeListener(object : CheckUserAdapter.OnItemChangeListener {
                override fun onUserSelected(user: CheckUser) {
                    // Header ids are matched to their open flags here. A member row whose id
                    // matches no case changes no flag, but the list is still rebuilt.
                    when (user.id) {
                        "0" -> recentSelected = user.isSelected
                        "-1" -> supervisionSelected = user.isSelected
                        "-2" -> constructionSelected = user.isSelected
                        "-3" -> managerSelected = user.isSelected
                        "-4" -> showCheck = user.isSelected
                    }
                    // The current trimmed search text is reused, so opening a group keeps the
                    // filter that is in place.
                    rebuildUserList(contentBinding.searchEt.text.toString().trim())
                }

                override fun onUserToggled(user: CheckUser) {
                    // The user object from the row is stored. When the same id is toggled on from
                    // a different group's row, the stored entry is replaced by that row's object.
                    if (user.isSelected) {
                        checkedUsers[user.id] = user
                    } else {
                        checkedUsers.remove(user.id)
                    }
                    // 刷新选择
                    renderCheckedUsers()
                    displayUsers.forEach {
                        // Rows are matched on id alone, like checkedUsers, so every row for the
                        // same user shares one check state across groups.
                        if (it.id == user.id) {
                            it.isSelected = user.isSelected
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            })
        }
        contentBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.mRecyclerView.adapter = mAdapter

        // Without a sectionId the list is never built here. The recycler stays empty until a
        // header callback or a search triggers a rebuild.
        sectionId?.let {
            loadSectionData(sectionId)
        }

        // Draws the chips for the preselected users right away; this does not wait for the
        // database load.
        renderCheckedUsers()

        contentBinding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            // Typing alone does not filter the list. It is only rebuilt here once the field is
            // cleared, which restores the unfiltered view.
            override fun afterTextChanged(p0: Editable?) {
                contentBinding.searchEt.text.run {
                    if (isEmpty()) {
                        rebuildUserList("")
                    }
                }
            }
        })

        contentBinding.searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                p0: TextView?,
                p1: Int,
                p2: KeyEvent?
            ): Boolean {
                // Filtering only runs when the keyboard's search action is used. Other editor
                // actions return false, so the default handling still applies.
                if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                    rebuildUserList(contentBinding.searchEt.text.toString().trim())
                    mAdapter.notifyDataSetChanged()
                    return true
                }
                return false
            }
        })

        // Returns the checked users as an array under "users" with RESULT_OK. The order of the
        // array follows the HashMap's iteration order, not the order in which users were picked.
        contentBinding.commit.setOnClickListenerWithTrigger {
            val intent = Intent()
            intent.putExtra("users", checkedUsers.values.toTypedArray())
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun getContentViewBinding() = ActivityPatrolUserListBinding.inflate(layoutInflater)
}
