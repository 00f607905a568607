/*
 * Shows a list of image paths, each with a tap-to-preview action and a delete button. The images
 * list belongs to the caller and is changed in place by setData and by deletion, and the same list
 * is handed to the preview screen. A delete click first tells the listener; only when
 * deleteFromDisk is true does the adapter also drop the path and remove the file.
 */
package cn.brireno.qc.ui.work.patrol.adapter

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
import java.io.File

class PhotoAdapter2(private val context: Context, val images: MutableList<String>,
                    private val deletable: Boolean = true,
                    private val deleteFromDisk: Boolean = true) :
    RecyclerView.Adapter<PhotoAdapter2.PhotoViewHolder>() {

  private var deleteListener: OnDeleteClickListener? = null

  override fun getItemCount(): Int = images.size

  override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
    val image = images[position]
    // INVISIBLE rather than GONE keeps every cell the same size whether or not deletion is
    // allowed.
    holder.deleteIv.visibility = if (deletable) View.VISIBLE else View.INVISIBLE
    GlideImageLoader.displayRoundedImage(context, image, holder.photoIv,
        R.mipmap.common_img_def, 15)
    holder.photoIv.setOnClickListenerWithTrigger {
      // The preview gets the whole list and opens at the tapped position.
      ImageActivityV2.start(context, images, position)
    }
    holder.deleteIv.setOnClickListenerWithTrigger {
      deleteListener?.onDelete(image)
      // When deleteFromDisk is false the list is left unchanged, so the listener must remove the
      // path itself if the cell should disappear.
      if (deleteFromDisk) {
        // remove drops only the first equal path, so copies of a duplicated path stay in the list.
        images.remove(image)
        notifyDataSetChanged()
        // Any failure while deleting the file is swallowed; by then the path has already left the
        // list.
        try {
          val file = File(image)
          if (file.exists()) {
            file.delete()
          }
        } catch (e: Exception) {
          // 删除失败时忽略
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
    return PhotoViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_photo_layout, parent, false))
  }

  /**
   * Java callers see this setter as assignDeleteListener.
   */
  @JvmName("assignDeleteListener")
  fun setDeleteListener(deleteListener: OnDeleteClickListener) {
    this.deleteListener = deleteListener
  }

  /**
   * Appends the path to the end of the shared list and redraws every row.
   */
  fun setData(image: String) {
    images.add(image)
    notifyDataSetChanged()
  }

  inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The layout must contain both ids, otherwise creating a holder throws a NullPointerException.
     */
    val deleteIv: View = itemView.findViewById<View>(R.id.deleteIv)!!
    val photoIv: ImageView = itemView.findViewById<ImageView>(R.id.photoIv)!!
  }

  interface OnDeleteClickListener {
    fun onDelete(path: String)
  }
}
