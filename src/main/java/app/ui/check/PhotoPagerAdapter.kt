/*
 * Shows a list of image beans as pages of zoomable DragImageView items and tracks one tapped point
 * across all pages. instantiateItem inflates each page, loads fileName when it is non-empty and
 * url otherwise, and adds a tap listener. A tap sets the scale point on that view, clears it on
 * the previously tapped view, and records both the view and its page position. getImagePoint
 * builds an ImagePoint from that view's coordinates, and clearScalePoint drops the selection so
 * getImagePoint returns null until the next tap.
 */
package app.ui.check

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.librarycommon.view.DragImageView
import cn.brireno.qc.R
import com.brireno.librarydb.bean.building.UrlBean
import com.brireno.librarydb.bean.check.ImagePoint

/**
 *content 图片查看适配器
 */
class PhotoPagerAdapter(private val context: Context, private val images: List<UrlBean>) :
    PagerAdapter() {

    /**
     * The view tapped last; only this view keeps a marked point, and while it is null
     * getImagePoint returns null.
     */
    private var primaryView: DragImageView? = null
    private var currentPosition = 0
    fun setCurrentPosition(pos: Int) {
        currentPosition = pos
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as View?)?.let { container.removeView(it) }
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
            LayoutInflater.from(context).inflate(R.layout.house_image_item_layout, container, false)
        val photoView = view.findViewById<DragImageView>(R.id.photoView)
        val bean = images[position]

        GlideImageLoader.displayImage(
            context,
            if (bean.fileName.isNullOrEmpty()) bean.url else bean.fileName ?: "",
            photoView,
            R.mipmap.common_img_def
        )

        photoView.maximumScale = 5f
        photoView.setOnPhotoTapListener { view, x, y ->
            photoView.setScalePoint(true, x, y)
            // Skipped when the same page is tapped again, so its new point is not cleared right
            // after being set.
            if (primaryView != photoView) {
                primaryView?.setScalePoint(false)
            }

            primaryView = photoView
            setCurrentPosition(position)
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun getImagePoint(): ImagePoint? {
        return if (primaryView == null) {
            null
        } else {
            // Takes the url of the page at currentPosition, not its fileName, and uses 0 for a
            // coordinate if primaryView reads as null.
            ImagePoint(
                images[currentPosition].url,
                primaryView?.mPointX ?: 0.0f,
                primaryView?.mPointY ?: 0.0f,
                ""
            )
        }
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun clearScalePoint() {
        primaryView?.setScalePoint(false)
        primaryView = null
    }
}
