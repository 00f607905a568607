/*
 * Shows a list of category strings in a RecyclerView with one selected row and reports taps to a
 * listener. The adapter keeps currentPosition as the single selected index, and each bound row
 * compares its own position with it to set the text's selected state and show or hide the label
 * image. A tap moves currentPosition, rebinds every row so the old selection clears, then calls
 * the listener. mIsCenter picks one of two row layouts, and both must contain categoryTv and
 * labelIv.
 */
package cn.brireno.librarycommon.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger

class CategoryWindowAdapter constructor(
    context: Context,
    categories: List<String>,
    position: Int = 0,
    private var mIsCenter: Boolean = false
) :
    RecyclerView.Adapter<CategoryWindowAdapter.ViewHolder>() {

    private var mContext: Context = context
    private var mCategories: List<String> = categories
    /**
     * An out-of-range start, e.g. 5 with 3 categories, falls back to row 0; a negative start is
     * kept and then matches no row.
     */
    private var currentPosition: Int = if (position >= categories.size) 0 else position

    private var mOnItemSelectedListener: OnItemSelectedListener? = null

    override fun getItemCount(): Int {
        return mCategories.size
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.init(position)

        // The lambda keeps the position from bind time, so that index is what gets stored and
        // passed to the listener.
        holder.itemView.setOnClickListenerWithTrigger {
            currentPosition = position
            // A full rebind is used because both the old and the new selected rows change their
            // look.
            notifyDataSetChanged()
            mOnItemSelectedListener?.onItemSelected(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            if (mIsCenter)
                R.layout.common_item_category_layout2 else R.layout.common_item_category_layout,
            parent,
            false
        )

        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val categoryTv: TextView = itemView.findViewById(R.id.categoryTv)
        private val labelIv: ImageView = itemView.findViewById(R.id.labelIv)

        fun init(position: Int) {
            categoryTv.text = mCategories[position]
            categoryTv.setSelected(currentPosition == position)
            labelIv.visibility = if (currentPosition != position) View.GONE else View.VISIBLE
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
