/*
 * Shows the constructor's list in a bottom-anchored, full-width dialog through a fresh
 * AloneQstAdapter. itemClickListener is read only when a row is tapped, so it may be set any time
 * before that. If it is null, a tap just closes the dialog.
 */
package alone.roomchoose

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.alone.adapter.AloneQstAdapter
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Lists the problems recorded at one plan point; tapping one hands it to itemClickListener and
 * closes the dialog.
 */
class QuestionChooseDialog(context: Context, private val data: List<AloneQuestionBean>) : BaseDialog(context) {

    var itemClickListener: OnItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_question_choose)
        setAtBottom()
        setFullScreenWidth()
        val adapter = AloneQstAdapter()
        adapter.setList(data)
        // dismiss() runs first, so the listener acts after the dialog has started closing. The
        // listener gets the adapter, row view and position as they were given.
        adapter.setOnItemClickListener { a, view, position ->
            dismiss()
            itemClickListener?.onItemClick(a, view, position)
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
