/*
 * Shows the floor-plan images of one room in a pager and lets the user mark a point on them before
 * opening the record screen. init reads the label and room code from the intent, wires the reset
 * and confirm buttons, and then calls loadRoomDetail. loadRoomDetail looks up the room, then its
 * house type, and resolves each image reference on the IO dispatcher before setupImages builds the
 * pager. houseBean and roomBean are filled asynchronously, so a confirm pressed before loading
 * ends sends an empty house type id and no room.
 */
package cn.brireno.qc.ui.work.landscape

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import analysis.DatabaseProvider
import app.sync2.PhotoPagerAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.librarydb.bean.building.HouseBean
import com.brireno.librarydb.bean.building.RoomBean
import kotlinx.android.synthetic.main.activity_room_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LspRoomDetailActivity : AppBaseActivity() {
    companion object {
        /**
         * The "label" and "roomCode" extra keys must match the ones init reads back.
         */
        fun start(context: Context, label: String, roomCode: String) {
            val i = Intent(context, LspRoomDetailActivity::class.java)
            i.putExtra("label", label)
            i.putExtra("roomCode", roomCode)
            context.startActivity(i)
        }

        /**
         * Makes the companion's start callable as a static method from Java.
         */
        @JvmStatic
        fun starter(context: Context, label: String, roomCode: String) {
            start(context, label, roomCode)
        }
    }


    private var mHouseImageAdapter: PhotoPagerAdapter? = null
    private var houseBean: HouseBean? = null
    private var roomBean: RoomBean? = null

    override fun getLayoutID(): Int = R.layout.activity_room_detail

    /**
     * On a null or empty list no adapter is created, so getImagePoint yields null and confirm
     * shows the toast instead of continuing.
     */
    private fun setupImages(urls: List<String>?) {
        if (!urls.isNullOrEmpty()) {
            mHouseImageAdapter = PhotoPagerAdapter(this, urls)
            viewPager.adapter = mHouseImageAdapter
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // With three images, position 0 hides the previous arrow, position 2 hides the
                // next arrow, and position 1 shows both.
                override fun onPageSelected(position: Int) {
                    if (urls.size == 1) {
                        preIv.visibility = View.GONE
                        nextIv.visibility = View.GONE
                    } else {
                        if (position == 0) {
                            preIv.visibility = View.GONE
                            nextIv.visibility = View.VISIBLE
                        } else if (position == urls.size - 1) {
                            preIv.visibility = View.VISIBLE
                            nextIv.visibility = View.GONE
                        } else {
                            preIv.visibility = View.VISIBLE
                            nextIv.visibility = View.VISIBLE
                        }
                    }
                }
            })
            // The pager opens on page 0 without firing onPageSelected, so the next arrow is shown
            // here. With a single image the arrows keep their layout visibility and no indicator
            // is attached.
            if (urls.size > 1) {
                nextIv.visibility = View.VISIBLE
                preIv.setOnClickListenerWithTrigger {
                    val currentItem = viewPager.currentItem
                    // Keeps the target page from going below the first page.
                    if (currentItem > 0) {
                        viewPager.currentItem = currentItem - 1
                        viewPager.setCurrentItem(currentItem - 1, true)
                    }
                }
                nextIv.setOnClickListenerWithTrigger {
                    if (viewPager.currentItem < urls.size - 1) {
                        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                    }
                }

                indicator.setViewPager(viewPager, urls.size)
            }
        }
    }

    private fun loadRoomDetail(roomCode: String) {
        launch {
            houseBean =
                withContext(Dispatchers.IO) {
                    // roomBean is set as a side effect inside the block. If no room is found, the
                    // house query falls back to an empty type id.
                    roomBean = DatabaseProvider.getInstance(this@LspRoomDetailActivity)
                        .roomDao().queryRoom(roomCode)
                    DatabaseProvider.getInstance(this@LspRoomDetailActivity)
                        .houseDao().queryHouse(roomBean?.projectHouseTypeId ?: "")
                }


            // imageUrl holds comma-separated references. Each one is replaced by the url stored
            // for it, or kept as is, so the list stays in split order.
            val imageUrls = houseBean?.imageUrl?.split(",")
            val urls = ArrayList<String>()
            withContext(Dispatchers.IO) {
                imageUrls?.forEach {
                    val urlBean = DatabaseProvider.getInstance(this@LspRoomDetailActivity)
                        .urlDao().queryUrl(it)
                    val url = if (urlBean != null) {
                        urlBean.url
                    } else {
                        it
                    }
                    urls.add(url)
                }
            }

            setupImages(urls)
        }
    }

    override fun init() {
        titleBar.setTitle("户型图")
        setBackEnable(titleBar)

        // A missing extra becomes the text "null" here rather than failing.
        val roomCode = intent.getStringExtra("roomCode").toString()

        val label = intent.getStringExtra("label")
        labelTv.text = label ?: ""

        L.i(roomCode)

        resetTv.setOnClickListenerWithTrigger {
            mHouseImageAdapter?.resetPhotoView()
        }
        confirmTv.setOnClickListenerWithTrigger {
            val point = mHouseImageAdapter?.getImagePoint()
            if (point == null) {
                toast("请在户型图上标点！")
            } else {
                // Falls back to an empty house type id when houseBean has not loaded.
                point.houseTypeId = houseBean?.houseTypeId?:""

                //当前户型图地址
                try {
                    // Stores the raw reference at the pager's current index, not the resolved url.
                    // An index past the split list throws and is caught, leaving an empty string.
                    point.checkImageUrl =
                        houseBean?.imageUrl?.split(",")?.get(mHouseImageAdapter?.currentPosition?: 0) ?: ""
                } catch (e: Exception) {
                    point.checkImageUrl = ""
                }
                startActivity(Intent(this, LspQstRecordActivity::class.java).apply {
                    putExtra("point", point)
                    // Drops the "全部 > " breadcrumb prefix from the label passed on.
                    putExtra("label", labelTv.text.toString().replace("全部 > ",""))
                    roomBean?.let {
                        putExtra("room", roomBean)
                    }
                })
            }
        }

        // Loading starts only after the buttons are wired, and the pager is built once the query
        // finishes.
        loadRoomDetail(roomCode)
    }
}
