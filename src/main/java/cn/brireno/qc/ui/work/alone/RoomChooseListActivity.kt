/*
 * Shows the rooms of one unit or building for a batch, split across four tabs of a ViewPager2 with
 * one RoomChooseFragment per tab. init reads the extras that start() writes, builds the pager and
 * tabs, then loadRooms queries the rooms on Dispatchers.IO. initRoomType gives each room a
 * roomType and hands the same list to every fragment already in the fragments map. That map is
 * shared by the pager adapter and initRoomType. A RESULT_OK for ROOMTYPE_CODE repeats the whole
 * load.
 */
package cn.brireno.qc.ui.work.alone

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.RoomChooseLayoutBinding as ActivityRoomChooseBinding
import alone.roomchoose.RoomChooseFragment
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.alone.AloneRoomBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomChooseListActivity : BaseActivityV2<ActivityRoomChooseBinding>() {
    private var unitName = ""
    private var unitCode = ""
    var batchId = ""
    private var banCode = ""
    var category = ""
    private var unit = ""
    /**
     * Picks the query: true (the default) uses queryRooms, false uses queryRoomsByKey, and both
     * receive unitCode as the key.
     */
    private var haveUnit = true
    /**
     * Order must match tabBackgrounds and the adapter positions, because getItemCount returns this
     * array's size.
     */
    private val tabTitles = arrayOf("全部", "未检查", "查验中", "查验完成")

    /**
     * Keyed by page position; createFragment fills it and initRoomType reads it.
     */
    val fragments = HashMap<Int, RoomChooseFragment>()

    /**
     * Indexed by tab position alongside tabTitles, so both arrays need the same length.
     */
    private val tabBackgrounds = arrayOf(
        R.color.color_white,
        R.drawable.shape_r2_bcbcbc,
        R.drawable.shape_r2_d49957,
        R.drawable.shape_r2_0d9869
    )

    /**
     * The dialog shown here is dismissed at the end of initRoomType, or in the catch block of
     * whichever query fails.
     */
    private fun loadRooms() {
        showLoadingDialog()
        if (haveUnit) {
            loadRoomsByUnit(unitCode)
        } else {
            loadRoomsByBuild(unitCode)
        }
    }

    /**
     * The first matching when branch wins. A room with a question in status "50" gets type 2 even
     * if it is also marked done with status 4.
     */
    fun initRoomType(list: List<AloneRoomBean>) {
        launch {
            // Derive each room's display type from its questions and its load record
            list.forEach {
                // Each room costs two sequential IO hops, so the loop's time grows with the room
                // count.
                val questions = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@RoomChooseListActivity).aloneQuestionDao().queryQuestionsByBatch(it.batchId, category, it.roomCode)
                }
                // The load record is looked up with the activity's batchId, while the question
                // query uses the room's own batchId.
                val roomLoad = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@RoomChooseListActivity).aloneRoomLoadDao().findRoomLoad(it.roomCode, batchId)
                }
                val hasActiveQuestion = questions.any { 
                    q -> q.status == "50" || q.status == "53"
                }
                when {
                    hasActiveQuestion -> {
                        it.roomType = 2
                    }
                    // The room's own roomStatus counts only when no load record exists. For
                    // example, roomStatus 4 with a record whose roomStatus is 1 and no questions
                    // falls through to type 1.
                    roomLoad == null && it.roomStatus == 4 -> {
                        it.roomType = 4
                    }
                    roomLoad != null && roomLoad.roomStatus == 4 -> {
                        it.roomType = 4
                    }
                    questions.isNullOrEmpty() -> {
                        it.roomType = 1
                    }
                    else -> {
                        // The room has questions, but none is in status "50" or "53".
                        it.roomType = 3
                    }
                }
            }
            // A fragment the adapter has not created yet is not in the map and gets no list here.
            fragments.values.forEach { fragment -> fragment.displayRooms(list) }
            dismissLoadingDialog()
        }
    }

    private fun setupViewPager() {
        contentBinding.tabLayout.addOnTabSelectedListener(TabSelectListener())
        val viewPager = contentBinding.mViewPagerRoomChoose
        viewPager.adapter = object : FragmentStateAdapter(this@RoomChooseListActivity) {
            override fun createFragment(position: Int): Fragment {
                // Returns the cached instance, so initRoomType and the pager refer to the same
                // fragment object.
                return if (fragments.contains(position)) {
                    fragments[position]!!
                } else {
                    val fragment = RoomChooseFragment.newInstance(
                        position, unitCode, unitName, batchId, banCode, category, unit
                    )
                    fragments[position] = fragment
                    fragment
                }
            }

            override fun getItemCount(): Int {
                return tabTitles.size
            }
        }

        // Position 0 starts with green text and no indicator, matching the tab that is selected
        // first.
        TabLayoutMediator(contentBinding.tabLayout, viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_item_room_choose)
            val tabName = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            val showTab = tab.customView?.findViewById<TextView>(R.id.tv_show_tab)
            tabName?.text = tabTitles[position]
            showTab?.setBackgroundResource(tabBackgrounds[position])
            if (position == 0) {
                showTab?.visibility = View.GONE
                tabName?.setTextColor(Color.parseColor("#0D9869"))
            } else {
                showTab?.visibility = View.VISIBLE
                tabName?.setTextColor(Color.parseColor("#848D8A"))
            }
        }.attach()
        // With four pages, a limit of 3 lets the pager create every page from any position, so all
        // fragments end up in the map.
        viewPager.offscreenPageLimit = 3
    }

    private fun loadRoomsByBuild(unitCode: String) {
        launch {
            try {
                val rooms = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@RoomChooseListActivity).aloneRoomDao().queryRoomsByKey(unitCode, batchId)
                }
                // initRoomType starts its own coroutine, so a failure inside it is not caught by
                // this try.
                initRoomType(rooms)
            } catch (e: Exception) {
                dismissLoadingDialog()
                e.printStackTrace()
            }
        }
    }

    private fun loadRoomsByUnit(unitCode: String) {
        launch {
            try {
                val rooms = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@RoomChooseListActivity).aloneRoomDao().queryRooms(unitCode, batchId)
                }
                initRoomType(rooms)
            } catch (e: Exception) {
                dismissLoadingDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * The extras must be read before setupViewPager, because createFragment passes them into
     * newInstance.
     */
    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        banCode = intent.getStringExtra("banCode") ?: ""
        unitName = intent.getStringExtra("unitName") ?: ""
        unitCode = intent.getStringExtra("unitCode") ?: ""
        category = intent.getStringExtra("category") ?: ""
        unit = intent.getStringExtra("unit") ?: ""
        haveUnit = intent.getBooleanExtra("haveUnit", true)
        setToolbarTitle("${unitName}-${getString(R.string.title_room_choose)}")
        setupViewPager()
        loadRooms()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only AloneRoomDetailActivity's ROOMTYPE_CODE with RESULT_OK reloads the rooms and their
        // types.
        if (resultCode == Activity.RESULT_OK && requestCode == AloneRoomDetailActivity.ROOMTYPE_CODE) {
            loadRooms()
        }
    }

    override fun getContentViewBinding(): ActivityRoomChooseBinding = ActivityRoomChooseBinding.inflate(layoutInflater)

    /**
     * Unselected text turns "#333333", unlike the "#848D8A" the mediator gives unselected tabs at
     * first.
     */
    private class TabSelectListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(p0: TabLayout.Tab?) {
            val tabName = p0?.customView?.findViewById<TextView>(R.id.tv_tab)
            tabName?.setTextColor(Color.parseColor("#0D9869"))
        }

        override fun onTabUnselected(p0: TabLayout.Tab?) {
            val tabName = p0?.customView?.findViewById<TextView>(R.id.tv_tab)
            tabName?.setTextColor(Color.parseColor("#333333"))
        }

        override fun onTabReselected(p0: TabLayout.Tab?) {
        }

    }

    companion object {
        /**
         * A null batchId, banCode or category is stored as a null extra, and init turns it into
         * "".
         */
        @JvmStatic
        fun start(
            context: Activity,
            unitName: String,
            unitCode: String,
            batchId: String?,
            banCode: String?,
            category: String?,
            unit: String,
            haveUnit: Boolean = true
        ) {
            context.startActivity(
                Intent(context, RoomChooseListActivity::class.java)
                    .putExtra("unitName", unitName)
                    .putExtra("unitCode", unitCode)
                    .putExtra("batchId",batchId)
                    .putExtra("banCode",banCode)
                    .putExtra("category",category)
                    .putExtra("unit", unit)
                    .putExtra("haveUnit", haveUnit)
            )
        }
    }
}
