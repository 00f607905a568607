/*
 * Shows the drawings of one pile section as swipeable image pages and keeps the section's local
 * check notes and finished records in step with the server. init reads the section from the
 * intent, wires the toolbar, tabs and pager, then loadSection loads the section's pictures and
 * restores the user's last chosen picture from the local database. currentPosition is shared
 * state: createFragment, refreshPictureAdapter and scheduleRefresh all index pictures with it, so
 * it must point at a valid picture before pages exist or a refresh runs. Picking a picture
 * rebuilds the pages under fresh item ids and saves the choice, while tab and popup filters only
 * reschedule a refresh. Pulls and uploads end by recounting pending records, which shows or hides
 * tipsTv.
 */
package cn.brireno.qc.ui.work.pile

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analysis.DatabaseProvider
import app.binding.ActivityPilePanelBinding
import app.data.DataManager
import app.pile.PileFilterPopup
import app.pile.PileImageFragment
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.beans.ImgPointBean
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.dialog.HeaderPopupWindow
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import com.brireno.librarydb.bean.pile.PilePicture
import com.brireno.librarydb.bean.pile.PileScanRecorder
import com.brireno.librarydb.bean.pile.PileType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PilePanelActivity : BaseActivityV2<ActivityPilePanelBinding>() {

    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /**
     * Empty when the intent carries no extra; used as the key for every database query and server
     * call here.
     */
    internal lateinit var sectionId: String
    private lateinit var sectionName: String
    /**
     * Points handed to every live page by refreshFragments.
     */
    internal val imgPoints = ArrayList<ImgPointBean>()
    internal val pileTypes = ArrayList<PileType>()
    /**
     * Filled by getLastTypeIds and never cleared there, so callers must clear it before a new
     * traversal.
     */
    internal val lastTypeIds = ArrayList<String>()

    /**
     * Index into pictures of the shown picture; -1 means none is chosen yet, and scheduleRefresh
     * does nothing while it stays -1.
     */
    internal var currentPosition = -1
    /**
     * Filter value last chosen in PileFilterPopup; passed back into the popup so it reopens with
     * that choice.
     */
    internal var selectedSn = ""
    internal val pictures = ArrayList<PilePicture>()
    private val imageUrls = ArrayList<String>()
    private val fragments = ArrayList<PileImageFragment>()
    /**
     * Live pages keyed by adapter item id; containsItem answers from this map, so clearing it
     * makes the pager drop every old page.
     */
    private val fragmentsById = HashMap<Long, PileImageFragment>()
    /**
     * Base of the pager item ids, raised by 1000 on each rebuild so ids from the previous picture
     * never match the new ones.
     */
    private var adapterId = 0L
    internal var filterType = 0   // 0=全部, 1=草稿, 2=已完成, 3=待处理
    private lateinit var adapter: FragmentStateAdapter

    override fun getContentViewBinding(): ActivityPilePanelBinding {
        return ActivityPilePanelBinding.inflate(layoutInflater)
    }

    override fun init() {
        sectionId = intent.getStringExtra("sectionId") ?: ""
        sectionName = intent.getStringExtra("sectionName") ?: ""
        // tipsTv is only visible while refreshTabCount finds pending records; it is disabled here
        // to block repeat taps and enabled again by the next refreshTabCount.
        contentBinding.tipsTv.setOnClickListenerWithTrigger {
            if (!AppUtils.isNetworkConnected(this)) {
                toast("当前网络不可用，无法上传数据")
                return@setOnClickListenerWithTrigger
            }
            contentBinding.tipsTv.isEnabled = false
            uploadRecords()
        }
        // Placeholder title until loadSection or the picture menu sets a picture name.
        setToolbarTitle("请选择")
        val drawable = getDrawable(R.mipmap.ic_home_work_label)
        drawable?.let {
            // setCompoundDrawables needs explicit bounds, unlike the relative variant, so the
            // drawable is sized to its minimum dimensions first.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            toolbarBinding.tvToolbarTitle.setCompoundDrawables(null, null, it, null)
            toolbarBinding.tvToolbarTitle.compoundDrawablePadding =
                resources.getDimensionPixelOffset(R.dimen.dp_5)
        }
        toolbarBinding.tvToolbarTitle.setOnClickListenerWithTrigger { showPictureMenu() }
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.patrol_filter)
        toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger { showFilterDialog() }
        // The pager and its adapter must exist before loadSection, because loadSection ends by
        // calling refreshPictureAdapter, which uses adapter.
        initViewPager()
        loadSection()
    }

    private fun loadSection() {
        launch {
            val section = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .pileSectionDao().findSection(sectionId)
            }
            pictures.clear()
            section?.pilepictures?.let(pictures::addAll)

            val userId = SPHelper.getSP().getUserId() ?: ""
            val record = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .pileScanRecorderDao().findScanRecord(userId, sectionId)
            }

            // Restores the last picture the user chose by matching its banCode; with no saved
            // record nothing matches, and if several pictures share a code the last one wins.
            pictures.forEachIndexed { index, img ->
                if (img.banCode == record?.banCode) {
                    currentPosition = index
                }
            }

            // Guards against an index past the end, resetting to "nothing chosen".
            if (pictures.size <= currentPosition) currentPosition = -1

            // Pages are shown only when a saved choice was found or there is just one picture; for
            // example one picture and no record gives currentPosition 0, while three pictures and
            // no record leave the title as the placeholder until the user picks from the menu.
            if (pictures.isNotEmpty() && (currentPosition >= 0 || pictures.size == 1)) {
                if (pictures.size > currentPosition) {
                    if (pictures.size == 1) currentPosition = 0
                    setToolbarTitle(pictures[currentPosition].banName)
                }
                refreshPictureAdapter()
                // Delayed by 300 ms, likely so the rebuilt pages are attached before refreshData
                // runs.
                scheduleRefresh(300, false)
            }
        }
    }

    private fun initFilterTabs() {
        refreshTabCount()
        // "All" starts selected, matching the initial filterType of 0.
        findViewById<TextView>(R.id.allFilterTv).setSelected(true)
        findViewById<TextView>(R.id.allFilterTv).setOnClickListenerWithTrigger {
            selectFilterTab(R.id.allFilterTv, 0)
        }
        findViewById<TextView>(R.id.draftFilterTv).setOnClickListenerWithTrigger {
            selectFilterTab(R.id.draftFilterTv, 1)
        }
        findViewById<TextView>(R.id.pendingFilterTv).setOnClickListenerWithTrigger {
            // Pending is type 3 and finished is type 2, following the codes on filterType rather
            // than the order of the tabs.
            selectFilterTab(R.id.pendingFilterTv, 3)
        }
        findViewById<TextView>(R.id.finishFilterTv).setOnClickListenerWithTrigger {
            selectFilterTab(R.id.finishFilterTv, 2)
        }
    }

    private fun selectFilterTab(resId: Int, type: Int) {
        listOf(R.id.allFilterTv, R.id.draftFilterTv, R.id.pendingFilterTv, R.id.finishFilterTv).forEach {
            val tv = findViewById<TextView>(it)
            tv.setSelected(it == resId)
            // The chosen tab is enlarged to 16sp and the others shrink to 13sp, so selection shows
            // through both state and size.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (it == resId) 16f else 13f)
        }
        filterType = type
        scheduleRefresh()
    }

    private fun initViewPager() {
        initFilterTabs()
        fragmentsById.clear()
        adapter = object : FragmentStateAdapter(this) {
            // Only called while imageUrls is non-empty, which refreshPictureAdapter allows only
            // after currentPosition is valid, so pictures[currentPosition] is in range here.
            override fun createFragment(it: Int): Fragment {
                val picture = pictures[currentPosition]
                val fragment = PileImageFragment.newInstance(
                    imageUrls[it],
                    sectionId,
                    sectionName,
                    picture.banCode,
                    picture.banName
                )
                fragments.add(fragment)
                // Recorded under the current id so containsItem keeps this page until the next
                // rebuild raises adapterId.
                fragmentsById[getItemId(it)] = fragment
                return fragment
            }

            override fun getItemCount() = imageUrls.size

            // Example: with adapterId 2000 and three images the ids are 2000, 2001 and 2002; after
            // a rebuild they become 3000 to 3002.
            override fun getItemId(position: Int): Long {
                return adapterId + position
            }

            override fun containsItem(itemId: Long): Boolean {
                return fragmentsById.containsKey(itemId)
            }
        }
        findViewById<ViewPager2>(R.id.detailVp).let {
            it.adapter = adapter
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Arrows are hidden when there is at most one image; otherwise the first page
                    // shows only "next", the last only "previous" and middle pages both, e.g. with
                    // three images page 1 shows both.
                    if (imageUrls.size < 2) {
                        findViewById<ImageView>(R.id.preIv).visibility = View.GONE
                        findViewById<ImageView>(R.id.nextIv).visibility = View.GONE
                        return
                    }
                    if (position == 0) {
                        findViewById<ImageView>(R.id.preIv).visibility = View.GONE
                        findViewById<ImageView>(R.id.nextIv).visibility = View.VISIBLE
                    } else {
                        if (position == imageUrls.size - 1) {
                            findViewById<ImageView>(R.id.preIv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.nextIv).visibility = View.GONE
                        } else {
                            findViewById<ImageView>(R.id.preIv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.nextIv).visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
        findViewById<ImageView>(R.id.preIv).setOnClickListenerWithTrigger {
            findViewById<ViewPager2>(R.id.detailVp).let {
                // Bounds checks keep the arrows from moving past either end even if tapped during
                // a visibility change.
                if (it.currentItem > 0) {
                    it.setCurrentItem(it.currentItem - 1)
                }
            }
        }
        findViewById<ImageView>(R.id.nextIv).setOnClickListenerWithTrigger {
            findViewById<ViewPager2>(R.id.detailVp).let {
                if (it.currentItem < imageUrls.size - 1) {
                    it.setCurrentItem(it.currentItem + 1)
                }
            }
        }
    }

    /**
     * Pulls notes changed on the server since the newest local note and mirrors them into the
     * database, then refreshes the pages and the pending count; it runs after a child screen
     * returns RESULT_OK.
     */
    fun refreshCheckNotes() {
        launch {
            try {
                // 先从本地查询已有记录的 createTimeStamp
                val db = DatabaseProvider.getDatabase(baseContext)
                val userId = SPHelper.getSP().getUserId() ?: ""
                val lastNote = withContext(Dispatchers.IO) {
                    db.pileCheckNoteDao().findNote(sectionId, userId)
                }
                // With no local note the timestamp is 0, which asks the server for the first page
                // from the beginning; only page 1 of up to 50 records is fetched.
                val lastTimestamp = lastNote?.createTimeStamp ?: 0L

                // 从服务器拉取增量数据
                val model = DataManager.getInstance(baseContext)
                    .getPileDetailPage(sectionId, lastTimestamp, 1, 50)
                if (model.code == "0000") {
                    model.body?.records?.forEach { note ->
                        db.pileCheckNoteDao().deleteNotes(note.id)
                        if (note.delFlag != true) {
                            note.ownerId = userId
                            db.pileCheckNoteDao().insertNote(note)
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
            scheduleRefresh() // 内部 launch 携程，不受 await 影响可立即返回
            refreshTabCount()
        }
    }

    private fun scheduleRefresh(delay: Long = 0L, clear: Boolean = false) {
        // Skips the refresh until a valid picture is chosen, so refreshData can rely on
        // currentPosition.
        if (currentPosition == -1 || pictures.size <= currentPosition) return
        launch { refreshData(delay, clear) }
    }

    /**
     * Rebuilds the pager for the picture at currentPosition: its drawing string is split on commas
     * into one page per image.
     */
    private fun refreshPictureAdapter() {
        imageUrls.clear()
        fragments.clear()
        fragmentsById.clear()
        if (pictures.size > 0) {
            var drawing = pictures[currentPosition].drawing
            val strings = drawing.split(",")
            if (strings.isNotEmpty()) {
                imageUrls.addAll(strings)
                // Keeping every page offscreen keeps all fragments alive, so refreshFragments can
                // reach each of them.
                findViewById<ViewPager2>(R.id.detailVp).offscreenPageLimit = strings.size
            }
        }
        if (imageUrls.size < 2) {
            findViewById<ImageView>(R.id.preIv).visibility = View.GONE
            findViewById<ImageView>(R.id.nextIv).visibility = View.GONE
        }
        // Raising the id base invalidates every old item id, so notifyDataSetChanged makes the
        // pager discard the old picture's pages instead of reusing them at the same positions.
        adapterId += 1000
        adapter.notifyDataSetChanged()
    }

    /** 统计本地待同步记录数量，据此控制 tipsTv 的显示（后台线程查询，主线程更新UI） */
    internal fun refreshTabCount() {
        launch {
            val total = withContext(Dispatchers.IO) {
                val userId = SPHelper.getSP().getUserId() ?: ""
                val db = DatabaseProvider.getDatabase(baseContext)
                var sum = 0
                // Pending work is the sum of notes with status 2 and finished records for this
                // section and user.
                sum += db.pileCheckNoteDao().countByStatus(sectionId, userId, 2)
                sum += db.pileFinishRecorderDao().countRecords(sectionId, userId)
                sum
            }

            contentBinding.tipsTv.run {
                isEnabled = true
                visibility = if (total <= 0) View.GONE else View.VISIBLE
            }
        }
    }

    private fun showFilterDialog() {
        launch {
            // Types under parent "0" are read once and kept in pileTypes for later openings.
            if (pileTypes.isEmpty()) {
                val types = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).pileTypeDao().findTypes("0")
                }
                types?.let { pileTypes.addAll(it) }
            }
            PileFilterPopup(baseContext, selectedSn, pileTypes).apply {
                toggle(toolbarBinding.tvToolbarTitle)
                setOnFilterListener(object : PileFilterPopup.OnFilterListener {
                    override fun onFilter(sn: String) {
                        selectedSn = sn
                        // A filter change clears as well as refreshes, unlike a tab change, which
                        // refreshes without the clear flag.
                        scheduleRefresh(0, true)
                    }
                })
            }
        }
    }

    internal fun refreshFragments() {
        // Pushes the shared imgPoints list to every page created since the last rebuild.
        fragments.forEach { it.setPoints(imgPoints) }
    }

    private fun showPictureMenu() {
        if (pictures.isEmpty()) return
        val names = ArrayList<String>()
        pictures.forEach {
            names.add(it.banName)
        }
        // Names are listed in pictures order, so the selected position indexes pictures directly.
        val headerPopupWindow = HeaderPopupWindow(this, names, currentPosition)
        headerPopupWindow.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener{
            override fun onItemSelected(position: Int) {
                currentPosition = position
                setToolbarTitle(pictures[position].banName)
                refreshPictureAdapter()
                scheduleRefresh(300, false)
                // Saved so the next loadSection reopens on this picture.
                updateRecorder(pictures[position].banCode)
            }
        })
        headerPopupWindow.showDialog(toolbarBinding.tvToolbarTitle)
    }

    private fun uploadRecords() {
        launch { syncCheckNotes(this) }
    }

    private fun updateRecorder(banCode: String) {
        launch{
            val userId = SPHelper.getSP().getUserId() ?: ""
            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .pileScanRecorderDao().run {
                        // Deleting before inserting leaves the new banCode as the only scan record
                        // for this user and section.
                        deleteScanRecords(userId, sectionId)
                        insertScanRecord(PileScanRecorder(userId, sectionId, banCode))
                    }
            }
        }
    }

    /**
     * Walks the type tree depth first from typeId, adding leaf ids (isLast == 1) and recursing
     * into the rest; e.g. children B (leaf) and C, with C having leaf D, append B then D. It does
     * no dispatcher switch, so callers choose the thread.
     */
    internal suspend fun getLastTypeIds(typeId: String) {
        DatabaseProvider.getDatabase(this)
            .pileTypeDao().findTypes(typeId)?.forEach {
                if (it.isLast == 1) {
                    lastTypeIds.add(it.id)
                } else {
                    getLastTypeIds(it.id)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            refreshCheckNotes()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fragments.clear()
        fragmentsById.clear()
    }

    internal suspend fun syncData() {
        val list = withContext(Dispatchers.IO) {
            val db = DatabaseProvider.getDatabase(baseContext)
            val userId = SPHelper.getSP().getUserId() ?: ""
            db.pileFinishRecorderDao().findRecords(userId, sectionId)
        }
        // Records are sent one by one; the codes 0000 and 3001 and the code 3002 pick different
        // local deletions, any other code keeps the record for a later sync, and an exception
        // skips only that record.
        list.forEach {
            try {
                val model = DataManager.getInstance(baseContext).commitPileDetail(it.id)
                if (model.code == "0000" || model.code == "3001") {
                    withContext(Dispatchers.IO) { deleteFinishRecorderAll(it) }
                } else if (model.code == "3002") {
                    withContext(Dispatchers.IO) { deleteFinishRecorder(it) }
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, sectionId: String, sectionName: String) {
            context.startActivity(Intent(context, PilePanelActivity::class.java)
                .putExtra("sectionId", sectionId)
                .putExtra("sectionName", sectionName))
        }
    }
}
