/*
 * Shows the floor-plan images of a room's house type in a swipeable pager, lets the user mark a
 * point on an image, then opens one of several follow-up screens with that point. The starter
 * packs the building, unit, room and type into the intent, and init reads them back, sets up the
 * header and buttons, and calls loadRoomDetail. That method looks up the house on the IO
 * dispatcher and resolves each image entry to a UrlBean, then hands the list to showUrls, which
 * builds the pager. The confirm button reads houseBean and photoAdapter, and both stay null until
 * loading has finished.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import analysis.DatabaseProvider

import app.ui.check.PhotoPagerAdapter

import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.librarycommon.view.ViewPagerIndicator
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureRetryActivity
import cn.brireno.qc.ui.work.process.ProcessProblemAddActivity
import cn.brireno.qc.ui.work.template.TemplateProblemAddActivity
import cn.brireno.qc.view.MyViewpager

import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.HouseBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.building.UrlBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolRoomDetailActivity : AppBaseActivity() {

    /**
     * Chooses the target screen in the confirm handler: 0, 3, 4 and 5 each map to a specific
     * activity, and any other value opens PatrolProblemAddActivity.
     */
    private var type: Int = 0
    /**
     * Set only when showUrls receives a non-empty list, so before that the clear and confirm
     * handlers reach it through safe calls and do nothing or get a null point.
     */
    private var photoAdapter: PhotoPagerAdapter? = null

    private var buildingBean: BuildingBean? = null
    private var unitBean: UnitBean? = null
    private var houseBean: HouseBean? = null
    private var roomBean: RoomBean? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_room_detail
    }


    /**
     * A null or empty list only reveals emptyTv. Otherwise the adapter is attached, and arrows,
     * arrow handlers and the dot indicator are added only when there is more than one image.
     */
    private fun showUrls(urls: MutableList<UrlBean>?) {
        if (urls != null && urls.isNotEmpty()) {
            photoAdapter = PhotoPagerAdapter(this, urls)
            val myViewpager = findViewById<MyViewpager>(R.id.viewPager)
            myViewpager.adapter = photoAdapter

            myViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    //不需要实现
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    //不需要实现
                }


                // Example with 3 images: position 0 hides the previous arrow and shows next,
                // position 2 shows previous and hides next, and position 1 shows both. A single
                // image hides both arrows.
                override fun onPageSelected(position: Int) {
                    if (urls.size == 1) {
                        val ivPre = findViewById<ImageView>(R.id.preIv)
                        ivPre.visibility = View.GONE

                        val ivNext = findViewById<ImageView>(R.id.nextIv)
                        ivNext.visibility = View.GONE

                    } else {

                        if (position == 0) {
                            val ivPre = findViewById<ImageView>(R.id.preIv)
                            ivPre.visibility = View.GONE

                            val ivNext = findViewById<ImageView>(R.id.nextIv)
                            ivNext.visibility = View.VISIBLE
                        } else if (position == urls.size - 1) {
                            val ivPre = findViewById<ImageView>(R.id.preIv)
                            ivPre.visibility = View.VISIBLE

                            val ivNext = findViewById<ImageView>(R.id.nextIv)
                            ivNext.visibility = View.GONE
                        } else {
                            val ivPre = findViewById<ImageView>(R.id.preIv)
                            ivPre.visibility = View.VISIBLE

                            val ivNext = findViewById<ImageView>(R.id.nextIv)
                            ivNext.visibility = View.VISIBLE
                        }
                    }

                }
            })


            // Only the next arrow is made visible here because the pager starts on page 0, where
            // there is nothing before it; onPageSelected adjusts both arrows after the first page
            // change.
            if (urls.size > 1) {

                val iv_next_inspect_item = findViewById<ImageView>(R.id.nextIv)
                iv_next_inspect_item.visibility = View.VISIBLE

                //处理左右切换的功能
                findViewById<ImageView>(R.id.preIv).setOnClickListenerWithTrigger {
                    val currentItem = findViewById<MyViewpager>(R.id.viewPager).currentItem
                    // Keeps the index from going below 0 when the first page is showing.
                    if (currentItem > 0) {
                        findViewById<MyViewpager>(R.id.viewPager).currentItem = currentItem - 1
                        findViewById<MyViewpager>(R.id.viewPager).setCurrentItem(currentItem - 1, true)
                    }
                }

                findViewById<ImageView>(R.id.nextIv).setOnClickListenerWithTrigger {
                    val currentItem = findViewById<MyViewpager>(R.id.viewPager).currentItem
                    // Keeps the index from passing the last page, for example index 2 when there
                    // are 3 images.
                    if (currentItem < urls.size - 1) {
                        findViewById<MyViewpager>(R.id.viewPager).setCurrentItem(currentItem + 1, true)
                    }
                }

                //添加圆点指示器
                findViewById<ViewPagerIndicator>(R.id.vpi).setViewPager(
                    findViewById<MyViewpager>(R.id.viewPager),
                    urls.size
                )
            }

        } else {

            val emptyTv = findViewById<TextView>(R.id.emptyTv)
            emptyTv.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the activity itself as the coroutine scope. houseBean is assigned here, and the confirm
     * handler later reads it for houseTypeId and the image list.
     */
    private fun loadRoomDetail() {
        launch {
            houseBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(this@PatrolRoomDetailActivity).houseDao().queryHouse(
                    roomBean?.projectHouseTypeId ?: ""
                )
            }
            // imageUrl is a comma-separated list of entries, so "a,b" gives two entries. If
            // houseBean or imageUrl is null, the list stays empty and showUrls shows the empty
            // text.
            val imageArray = houseBean?.imageUrl?.split(",")
            var urlBeans = arrayListOf<UrlBean>()
            withContext(Dispatchers.IO) {
                imageArray?.forEach {
                    val urlBean = DatabaseProvider.getDatabase(this@PatrolRoomDetailActivity).urlDao().queryUrl(it)
                    if (urlBean != null) {
                        urlBeans.add(urlBean)
                    } else {
                        // Wraps the raw entry when no stored UrlBean exists, so the pager has
                        // exactly one page per split entry. This keeps the pager index aligned
                        // with the imageArray index used by the confirm handler.
                        val bean = UrlBean("", it, "")
                        urlBeans.add(bean)
                    }
                }
            }
            // Runs after the IO block returns, on the coroutine's original context, since it
            // touches views.
            showUrls(urlBeans)
        }
    }

    override fun init() {

        val titleBar = findViewById(R.id.titleBar) as TitleBar
        titleBar.setTitle("户型图")
        setBackEnable(titleBar)
        // These keys match the ones written by starter.
        type = intent.getIntExtra("type", 0)
        buildingBean = intent.getParcelableExtra("BuildingBean")
        unitBean = intent.getParcelableExtra("UnitBean")
        roomBean = intent.getParcelableExtra("RoomBean")

        val label = intent.getStringExtra("label") ?: ""

        val titleTv = findViewById<TextView>(R.id.labelTv)
        titleTv.text = label

        // The Kotlin string template renders any null bean or property as the text "null".
        if (unitBean != null) {
            titleTv.text = "全部 - ${buildingBean?.banName} - ${unitBean?.unitName}单元 - ${roomBean?.rooms}"
        } else {
            titleTv.text = "全部 - ${buildingBean?.banName} - ${roomBean?.rooms}"
        }

        val leftTextView = findViewById<TextView>(R.id.clear_tv)
        leftTextView.setOnClickListenerWithTrigger {
            photoAdapter?.clearScalePoint()
        }

        val rightTextView = findViewById<TextView>(R.id.right_tv)
        rightTextView.setOnClickListenerWithTrigger {
            // Null until showUrls has created the adapter; in that case the extra below is
            // skipped.
            val imagePoint = photoAdapter?.getImagePoint()
            imagePoint?.houseTypeId = houseBean?.houseTypeId ?: ""
            var checkImageUrl = ""
            // Uses the current page index to pick the image entry, which relies on the
            // one-page-per-entry rule from loadRoomDetail. Any exception, such as a null houseBean
            // reaching the non-null assertion, leaves checkImageUrl as its initial value.
            try {
                val twPosition = findViewById<MyViewpager>(R.id.viewPager).currentItem
                val imageArray = houseBean?.imageUrl?.split(",")
                checkImageUrl = imageArray!![twPosition]
            } catch (e: Exception) {
            }
            imagePoint?.checkImageUrl = checkImageUrl
            // Example: type 3 opens ProcessProblemAddActivity, and type 1 falls to the else branch
            // and opens PatrolProblemAddActivity.
            val intent = when (type) {
                0 -> Intent(this, PatrolTemplateMeasureActivity::class.java)
                3 -> Intent(this, ProcessProblemAddActivity::class.java)
                4 -> Intent(this, TemplateProblemAddActivity::class.java)
                5 -> Intent(this, PatrolTemplateMeasureRetryActivity::class.java)
                else -> Intent(this, PatrolProblemAddActivity::class.java)
            }
            // Extras are added only when non-null, so the receiving screen sees a missing key
            // rather than a null value.
            if (buildingBean != null) {
                intent.putExtra("BuildingBean", buildingBean)
            }
            if (unitBean != null) {
                intent.putExtra("UnitBean", unitBean)
            }
            if (roomBean != null) {
                intent.putExtra("RoomBean", roomBean)
            }
            if (imagePoint != null) {
                intent.putExtra("ImagePoint", imagePoint)
            }
            startActivity(intent)
        }

        loadRoomDetail()
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers. unitBean is optional, which
         * matches init's two title formats, and no label extra is written here.
         */
        @JvmStatic
        fun starter(context: Context, buildingBean: BuildingBean, unitBean: UnitBean?, roomBean: RoomBean, type: Int) {
            val intent = Intent(context, PatrolRoomDetailActivity::class.java)
            intent.putExtra("BuildingBean", buildingBean)
            if (unitBean != null) {
                intent.putExtra("UnitBean", unitBean)
            }
            intent.putExtra("RoomBean", roomBean)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
