/*
 * Shows a flat list of CheckUser entries as grouped cards: entries with isHeader set render as
 * group titles, the rest as selectable people. Selection lives on each entry's isSelected field,
 * so the caller's list holds the state and the adapter only mirrors it into each view's selected
 * flag. Clicks go to an optional OnItemChangeListener: headers call onUserSelected, people call
 * onUserToggled and then refresh every row. Each background depends on the next entry, so a
 * group's rows form one rounded block.
 */
package cn.brireno.qc.ui.work.patrol.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import com.brireno.librarydb.bean.check.CheckUser

/**
 * The users list is held by reference and read by position, so any change the caller makes needs a
 * notify call; multiSelect only decides how ItemViewHolder handles clicks.
 */
class CheckUserAdapter(private val context: Context, private val users: List<CheckUser>, private val multiSelect: Boolean = false) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setItemChangeListener is called; clicks still change selection without it.
     */
    private var itemChangeListener: OnItemChangeListener? = null
    override fun getItemCount(): Int = users.size
    // 0 为分组标题，1 为人员
    override fun getItemViewType(position: Int): Int =
            if (users[position].isHeader) {
                0
            } else {
                1
            }

    fun setItemChangeListener(listener: OnItemChangeListener) {
        itemChangeListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind(position)
            }
            is ItemViewHolder -> {
                holder.bind(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType values come from getItemViewType: 0 inflates the header layout and any
        // other value inflates the person layout.
        return if (viewType == 0) {
            HeaderViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.item_patrol_user_header_layout, parent, false
                    )
            )
        } else {
            ItemViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.item_patrol_user_layout, parent, false
                    )
            )
        }
    }

    /**
     * Kept across binds so that, when multiSelect is true, the previous choice can be cleared on
     * the next click.
     */
    private var selectedUser: CheckUser? = null

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.nameTv)
        fun bind(position: Int) {
            val user = users[position]
            nameView.text = user.name.toString()
            nameView.setBackgroundResource(getItemBackgroundOf(position))
            nameView.isSelected = user.isSelected
            // A header click flips only the header's own flag and refreshes no other rows; any
            // change to its group members is left to the listener.
            nameView.setOnClickListenerWithTrigger {
                user.isSelected = !user.isSelected
                nameView.isSelected = user.isSelected
                itemChangeListener?.onUserSelected(user)
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.nameTv)

        fun bind(position: Int) {
            val user = users[position]
            // The label is the name alone when companyName is null or empty, otherwise
            // "name-companyName".
            if (user.companyName.isNullOrEmpty()) {
                nameView.text = "${user.name}"
            } else {
                nameView.text = "${user.name}-${user.companyName}"
            }
            // When the stored selection matches this entry on id, companyGuid and type,
            // selectedUser is pointed at this list's own object, so the next click clears the
            // object that is actually shown.
            if (selectedUser?.id == user.id && selectedUser?.companyGuid == user.companyGuid && selectedUser?.type == user.type) {
                selectedUser = user
            }
            nameView.isSelected = user.isSelected
            nameView.setBackgroundResource(getItemBackgroundOf(position))
            nameView.setOnClickListenerWithTrigger {
                // With multiSelect false, each click flips only this entry, so several entries can
                // be selected at once.
                if (!multiSelect) {
                    user.isSelected = !user.isSelected
                    itemChangeListener?.onUserToggled(user)
                    notifyDataSetChanged()
                } else {
                    // Otherwise the stored entry is unselected and this one is selected; clicking
                    // the stored entry again leaves it selected.
                    if (selectedUser != user) {
                        selectedUser?.isSelected = false
                        user.isSelected = true
                    }
                    selectedUser = user
                    itemChangeListener?.onUserToggled(user)
                    // A full refresh makes every row re-read isSelected, including the row that
                    // was just unselected.
                    notifyDataSetChanged()
                }
            }
        }
    }

    @DrawableRes
    private fun getItemBackgroundOf(position: Int): Int {
        val current = users[position]
        val next = if (position < users.size - 1) users[position + 1] else null

        return when (current.isHeader) {
            true -> {
                if (next == null || next.isHeader) R.drawable.shape_r8_white
                else R.drawable.shape_r8_top_white
            }
            else -> {
                if (next == null || next.isHeader) R.drawable.shape_r8_bottom_white
                else R.drawable.bg_white
            }
        }
    }

    /**
     * onUserSelected is fired only by header clicks and onUserToggled only by person clicks.
     */
    interface OnItemChangeListener {
        fun onUserSelected(user: CheckUser)
        fun onUserToggled(dept: CheckUser)
    }
}
