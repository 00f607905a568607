/*
 * Pages through image paths with one zoomable view per page and lets the user mark a point by
 * tapping. A tap sets the scale point on that page, clears the point on the view tapped before it,
 * and records the tapped view and its page. buildImagePoint turns the recorded view and page into
 * an ImagePoint, and resetPrimaryView clears them.
 */
package qc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.librarycommon.view.DragImageView
import cn.brireno.qc.R
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.brireno.librarydb.bean.check.ImagePoint

class ImagePagerAdapter constructor(
    private val context: Context,
    private val images: List<String>
) : PagerAdapter() {
    /**
     * Page of the most recently tapped image, which can differ from the page shown; it stays 0
     * until a tap.
     */
    var currentPosition = 0
    private var primaryView: DragImageView? = null

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.house_image_item_layout, container, false)
        val photoView =
            inflate.findViewById<DragImageView>(R.id.photoView)
        GlideImageLoader.displayImage(context, images[position], photoView, R.mipmap.common_img_def)
        photoView.setOnPhotoTapListener(object :
            OnPhotoTapListener {
            override fun onPhotoTap(imageView: ImageView, x: Float, y: Float) {
                photoView.setScalePoint(true, x, y)
                // Example: tap page 0, then page 2, and page 0's point is cleared while
                // currentPosition becomes 2.
                if (primaryView != photoView) {
                    primaryView?.setScalePoint(false)
                }
                primaryView = photoView
                currentPosition = position
            }

        })
        container.addView(inflate)
        // The inflated view itself is the page key, so isViewFromObject compares by equality and
        // destroyItem removes it directly.
        return inflate
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Returns null until a tap, or after resetPrimaryView.
     */
    fun buildImagePoint(): ImagePoint? {
        return if (primaryView == null) null else ImagePoint(
            images[currentPosition],
            primaryView?.mPointX ?: 0f,
            primaryView?.mPointY ?: 0f,
            ""
        )
    }

    fun resetPrimaryView() {
        primaryView?.setScalePoint(false)
        primaryView = null
    }
}
