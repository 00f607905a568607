/*
 * Shows one template check record as swipeable tab pages, with a guide button in the toolbar. init
 * picks the record either from the server, when a detailId extra is given, or from the local
 * database by stage, section, check item and user. It then builds the pager through initViewPager
 * and the toolbar button through initTipsView, in that order, inside one coroutine. The page
 * fragments are cached in fields, so that onActivityResult can pass results on to each page that
 * exists.
 */
package cn.brireno.qc.ui.work.template

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.template.fragment.IssueListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import com.brireno.librarydb.bean.template.TemplateCheckItem
import filter.SectionHolder
import analysis.DatabaseProvider
import app.binding.TemplateRecordBinding
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import templaterecord.TemplateRecordDetailFragment
import templaterecord.TemplateRecordHomeFragment

class TemplateRecordActivity : BaseActivityV2<TemplateRecordBinding>() {

    companion object {
        /**
         * Opens the record of a leaf check item; the section and type are read from SectionHolder.
         */
        fun start(context: Context, item: TemplateCheckItem, sectionId: String, typeName: String) {
            // Only checkItemId is put into the Intent, so init finds no detailId and takes the
            // local database lookup path; sectionId and typeName are not read here.
            context.startActivity(Intent(context, TemplateRecordActivity::class.java).putExtra("checkItemId", item.id))
        }
    }

    private var tabFragment: TemplateRecordDetailFragment? = null

    private var infoFragment: TemplateRecordHomeFragment? = null

    /**
     * Holds page 1, built with list type 1.
     */
    private var issueListFragment: IssueListFragment? = null

    /**
     * Holds page 2, built with list type 2. It only exists when the pager has three tabs.
     */
    private var samplingListFragment: IssueListFragment? = null

    private var showDetailPage: Boolean = false

