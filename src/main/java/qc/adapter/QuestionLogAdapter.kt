/*
 * Shows a list of QuestionLog entries, each with operator name, ticket type, formatted deal date,
 * optional text and a grid of deal images. A view holder is inflated per row. bind fills every
 * field from the entry at that position, so a reused holder keeps nothing from its earlier entry.
 */
package qc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.qc.R
import com.brireno.librarydb.bean.check.QuestionLog
import java.text.SimpleDateFormat
import java.util.Date

class QuestionLogAdapter constructor(private val context: Context, private val items: List<QuestionLog>) :
    RecyclerView.Adapter<QuestionLogAdapter.QuestionLogViewHolder>() {

    /**
     * One formatter with minute precision, shared by all holders of this adapter.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun onBindViewHolder(holder: QuestionLogViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionLogViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_question_log, parent, false)
        return QuestionLogViewHolder(itemView)
    }

    inner class QuestionLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val creatorNameView: TextView = itemView.findViewById(R.id.creatorNameTv)
        private val stateView: TextView = itemView.findViewById(R.id.stateTv)
        private val createDateView: TextView = itemView.findViewById(R.id.createDateTv)
        private val descView: TextView = itemView.findViewById(R.id.descTv)
        private val imageRecycler: RecyclerView = itemView.findViewById(R.id.imageRv)

        fun bind(questionLog: QuestionLog) {
            creatorNameView.text = questionLog.operatorName
            stateView.text = questionLog.ticketType.toString()
            // Any exception from building or formatting the date leaves the date text empty
            // instead of failing the bind.
            val date = try {
                dateFormat.format(Date(questionLog.dealDate))
            } catch (e: Exception) {
                ""
            }
            createDateView.text = date

            // Visibility is set on both branches because holders are reused, and a view hidden for
            // one row would otherwise stay hidden for a later row with text.
            if (questionLog.content.isNullOrEmpty()) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.text = questionLog.content
            }

            // A new three-column image adapter is built on every bind, and nested scrolling is off
            // so the grid moves with the outer list.
            val imageAdapter = PhotoAdapter(context, questionLog.dealImgs)
            imageRecycler.layoutManager = GridLayoutManager(context, 3)
            imageRecycler.adapter = imageAdapter
            imageRecycler.isNestedScrollingEnabled = false
        }
    }
}
