/*
 * Shows a room's floor-plan images in a swipeable pager and lets the user mark a point on one,
 * then hands that point to QuestionRecordActivity. init wires the buttons and starts
 * loadRoomDetail, which reads the room, its house type and the image records off the main thread
 * and then builds the pager. The room, house and adapter fields stay null until that load
 * finishes, so the confirm button only shows a toast if pressed earlier.
 */
package cn.brireno.qc.ui.work.check

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import analysis.DatabaseProvider
import app.ui.check.PhotoPagerAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.librarydb.bean.building.HouseBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UrlBean
import kotlinx.android.synthetic.main.activity_room_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * *功能描述：户型图，在户型图上标记问题
 */
class RoomDetailActivity: AppBaseActivity() {
    /**
     * Stays null when the house has no images, which leaves clear doing nothing and confirm always
     * asking for a point.
     */
    private var mHouseImageAdapter: PhotoPagerAdapter? = null
    private var houseBean: HouseBean? = null
    private var roomBean: RoomBean? = null

    companion object {
        @JvmStatic
        fun starter(context: Context, label: String, roomCode:String) {
            // The two extra keys must match the ones read in init.
            val intent = Intent(context, RoomDetailActivity::class.java)
            intent.putExtra("label", label)
            intent.putExtra("roomCode", roomCode)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_room_detail
    }

    /**
     * Returns early for a null or empty list, so no adapter, listener or indicator is set up.
     */
    private fun setupImagePager(images: MutableList<UrlBean>?) {
        if (images == null || images.isEmpty()) {
            return
        }
        mHouseImageAdapter = PhotoPagerAdapter(this, images)
        viewPager.adapter = mHouseImageAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Hides the previous arrow on the first page and the next arrow on the last page; with
            // three images, position 1 shows both.
            override fun onPageSelected(position: Int) {
                if (images.size == 1) {
                    preIv.visibility = View.GONE
                    nextIv.visibility = View.GONE
                } else {
                    if (position == 0) {
                        preIv.visibility = View.GONE
                        nextIv.visibility = View.VISIBLE
                    } else if (position == images.size - 1) {
                        preIv.visibility = View.VISIBLE
                        nextIv.visibility = View.GONE
                    } else {
                        preIv.visibility = View.VISIBLE
                        nextIv.visibility = View.VISIBLE
                    }
                }
            }
        })
        // With one image no arrow listeners are attached and the indicator is not bound.
        if (images.size > 1) {
            nextIv.visibility = View.VISIBLE
            preIv.setOnClickListenerWithTrigger {
                val currentIndex = viewPager.currentItem
                if (currentIndex > 0) {
                    viewPager.currentItem = (currentIndex - 1)
                    viewPager.setCurrentItem(currentIndex - 1, true)
                }
            }
            nextIv.setOnClickListenerWithTrigger {
                val currentIndex = viewPager.currentItem
                // Stops at the last index, so with three images the arrow does nothing on position
                // 2.
                if (currentIndex < images.size - 1) {
                    viewPager.setCurrentItem(currentIndex + 1, true)
                }
            }
            indicator.setViewPager(viewPager, images.size)
        }
    }

    private fun loadRoomDetail(roomCode: String) {
        launch {
            // The house lookup depends on the room's projectHouseTypeId, so both queries run in
            // order on the IO dispatcher; a missing room queries with an empty id.
            val data = withContext(Dispatchers.IO) {
                roomBean = DatabaseProvider.getInstance(this@RoomDetailActivity).roomDao().queryRoom(roomCode)
                DatabaseProvider.getInstance(this@RoomDetailActivity).houseDao().queryHouse(roomBean?.projectHouseTypeId ?: "")
            }
            houseBean = data
            // For "a.jpg,b.jpg" this yields two entries, one image per comma-separated part.
            val imageUrl = houseBean?.imageUrl?.split(",")
            val images: MutableList<UrlBean> = mutableListOf()
            withContext(Dispatchers.IO) {
                imageUrl?.forEach {
                    // A path with no stored url record still gets a page through a UrlBean built
                    // from the path alone.
                    images.add(DatabaseProvider.getInstance(this@RoomDetailActivity).urlDao().queryUrl(it) ?: UrlBean("", it, ""))
                }
            }
            // Runs back on the launching context, so the views are touched after both IO blocks
            // finish.
            setupImagePager(images)
        }
    }

    override fun init() {
        titleBar.setTitle("户型图")
        setBackEnable(titleBar)
        val roomCode = intent.getStringExtra("roomCode")
        labelTv.text = intent.getStringExtra("label") ?: ""
        clearTv.setOnClickListenerWithTrigger {
            mHouseImageAdapter?.clearScalePoint()
        }
        confirmTv.setOnClickListenerWithTrigger {
            // The adapter returns null until a point has been marked, and the adapter itself is
            // null before images load.
            val point = mHouseImageAdapter?.getImagePoint()
            if (point == null) {
                toast("请在户型图上标点！")
            } else {
                point.houseTypeId = houseBean?.houseTypeId ?: ""
                // Picks the image at the pager's current position from the same comma-split list;
                // a null imageUrl or out-of-range index falls back to an empty string.
                point.checkImageUrl = try {
                    val currentIndex = mHouseImageAdapter?.getCurrentPosition() ?: 0
                    houseBean?.imageUrl?.split(",")!![currentIndex]
                } catch (ignore: Exception) {
                    ""
                }
                val intent = Intent(this, QuestionRecordActivity::class.java)
                intent.putExtra("point", point)
                // Passes the label without the "全部 > " prefix.
                intent.putExtra("label", labelTv.text.toString().replace("全部 > ", ""))
                roomBean?.let { intent.putExtra("room", it) }
                startActivity(intent)
            }
        }
        // A missing roomCode extra is queried as an empty string.
        loadRoomDetail(roomCode ?: "")
    }

}
