/*
 * Shows the images attached to a room's house and lets the user mark a point on one of them before
 * opening DecQuestionRecordActivity. The starter puts a label and a room code into the intent.
 * init reads them, wires the clear and confirm buttons, then calls loadRoomDetail. loadRoomDetail
 * looks up the room and then its house off the main thread, maps each image url to a stored one
 * when available, and passes the list to showImages, which builds the pager adapter and arrows.
 * The room, house and adapter fields stay null until that load finishes, so the buttons must
 * tolerate nulls.
 */
package cn.brireno.qc.ui.work.decorate

import qc.adapter.ImagePagerAdapter
import analysis.DatabaseProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.librarycommon.view.ViewPagerIndicator
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.view.MyViewpager
import com.brireno.librarydb.bean.building.HouseBean
import com.brireno.librarydb.bean.building.RoomBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DecRoomDetailActivity : AppBaseActivity() {
    
    /**
     * Stays null when no images load, so the clear button then does nothing and the confirm button
     * shows the toast.
     */
    private var mHouseImageAdapter: ImagePagerAdapter? = null
    private var house: HouseBean? = null
    private var room: RoomBean? = null
    
    companion object {
        @JvmStatic
        fun starter(context: Context,label:String, roomCode: String) {
            val intent = Intent(context, DecRoomDetailActivity::class.java)
            intent.putExtra("label",label)
            intent.putExtra("roomCode", roomCode)
            context.startActivity(intent)
        }
    }
    
    override fun getLayoutID(): Int = R.layout.activity_room_detail
    
    /**
     * Does nothing for a null or empty list. With one image, no arrow click listeners or indicator
     * are set up.
     */
    private fun showImages(images: List<String>?) {
        if (images != null && images.isNotEmpty()) {
            mHouseImageAdapter = ImagePagerAdapter(this, images)
            val viewpager = findViewById<MyViewpager>(R.id.viewPager)
            viewpager.adapter = mHouseImageAdapter
            
            viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                
                }

                // Sets arrow visibility from the position. With 3 images, position 0 hides preIv
                // and shows nextIv, 2 shows preIv and hides nextIv, and 1 shows both.
                override fun onPageSelected(position: Int) {
                    if (images.size == 1) {
                        findViewById<ImageView>(R.id.preIv).visibility = View.GONE
                        findViewById<ImageView>(R.id.nextIv).visibility = View.GONE
                    } else {
                        if (position==0){
                            findViewById<ImageView>(R.id.preIv).visibility = View.GONE
                            findViewById<ImageView>(R.id.nextIv).visibility = View.VISIBLE
                        }else if (position==images.size-1){
                            findViewById<ImageView>(R.id.preIv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.nextIv).visibility = View.GONE
                        }else{
                            findViewById<ImageView>(R.id.preIv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.nextIv).visibility = View.VISIBLE
                        }

                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            
            
            // Only nextIv is made visible here because the pager starts on the first page.
            if (images.size > 1) {
                findViewById<ImageView>(R.id.nextIv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.preIv).setOnClickListenerWithTrigger {
                    val currentItem = viewpager.currentItem
                    if (currentItem > 0){
                        viewpager.currentItem = currentItem - 1
                        viewpager.setCurrentItem(currentItem - 1, true)
                    }
                    
                }
                
                findViewById<ImageView>(R.id.nextIv).setOnClickListenerWithTrigger {
                    val currentItem = viewpager.currentItem
                    // Stops at the last page, so with 3 images a click on page 2 does nothing.
                    if (currentItem < images.size - 1)
                        viewpager.setCurrentItem(currentItem + 1, true)
                }
                val vpi = findViewById<ViewPagerIndicator>(R.id.indicator)
                vpi.setViewPager(viewpager, images.size)
            }
        }
    }
    
    private fun loadRoomDetail(roomCode:String){
        launch{
            
            // The room query must finish first because its projectHouseTypeId selects the house. A
            // missing room gives an empty id.
            house = withContext(Dispatchers.IO){
                room = DatabaseProvider.getInstance(this@DecRoomDetailActivity).roomDao().queryRoom(roomCode)

                DatabaseProvider.getInstance(this@DecRoomDetailActivity).houseDao().queryHouse(room?.projectHouseTypeId ?: "")
            }
            // A null house or imageUrl leaves this null, so the list stays empty and showImages
            // shows nothing.
            val urlTaskList = house?.imageUrl?.split(",")
            val containsList = mutableListOf<String>()
            // Prefer the cached url for each image, fall back to the original one
            withContext(Dispatchers.IO) {
                urlTaskList?.forEach {
                    // Keeps the order of the raw list. For "a,b" with only b stored, the result is
                    // a followed by b's stored url, so pager positions still match indexes into
                    // the raw list used on confirm.
                    val find = DatabaseProvider.getInstance(this@DecRoomDetailActivity).urlDao().queryUrl(it)
                    if (find != null) {
                        containsList.add(find.url)
                    }else{
                        containsList.add(it)
                    }
                }
            }
            // Runs outside the IO block because showImages touches views.
            showImages(containsList)
        }
    }
    
    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setTitle("户型图")
        setBackEnable(findViewById<TitleBar>(R.id.titleBar))
        // A missing extra becomes the text "null" through toString and is still used as the room
        // code.
        val roomCode = intent.getStringExtra("roomCode").toString()
        val label = intent.getStringExtra("label")
        findViewById<TextView>(R.id.labelTv).text = label ?: ""
        L.i(roomCode)

        
        findViewById<TextView>(R.id.clear_tv).setOnClickListenerWithTrigger {
            mHouseImageAdapter?.resetPrimaryView()
        }
        
        findViewById<TextView>(R.id.right_tv).setOnClickListenerWithTrigger {
            // Null when no point has been marked or the adapter does not exist yet.
            val imagePoint = mHouseImageAdapter?.buildImagePoint()

            if (imagePoint == null) {
                toast("请在户型图上标点！")
            } else {
                // Empty when the house has not loaded.
                imagePoint.houseTypeId=house?.houseTypeId?:""
                var imageUrl = ""
                try {
                    // Indexes the raw comma-separated list, not the stored urls, so checkImageUrl
                    // is the url before lookup. A null house or an out-of-range position throws,
                    // and the catch leaves the url empty.
                    val position = mHouseImageAdapter?.currentPosition ?: 0
                    val list = house?.imageUrl?.split(",")
                    imageUrl = list!![position]
                }catch (e:Exception){

                }
                imagePoint.checkImageUrl=imageUrl
                val intent = Intent(this, DecQuestionRecordActivity::class.java)
                intent.putExtra("point", imagePoint)
                // Drops the "全部 > " prefix from the shown label before passing it on.
                intent.putExtra("label", findViewById<TextView>(R.id.labelTv).text.toString()
                        .replace("全部 > ", ""))
                // The room extra is only added once loading has found a room.
                if (room!=null)
                    intent.putExtra("room", room!!)
                startActivity(intent)
            }
        }
        loadRoomDetail(roomCode)


    }
}
