/*
 * Shows a list of image addresses as swipeable pages and remembers which image was last tapped and
 * where. Each page inflates its own DragImageView and loads its image through GlideImageLoader
 * with a default placeholder. A tap marks the point on that view and records the view and its
 * page. getImagePoint later builds an ImagePoint from that record, and resetPhotoView clears it.
 */
package app.sync2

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

class PhotoPagerAdapter(private val context: Context, private val images: List<String>) : PagerAdapter() {
    /**
     * The view that holds the current tap mark, or null before any tap and after resetPhotoView.
     */
    private var photoView: DragImageView? = null
    var currentPosition = 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return images.size
    }

    /**
     * Returns the inflated view itself as the page key, which is the object isViewFromObject
     * compares against.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.house_image_item_layout, container, false)

        val imageView = view.findViewById<DragImageView>(R.id.photoView)
        GlideImageLoader.displayImage(context, images[position], imageView, R.mipmap.common_img_def)
        imageView.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(imageView0: ImageView, x: Float, y: Float) {

                imageView.setScalePoint(true, x, y)
                if (photoView != imageView) {  //选中图片改变，删除旧点
                    photoView?.setScalePoint(false)
                }
                // The view and its page are stored together so getImagePoint reads the image
                // address of the same page that was tapped.
                photoView = imageView
                currentPosition = position

            }

        })

        container.addView(view)
        return view

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        //抛弃position位置上的instantiateItem加载的view
        container.removeView(`object` as View)
    }

    fun getImagePoint(): ImagePoint? {
        photoView?.let {
            return ImagePoint(images[currentPosition], it.mPointX, it.mPointY, "")
        } ?: return null
    }

    fun resetPhotoView() {
        photoView?.setScalePoint(false)
        photoView = null
    }
}
