/*
 * Lists problem log entries, one row each. A row shows the handler, the provider in parentheses,
 * the operation type name, the creation date, the remark text and a nested photo list built with
 * PhotoAdapter2.
 */
package cn.brireno.qc.ui.work.undertake.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IssueLogItemBinding
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.undertake.UndertakeProblemLog

class UndertakeProblemLogAdapter(private val context: Context, private val problemLogs: List<UndertakeProblemLog>) :
    RecyclerView.Adapter<UndertakeProblemLogAdapter.ProblemLogViewHolder>() {
    override fun onBindViewHolder(holder: ProblemLogViewHolder, position: Int) {
        // Each bind turns the list entry into JSON and parses it back, and the row reads its
        // fields from the parsed object. The `!!` throws if parsing returns null.
        val log = GsonUtil.fromJson(GsonUtil.toJson(problemLogs[position]), UndertakeProblemLog::class.java)!!
        holder.binding.tvPersonName.text = log.dealUser
        // A blank provider name gives empty text instead of "()".
        holder.binding.tvCompanyName.text = if (!log.providerName.isBlank()) "(" + log.providerName + ")" else ""
        holder.binding.tvProblemStatus.text = log.operatorTypeName
        holder.binding.tvModifyDate.text = log.createDate
        holder.binding.tvProblemRemark.text = log.content
        // A new photo adapter is made on every bind, using the parsed log's image list and two
        // false flags.
        holder.binding.rvProblemPicture.adapter = PhotoAdapter2(context, log.dealImgs as MutableList<String>, false, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProblemLogViewHolder {
        val binding = IssueLogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProblemLogViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return problemLogs.size
    }

    inner class ProblemLogViewHolder(val binding: IssueLogItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
