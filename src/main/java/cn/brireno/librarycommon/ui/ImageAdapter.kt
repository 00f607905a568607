/*
 * Binds each image URL to a zoomable PhotoView page and overlays a spinning loading group while
 * GlideImageLoader fetches it. On failure the overlay switches to an error icon and text. On
 * success the overlay hides and the picture shows. Each holder captures the overlay's inflated
 * drawable, text and picture visibility when it is created, and setData restores them every time.
 * That way a recycled page that showed a failure starts clean. A long-press forwards the page's
 * URL to the registered listener.
 */
package cn.brireno.librarycommon.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView

class ImageAdapter(context: Activity, list: ArrayList<String>) :
    RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
    private var mContext: Activity = context
    /**
     * A private copy of the constructor list, so later changes to the caller's list are not seen
     * here.
     */
    private val listImageUrl: ArrayList<String> = ArrayList()
    private var mOnLongClickListener: OnItemLongClickListener? = null

    init {
        listImageUrl.addAll(list)
    }

    override fun getItemCount(): Int {
        return listImageUrl.size
    }

    /**
     * Passing null removes the callback, but long-presses are still consumed.
     */
    fun setOnItemLongClickListener(mOnLongClickListener: OnItemLongClickListener?) {
        this.mOnLongClickListener = mOnLongClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val url = listImageUrl[position]
        holder.setData(url, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.common_item_image, parent, false)
        return ViewHolder(view)
    }

    /**
     * Declared inner so it can reach mContext and the current listener.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val pictureIv: PhotoView = view.findViewById(R.id.pictureIv)
        val loadIv: ImageView = view.findViewById(R.id.loadIv)
        val loadTv: TextView = view.findViewById(R.id.loadTv)
        val loadGp: Group = view.findViewById(R.id.loadGp)
        /**
         * These snapshots are taken right after inflation, before any failure state has changed
         * the views.
         */
        private val loadingDrawable: Drawable? = loadIv.drawable
        private val loadingText: CharSequence = loadTv.text
        private val pictureVisibility: Int = pictureIv.visibility

        fun setData(url: String, position: Int) {
            val anim = AnimationUtils.loadAnimation(mContext, R.anim.common_image_anim)
            val lin = LinearInterpolator()//设置动画匀速运动
            anim.interpolator = lin
            // Resets the state a previous URL may have left on this recycled holder, such as the
            // failure icon, failure text or hidden picture.
            loadIv.setImageDrawable(loadingDrawable)
            loadTv.text = loadingText
            pictureIv.visibility = pictureVisibility
            loadIv.startAnimation(anim)
            loadGp.visibility = View.VISIBLE
            // Allows zooming up to five times the fitted size.
            pictureIv.setMaximumScale(5f)
            // The listener field is read at press time, so one set after binding still receives
            // the event. Returning true consumes the long-press.
            pictureIv.setOnLongClickListener {
                mOnLongClickListener?.onItemLongClicked(url)
                true
            }
            GlideImageLoader.displayImageListener(
                mContext,
                url,
                pictureIv,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Hides the picture and stops the spinner, but leaves the loading group
                        // visible so the failure icon and text show.
                        pictureIv.visibility = View.GONE
                        loadIv.clearAnimation()
                        loadIv.setImageResource(R.mipmap.common_image_loadfailed)
                        loadTv.text = "图片加载失败..."
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Hides the whole overlay group, spinner and text together.
                        loadGp.visibility = View.GONE
                        loadIv.clearAnimation()
                        pictureIv.visibility = View.VISIBLE
                        // Returning false lets Glide put the drawable into pictureIv itself.
                        return false
                    }
                })
        }
    }

    interface OnItemLongClickListener {
        fun onItemLongClicked(url: String)
    }

}