    /**
     * Requires init to have resolved checkId and detailId first. A type of 2 gives three tabs and
     * any other value gives two. The TabLayout listener is added before the mediator attaches, so
     * the styling also applies to the tab that is first selected.
     */
    private fun initViewPager(type: Int, checkId: String, detailId: String) {
        val tabList = mutableListOf<String>()
        with(tabList) {
            add("验收信息")
            add("整改问题")
            if (type == 2) {
                add("抽检信息")
            }
        }
        contentBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val view = tab?.customView
                val titleTv = view?.findViewById<TextView>(R.id.titleTv)
                val countTv = view?.findViewById<TextView>(R.id.countTv)

                titleTv?.setTextColor(Color.parseColor("#0D9869"))
                countTv?.setTextColor(Color.parseColor("#0D9869"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            // Turns a tab that loses selection back to grey text at 14sp. The number view is
            // styled too, even though setupTabLayout hides it.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView
                val titleTv = view?.findViewById<TextView>(R.id.titleTv)
                val countTv = view?.findViewById<TextView>(R.id.countTv)
                titleTv?.setTextColor(Color.parseColor("#848D8A"))
                countTv?.setTextColor(Color.parseColor("#848D8A"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        contentBinding.viewPager.apply {
            // The limit equals the page count, so every page stays alive off screen and keeps the
            // instance cached in its field.
            offscreenPageLimit = tabList.count()
            adapter = object : FragmentStateAdapter(this@TemplateRecordActivity) {
                override fun getItemCount(): Int = tabList.count()

                // Each position returns its cached fragment when one exists, and otherwise creates
                // one and stores it. The else branch serves position 2, which only exists for
                // three tabs.
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> infoFragment
                            ?: TemplateRecordHomeFragment.newInstance(checkId, detailId)
                                .also {
                                    infoFragment = it
                                }
                        1 -> issueListFragment ?: IssueListFragment.newInstance(1, detailId).also {
                            issueListFragment = it
                        }
                        else -> samplingListFragment
                            ?: IssueListFragment.newInstance(2, detailId)
                                .also {
                                    samplingListFragment = it
                                }
                    }
                }

            }
        }
        // The mediator needs the adapter already set, so it runs only after the pager has its
        // adapter.
        setupTabLayout(tabList)
    }

    /**
     * Each tab gets the custom layout, with its count view hidden and its title taken from list at
     * the same index. Tab 0 starts in the selected style and the others start in the unselected
     * style.
     */
    private fun setupTabLayout(list: List<String>) {
        TabLayoutMediator(contentBinding.tabLayout, contentBinding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)

            val view = tab.customView
            val titleTv = view?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab.customView?.findViewById<TextView>(R.id.countTv)
            countTv?.visibility = View.GONE
            titleTv?.text = list[position]

            if (position == 0) {
                titleTv?.setTextColor(Color.parseColor("#0D9869"))
                countTv?.setTextColor(Color.parseColor("#0D9869"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                titleTv?.setTextColor(Color.parseColor("#999999"))
                countTv?.setTextColor(Color.parseColor("#999999"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }.attach()
    }

    // Shows a guide button in the toolbar when the check item has a guide text
    private suspend fun initTipsView(checkId: String) {
        // The record is read on the IO dispatcher, and the result is used back on the calling
        // coroutine's thread to change views.
        val checkItem  = withContext(Dispatchers.IO){
            DatabaseProvider.getDatabase(baseContext)
                .recordRepository().getById(checkId)
        }
       val guide = checkItem?.checkInfo?.guide
       if (!guide.isNullOrEmpty()) {
           toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
           toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.ic_template_guide)
           toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {
               // The variable is declared before the builder, so the two action lambdas can
               // dismiss the dialog. They only run after the assignment, when the user taps.
               var dialog: ConfirmDialog? = null
               dialog = ConfirmDialog.ConfirmDialogBuilder(this)
                   .setTitle("提示")
                   .setSubTitle(guide)
                   .setConfirmLabel("知道了")
                   .setOnLeftAction {
                       dialog?.dismiss()
                   }
                   .setOnRightAction {
                       dialog?.dismiss()
                   }
                   .create()
               dialog?.show()
           }
       }
    }

    /**
     * Both extras default to "". detailId and checkItemId are vars because the branches below may
     * replace them before the pages are built.
     */
    override fun init() {
        var detailId = intent.getStringExtra("detailId") ?: ""
        var checkItemId = intent.getStringExtra("checkItemId") ?: ""
        val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
        setToolbarTitle("样板验收")
        launch {
            var status: String? = null
            // An existing detail is fetched from the server, otherwise a local one is created
            if (detailId.isNotEmpty()) {
                // Without a network connection nothing is fetched. status stays null, and the
                // pages are built from the given detailId and the original checkItemId.
                if (AppUtils.isNetworkConnected(baseContext)) {
                    try {
                        val response = DataManager.getInstance(baseContext).getTemplateDetailBasicInfo(
                            detailId
                        )
                        status = (response.body as TemplateCheckDetail?)?.status
                        (response.body as TemplateCheckDetail?)?.let {
                            val userId = SPHelper.getSP().userId ?: ""
                            showDetailPage = true
                            // The server's check id replaces the one from the Intent, so the pages
                            // and the guide lookup use the record's own item.
                            checkItemId = it.checkId
                            withContext(Dispatchers.IO) {
                                it.owner = userId
                                val database =
                                    DatabaseProvider.getDatabase(baseContext).checkDetailRepository()
                                // The owner is set on the object and the stored row of this detail
                                // is replaced by it, both with the current user id or "" when none
                                // is stored.
                                database.deleteDetail(it.detailId, userId)
                                database.saveDetail(it)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // An empty detailId means the record is looked up by its check item in the chosen
                // section. Missing project, section or user values are passed as "".
                val detail = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext)
                        .checkDetailRepository()
                        .findByStageAndSectionAndCheck(
                            stageCode,
                            SectionHolder.section?.id ?: "",
                            checkItemId,
                            SPHelper.getSP().userId ?: ""
                        )
                }
                // With no stored record, detailId stays "" and the pages are built for a new one.
                showDetailPage = detail != null
                detailId = detail?.detailId ?: ""
                status = detail?.status
            }

            // A status of exactly "2" gives type 2 and three tabs. Any other status gives two
            // tabs, and that includes null after a failed request or a missing record. For
            // example, a stored detail with status "1" gives the tabs 0 and 1 only.
            initViewPager(if (status != "2") 1 else 2, checkItemId, detailId)
            // This waits until the pager is built, because it suspends on its own database read.
            initTipsView(checkItemId)
        }
    }


    /**
     * Every result sent to this activity is passed to each page fragment that is known.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pages restored by the adapter without createFragment are looked up by their adapter tag.
        infoFragment = infoFragment
            ?: supportFragmentManager.findFragmentByTag("f0") as? TemplateRecordHomeFragment
        issueListFragment = issueListFragment
            ?: supportFragmentManager.findFragmentByTag("f1") as? IssueListFragment
        samplingListFragment = samplingListFragment
            ?: supportFragmentManager.findFragmentByTag("f2") as? IssueListFragment
        // tabFragment is not assigned anywhere here, so this call does nothing unless the field is
        // set.
        tabFragment?.onActivityResult(requestCode, resultCode, data)
        infoFragment?.onActivityResult(requestCode, resultCode, data)
        issueListFragment?.onActivityResult(requestCode, resultCode, data)
        samplingListFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The base activity uses this binding as contentBinding, which is read by the tab and pager
     * code above.
     */
    override fun getContentViewBinding(): TemplateRecordBinding {
        return TemplateRecordBinding.inflate(layoutInflater)
    }
}
