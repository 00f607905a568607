/*
 * Shows a grid of photos that can include a trailing "add" tile and optional per-photo delete
 * buttons. The add tile is a sentinel ImageV2 kept in the same list as the real photos, and it is
 * only ever appended at the end. Each mutator removes the sentinel, changes the list, decides
 * whether to re-append it, and then rebinds everything with notifyDataSetChanged. Real photos open
 * a full-screen viewer. The add tile forwards its clicks to OnAddClickListener.
 */
package cn.brireno.qc.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.ui.ImageActivityV2
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R

import com.brireno.librarydb.bean.pile.ImageV2

class PhotoAdapter2 constructor(private val context: Context, images: MutableList<ImageV2>) :
    RecyclerView.Adapter<PhotoAdapter2.PhotoViewHolder>() {

    private var addListener: OnAddClickListener? = null
    /**
     * Sentinel item for the add tile; it is recognised by comparing against this instance with ==,
     * so real photos never match it unless ImageV2 equality says so.
     */
    private val addPlaceholder = ImageV2("ADD", "")
    /**
     * False with the primary constructor, so that form shows no add tile and no delete buttons.
     */
    private var addMode = false

    /**
     * Cap used to decide whether the add tile is re-appended; it applies only while addMode is
     * true.
     */
    private var maxCount = 3

    /**
     * Same list object the caller passed in, so every add or remove here also changes the caller's
     * list.
     */
    private val photos: MutableList<ImageV2> = images

    constructor(
        context: Context,
        images: MutableList<ImageV2>,
        maxCount: Int
    ) : this(context, images) {
        this.maxCount = maxCount
        this.addMode = true
        // With maxCount 3, two images become [a, b, ADD]; three images get no add tile.
        if (images.isEmpty() || this.photos.size < maxCount) {
            this.photos.add(addPlaceholder)
        }
    }

    /**
     * URLs of the real photos, in the order passed to the viewer; the sentinel's URL is dropped
     * once.
     */
    private val images: List<String>
        get() {
            val mList = ArrayList<String>()
            for (image in photos) {
                mList.add(image.picture)
            }
            mList.remove(addPlaceholder.picture)
            return mList
        }

    override fun getItemCount(): Int {
        return photos.size
    }

    /**
     * With maxCount 3 in add mode, [a, ADD] plus b gives [a, b, ADD], and then plus c gives [a, b,
     * c] with no tile.
     */
    fun addImage(image: ImageV2) {
        photos.remove(addPlaceholder)
        photos.add(image)
        if (photos.size < maxCount && addMode) {
            photos.add(addPlaceholder)
        }
        notifyDataSetChanged()
    }

    fun addImages(images: List<ImageV2>) {
        this.photos.remove(addPlaceholder)
        this.photos.addAll(images)
        if (this.photos.size < maxCount && addMode) {
            this.photos.add(addPlaceholder)
        }
        notifyDataSetChanged()
    }

    /**
     * Copy with the sentinel removed, so callers get only real photos and cannot change the
     * adapter's list through it.
     */
    val selectedImages: List<ImageV2>
        get() {
            val shotPhotos: MutableList<ImageV2> = ArrayList()
            shotPhotos.addAll(photos)
            shotPhotos.remove(addPlaceholder)
            return shotPhotos
        }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val v = photos[position]
        if (v == addPlaceholder) {
            holder.deleteIv.visibility = View.INVISIBLE
            holder.photoIv.setImageResource(R.mipmap.common_ic_photo_add)

            holder.photoIv.setOnClickListenerWithTrigger {
                addListener?.addClicked()
            }
        } else {
            if (!addMode) {
                holder.deleteIv.visibility = View.INVISIBLE
            } else {
                holder.deleteIv.visibility = View.VISIBLE
            }
            GlideImageLoader.displayRoundedImage(
                context,
                v.picture,
                holder.photoIv,
                R.mipmap.common_img_def,
                15
            )

            holder.photoIv.setOnClickListenerWithTrigger {
                // Because the sentinel always sits last, the adapter position equals this photo's
                // index in images.
                ImageActivityV2.start(context, images, position)
            }
        }

        // Also bound for the add tile, but its delete view is hidden there; after a removal the
        // add tile comes back if it was missing, so another photo can be added.
        holder.deleteIv.setOnClickListenerWithTrigger {
            photos.remove(v)
            if (!photos.contains(addPlaceholder)) {
                photos.add(addPlaceholder)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.common_item_photo_layout, parent, false)
        return PhotoViewHolder(view)
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deleteIv: View = itemView.findViewById(R.id.deleteIv)
        val photoIv: ImageView = itemView.findViewById(R.id.photoIv)
    }

    fun setAddClickListener(addClickListener: OnAddClickListener) {
        addListener = addClickListener
    }

    interface OnAddClickListener {
        fun addClicked()
    }

    /**
     * Only rebinds to show or hide the delete icons; the add tile is neither added nor removed
     * here.
     */
    fun setAddMode(addMode: Boolean) {
        this.addMode = addMode
        notifyDataSetChanged()
    }
}
