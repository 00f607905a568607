/*
 * Shows image paths as rounded thumbnails loaded through Glide, with an optional add tile marked
 * by the DEFAULT_ADD sentinel. In add mode the sentinel is appended while there are fewer entries
 * than mDefaultCount. Tapping the tile calls AddClickListener. Tapping a photo opens
 * ImageActivityV2 with the real images. Delete removes the photo and brings the tile back. setData
 * removes the sentinel, appends, then re-adds the tile, so it stays last.
 */
package cn.brireno.librarycommon.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.ui.ImageActivityV2
import cn.brireno.librarycommon.utils.image.GlideImageLoader

/**
 * 图片适配器
 */
class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    private lateinit var mContext: Context
    private lateinit var mImages: MutableList<String>
    private var mAddClickListener: AddClickListener? = null
    private var mIsAddMode = true
    private var mDefaultCount = 3

    /**
     * Read-only constructor: it copies the list and turns add mode off, so no tile or delete
     * button appears.
     */
    constructor(context: Context, images: List<String>) {
        mContext = context
        mImages = images.toMutableList()
        mIsAddMode = false
    }


    /**
     * Edit constructor: it keeps the caller's list itself, so adding the tile changes that list
     * too. For example, defaultCount 3 with two images gives three items: two photos and the tile.
     */
    constructor(context: Context, images: MutableList<String>, defaultCount: Int) {
        mContext = context
        mImages = images
        mDefaultCount = defaultCount
        mIsAddMode = true
        if (images.isEmpty() || mImages.size < mDefaultCount) {
            mImages.add(DEFAULT_ADD)
        }
    }

    /**
     * Returns a copy without the sentinel, so callers and the viewer never see the add tile.
     */
    fun getImages(): MutableList<String> {
        val mTempImages = arrayListOf<String>()
        mTempImages.addAll(mImages)
        mTempImages.remove(DEFAULT_ADD)
        return mTempImages
    }

    override fun getItemCount(): Int {
        return mImages.size
    }

    fun setAddClickListener(addClickListener: AddClickListener) {
        mAddClickListener = addClickListener
    }

    fun setAddMode(addMode: Boolean) {
        mIsAddMode = addMode
        notifyDataSetChanged()
    }

    /**
     * Drops the tile first so the new image lands before it. With a limit of 3, two photos plus
     * the tile become three photos and no tile.
     */
    fun setData(image: String) {
        mImages.remove(DEFAULT_ADD)
        mImages.add(image)
        if (mImages.size < mDefaultCount && mIsAddMode) {
            mImages.add(DEFAULT_ADD)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = mImages[position]
        if (image == DEFAULT_ADD) {
            holder.deleteIv.visibility = View.INVISIBLE
            holder.photoIv.setImageResource(R.mipmap.common_ic_photo_add)
            holder.photoIv.setOnClickListenerWithTrigger {
                mAddClickListener?.addClicked()
            }
        } else {
            // The delete button is shown only for real photos, and only in add mode.
            if (!mIsAddMode)
                holder.deleteIv.visibility = View.INVISIBLE
            else
                holder.deleteIv.visibility = View.VISIBLE
            GlideImageLoader.displayRoundedImage(mContext,image, holder.photoIv,R.mipmap.common_img_def,15)
            holder.photoIv.setOnClickListenerWithTrigger {
                // The adapter position matches the index in getImages because the tile sits after
                // the photos.
                ImageActivityV2.start(mContext, getImages(), position)
            }
        }

        // This listener is set on tile rows too, but there the button is invisible. It removes the
        // first entry equal to this path and makes sure a tile is present.
        holder.deleteIv.setOnClickListenerWithTrigger {
            mImages.remove(image)
            if (!mImages.contains(DEFAULT_ADD)) {
                mImages.add(DEFAULT_ADD)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.common_item_photo_layout, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Works like the single-image setData but appends a whole list, and it is checked against the
     * limit only once.
     */
    fun setData(images: MutableList<String>) {
        mImages.remove(DEFAULT_ADD)
        mImages.addAll(images)
        if (mImages.size < mDefaultCount && mIsAddMode) {
            mImages.add(DEFAULT_ADD)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! operator fails fast if the row layout lacks these ids.
         */
        var photoIv: ImageView = itemView.findViewById<ImageView>(R.id.photoIv)!!
        var deleteIv: View = itemView.findViewById<View>(R.id.deleteIv)!!
    }

    interface AddClickListener {
        fun addClicked()
    }

    companion object {
        /**
         * Sentinel path marking the add tile; a real image path equal to it would be treated as
         * the tile.
         */
        val DEFAULT_ADD = "ADD"
    }
}
