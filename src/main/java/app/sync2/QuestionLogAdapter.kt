/*
 * Binds a list of QuestionLog records to rows that show the operator, ticket type, deal time,
 * optional text and a grid of deal images. Each holder looks up its views once, and bind fills
 * them for one record. Every bind builds a fresh PhotoAdapter for that record's images. All
 * holders share the outer adapter's date formatter.
 */
package app.sync2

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

class QuestionLogAdapter(private val context: Context, private val items: List<QuestionLog>) : RecyclerView.Adapter<QuestionLogAdapter.QuestionLogHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionLogHolder {
        return QuestionLogHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_question_log, parent, false))
    }

    override fun onBindViewHolder(holder: QuestionLogHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class QuestionLogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val creatorNameView = itemView.findViewById<TextView>(R.id.creatorNameTv)
        private val createDateView = itemView.findViewById<TextView>(R.id.createDateTv)
        private val imageList = itemView.findViewById<RecyclerView>(R.id.imageRv)
        private val descView = itemView.findViewById<TextView>(R.id.descTv)
        private val stateView = itemView.findViewById<TextView>(R.id.stateTv)

        fun bind(questionLog: QuestionLog) {
            creatorNameView.text = questionLog.operatorName
            stateView.text = questionLog.ticketType.toString()

            // Any failure while formatting the deal timestamp leaves the date blank rather than
            // breaking the row.
            createDateView.text = try {
                dateFormat.format(Date(questionLog.dealDate))
            } catch (e: Exception) {
                ""
            }
            // Null or empty content removes the text view from the layout so no blank gap is left.
            // The else branch must set VISIBLE again because holders are recycled.
            if (questionLog.content.isNullOrEmpty()) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.text = questionLog.content
            }
            val adapter = PhotoAdapter(context, questionLog.dealImgs)
            // Three columns are used. Nested scrolling is turned off so the inner image grid does
            // not scroll on its own inside the outer list.
            imageList.layoutManager = GridLayoutManager(context, 3)
            imageList.adapter = adapter
            imageList.isNestedScrollingEnabled = false
        }
    }

    /**
     * Formats to minute precision, using the device's default locale and time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
}
