/*
 * Binds QuestionLog entries into RecyclerView rows. Each row shows the operator name, ticket type,
 * formatted deal date, optional content text and a nested grid of deal images. Every position uses
 * one row layout. The inner view holder looks up the row's views once and fills them in bind,
 * using the adapter's shared date format.
 */
package app.ui.check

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

class QuestionLogAdapter(private val context: Context, private val items: List<QuestionLog>) :
    RecyclerView.Adapter<QuestionLogAdapter.QuestionLogViewHolder>() {

    /**
     * Shared by every view holder and uses the device's default time zone; a dealDate of 0
     * milliseconds would print as "1970-01-01 00:00" under UTC.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun onBindViewHolder(holder: QuestionLogViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionLogViewHolder {
        return QuestionLogViewHolder(
            LayoutInflater.from(context).inflate(R.layout.layout_item_question_log, parent, false)
        )
    }

    inner class QuestionLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val creatorNameTv = itemView.findViewById<TextView>(R.id.creatorNameTv)
        private val createDateTv = itemView.findViewById<TextView>(R.id.createDateTv)
        private val imageRv = itemView.findViewById<RecyclerView>(R.id.imageRv)
        private val descTv = itemView.findViewById<TextView>(R.id.descTv)
        private val stateTv = itemView.findViewById<TextView>(R.id.stateTv)

        fun bind(questionLog: QuestionLog) {
            creatorNameTv.text = questionLog.operatorName
            stateTv.text = "${questionLog.ticketType}"
            // If the conversion throws, the date text is left empty and the rest of the row still
            // binds.
            val dateStr = try {
                dateFormat.format(Date(questionLog.dealDate))
            } catch (e: Exception) {
                ""
            }
            createDateTv.text = dateStr
            // Both branches set visibility because a recycled row keeps whatever state the
            // previous item left behind.
            if (questionLog.content.isNullOrEmpty()) {
                descTv.visibility = View.GONE
            } else {
                descTv.visibility = View.VISIBLE
                descTv.text = questionLog.content
            }
            // A new PhotoAdapter and a three-column grid manager are created on every bind, so a
            // recycled row never shows the previous item's images. Nested scrolling is off so the
            // inner grid does not scroll separately inside the outer list.
            val adapter = PhotoAdapter(context, questionLog.dealImgs)
            imageRv.layoutManager = GridLayoutManager(context, 3)
            imageRv.adapter = adapter
            imageRv.isNestedScrollingEnabled = false
        }
    }

}
