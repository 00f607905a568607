/*
 * Shows a two-level project list in a RecyclerView: entries whose level is "2" are clickable
 * items, and every other entry is drawn as a header. The adapter keeps the full input in
 * allProjects and what is shown in visibleProjects. updateAndFilter replaces the full list and
 * then calls filter, which rebuilds the visible list by status and drops headers left without
 * children; setData shows everything with no filtering. Clicks on items are passed to an
 * OnItemSelectedListener, which may be registered at any time.
 */
package com.brireno.moduleprojecttracker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProjectBean

class ItemsProjectAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnItemSelectedListener? = null
    private val allProjects = mutableListOf<ProjectBean>()          // 全量数据
    private val visibleProjects = mutableListOf<ProjectBean>()      // 展示数据


    /**
     * Level "2" rows survive only if s is null or empty or their status equals s, while every
     * other row is kept. A header is then kept only if the row right after it has a parentCode
     * equal to its projcode. This means children must directly follow their header in the input
     * order. Example: [H(A), item(parent A, "x"), H(B), item(parent B, "y")] filtered by "x" gives
     * [H(A), item A, H(B)], and H(B) is the last row, so it is removed.
     */
    fun filter(s:String?){
        // 根据状态过滤数据
        visibleProjects.clear()
        allProjects.forEach {
            if (it.level=="2"){
                if (s.isNullOrEmpty()||it.status==s){
                    visibleProjects.add(it)
                }
            }else{
                visibleProjects.add(it)
            }
        }
        // 删除无数据的一级标题
        val tmp = arrayListOf<ProjectBean>()
        visibleProjects.forEachIndexed { index, projectBean ->
            if (projectBean.level == "1") {
                if (index == visibleProjects.size - 1 || visibleProjects[index + 1].parentCode != projectBean.projcode) {
                    tmp.add(projectBean)
                }
            }
        }
        // Removal is collected in tmp and applied after the loop, because removing while
        // forEachIndexed runs would shift the indexes being checked.
        visibleProjects.removeAll(tmp)
        notifyDataSetChanged()
    }

    fun updateAndFilter(list: List<ProjectBean>?,s:String?){
        allProjects.clear()
        list?.let {
            allProjects.addAll(it)
        }
        filter(s)
    }

    override fun getItemCount(): Int = visibleProjects.size

    /**
     * Type 1 means item and 0 means header, and onCreateViewHolder relies on this mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return if (visibleProjects[position].level == "2"){
            1
        }else{
            0
        }
    }

    /**
     * Returns the live internal list, not a copy, so a later filter or setData changes what the
     * caller holds.
     */
    fun getVisibleProjects(): List<ProjectBean> {
        return visibleProjects
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        listener = onItemSelectedListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val projectBean = visibleProjects[position]
        if (holder is ItemHolder) {
            holder.bind(projectBean)
            // The listener is read at click time, so a listener registered after binding still
            // receives clicks.
            holder.itemView.setOnClickListenerWithTrigger {
                listener?.onItemSelected(projectBean)
            }
        }else if (holder is HeaderHolder){
            holder.bind(projectBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return HeaderHolder(LayoutInflater.from(context).inflate(R.layout.tracker_item_project_header_layout, parent, false))
        } else {
            return ItemHolder(LayoutInflater.from(context).inflate(R.layout.tracker_item_project_layout1, parent, false))
        }
    }

    /**
     * Unlike updateAndFilter, this skips filter, so headers without children stay visible until
     * the next filter call.
     */
    fun setData(list: List<ProjectBean>?) {
        visibleProjects.clear()
        allProjects.clear()
        list?.let {
            visibleProjects.addAll(it)
            allProjects.addAll(it)
        }
        notifyDataSetChanged()
    }

    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.projectNameTv)

        fun bind(projectBean: ProjectBean) {
            nameView.text = projectBean.projname
        }
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.projectNameTv)

        fun bind(projectBean: ProjectBean) {
            nameView.text = projectBean.projshortname ?: ""
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(projectBean: ProjectBean)
    }

}
