/*
 * Shows base images in a ViewPager, one DragImageView per page, and turns taps on an image into
 * point clicks. instantiateItem inflates and loads each page and attaches a tap listener;
 * destroyItem removes the page. The listener checks the tap against the image's existing points. A
 * tap on empty space briefly draws a marker and reports after a delay, while a tap near a point
 * reports at once, both through the listener given to setListener.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import cn.brireno.librarycommon.beans.ImgPointBean
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.librarycommon.view.DragImageView
import cn.brireno.qc.R
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.brireno.librarydb.bean.building.UrlBean
import kotlin.math.abs

/**
 * 底图 滑动适配器
 */
class HouseImageAdapter(private val context: Context, val images: List<UrlBean>) : PagerAdapter() {

    private var listener: PointClickListener? = null
    /**
     * Set only when a delayed new-point report runs, to the view that was tapped.
     */
    private var currentView: DragImageView? = null

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.house_image_item_layout, container, false)
        val photoView = view.findViewById<DragImageView>(R.id.photoView)
        val bean = images[position]
        // Loads fileName when it is non-empty, otherwise url, with a default placeholder; the
        // listener still reports url as the tag.
        GlideImageLoader.displayImage(context, if (bean.fileName.isNullOrEmpty()) bean.url else (bean.fileName
                ?: ""), photoView, R.mipmap.common_img_def)

        photoView.setOnPhotoTapListener(PhotoTapListener(photoView, position, bean))

        container.addView(view)
        return view
    }

    inner class PhotoTapListener(private val photoView: DragImageView, private val position: Int, private val bean: UrlBean) : OnPhotoTapListener {
        override fun onPhotoTap(view: ImageView, v: Float, v1: Float) {
            // 收集所有点位
            val data = ArrayList<ImgPointBean>()
            data.addAll(photoView.mImgPoints)
            // Tap coordinates are fractions of the drawable, so differences are scaled by view
            // width times zoom to get pixels. Example: width 1000 and scale 2 give 2000; a point
            // 0.005 away is 10 px, a hit when mRadius is 8 (limit 16).
            val screenWidth = photoView.width.toFloat()
            val density = screenWidth * photoView.scale
            L.i("density:$density")
            // 获取点击区域的点位
            val centerPoints = ArrayList<ImgPointBean>()

            // A point counts as hit when it lies within twice the radius on both axes, which is a
            // square box rather than a circle.
            for (item in data) {
                val mRadius = photoView.mRadius.toFloat()

                val distanceX = abs(item.pointX - v) * density
                if (distanceX < mRadius * 2) {
                    val distanceY = abs(item.pointY - v1) * density
                    if (distanceY < mRadius * 2) {
                        centerPoints.add(item)
                    }
                }
            }

            if (centerPoints.isEmpty()) {
                val point = ImgPointBean(Color.parseColor("#ECB12F"), v, v1)
                data.add(point)
                photoView.setScalePoint(true, data)
                // The yellow marker stays on screen for 500 ms before the runnable reports the tap
                // and removes it.
                photoView.postDelayed(AddPointRunnable(v, v1, data, point), 500L)
            } else {
                listener?.onPointClick(v, v1, bean.url, photoView, photoView.scale)
            }
        }

        /**
         * 延迟500ms后回调点位点击，并移除临时点位
         */
        internal inner class AddPointRunnable(private val x: Float, private val y: Float, private val list: ArrayList<ImgPointBean>, private val point: ImgPointBean) : Runnable {

            override fun run() {
                currentView = photoView
                setPosition(position)
                listener?.onPointClick(x, y, bean.url, photoView, photoView.scale)
                // Removes the marker from the list passed to setScalePoint and redraws, so only
                // the collected points remain.
                list.remove(point)
                photoView.setScalePoint(true, list)
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setListener(listener: PointClickListener) {
        this.listener = listener
    }

    interface PointClickListener {
        fun onPointClick(x: Float, y: Float, tag: String, view: DragImageView, scale: Float)
    }

    fun setPosition(position: Int) {

    }
}
