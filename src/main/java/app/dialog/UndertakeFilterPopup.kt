/*
 * Shows a drop-down of check-item filters built from a three-level tree: one row per first-level
 * node, each with a grid of second-level names and a grid of their items. showWithFilterData, or
 * showWithIssues, which first builds the tree from issues, must run first, since it stores the
 * tree, marks earlier picks in it and attaches the row adapter. Picks live only in the selected
 * flags of the tree's own nodes. Taps, select-all and reset change those flags and redraw, and
 * confirm turns them into the list handed to the callback.
 */
package app.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckItemFilterBinding
import app.binding.ItemPopUndertakeCheckItemFilterBinding
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse

/**
 * Check-item filter under a list header: one row per first-level check item (ckOneName) with its
 * second-level items (ckTwoName) and check items (ckItemName) to pick. Confirm hands the picked
 * items on as one UndertakeProblemFilterName per first-level item; reset clears the picks.
 */
class UndertakeFilterPopup(private val activity: Activity) : PopupWindow() {
    private val binding = CheckItemFilterBinding.inflate(LayoutInflater.from(activity))
    private var callback: ProblemFilterListener? = null
    /**
     * Set by showWithFilterData; select-all, reset, both adapters and selectedNames read and
     * change the flags of these same nodes.
     */
    private var tree: List<UndertakeProblemFilterData> = emptyList()

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
        isFocusable = true
        binding.rvFilter.layoutManager = LinearLayoutManager(activity)
        binding.switchSelectAll.setOnCheckedChangeListener { button, checked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            // Sets each second-level node and its items; first-level flags are never set.
            tree.forEach { one -> one.children.forEach { two -> select(two, checked) } }
            binding.rvFilter.adapter?.notifyDataSetChanged()
        }
        binding.flFilterReset.setOnClickListener {
            tree.forEach { one -> one.children.forEach { two -> select(two, false) } }
            binding.switchSelectAll.isChecked = false
            binding.rvFilter.adapter?.notifyDataSetChanged()
        }
        binding.tvFilterConfirm.setOnClickListener {
            // An empty list means nothing is picked; without a callback, confirm only dismisses.
            callback?.onFilterChanged(selectedNames())
            dismiss()
        }
    }

    fun setCallback(callback: ProblemFilterListener) {
        this.callback = callback
    }

    /**
     * The first-level items of the issues, each holding its second-level items and their check
     * items; names are the ids.
     */
    fun buildFilterTree(issues: List<UndertakeProblemResponse>): List<UndertakeProblemFilterData> {
        // Keeps first-level nodes in the order their names first appear.
        val ones = linkedMapOf<String, UndertakeProblemFilterData>()
        issues.forEach { issue ->
            val oneName = issue.ckOneName ?: return@forEach
            val one = ones.getOrPut(oneName) { UndertakeProblemFilterData(oneName, oneName) }
            // A missing ckTwoName groups the issue under the empty name.
            val twoName = issue.ckTwoName ?: ""
            val two = one.children.find { it.name == twoName }
                ?: UndertakeProblemFilterData(twoName, twoName).also { one.children.add(it) }
            val itemName = issue.ckItemName ?: return@forEach
            // Repeated item names under one node are kept once: issues (A, X, i1), (A, X, i1), (A,
            // null, i2) give A holding X with i1 and the empty name with i2.
            if (two.children.none { it.name == itemName }) two.children.add(UndertakeProblemFilterData(itemName, itemName))
        }
        return ones.values.toList()
    }

    fun showWithIssues(anchor: View, issues: List<UndertakeProblemResponse>, selected: List<UndertakeProblemFilterName>) {
        showWithFilterData(anchor, buildFilterTree(issues), selected)
    }

    fun showWithFilterData(anchor: View, data: List<UndertakeProblemFilterData>, selected: List<UndertakeProblemFilterName>) {
        // The list is stored as given, not copied, so the flags below are written into the
        // caller's nodes.
        tree = data
        tree.forEach { one ->
            val filter = selected.find { it.grandpa == one.name }
            one.children.forEach { two ->
                two.children.forEach { item ->
                    item.selected = filter != null && (filter.parent.isEmpty() || filter.parent.contains(two.name))
                            && filter.children.contains(item.name)
                }
                // A second-level node counts as picked only when it has items and all of them are
                // picked.
                two.selected = two.children.isNotEmpty() && two.children.all { it.selected }
            }
        }
        // A first-level node with no children counts as fully picked here.
        binding.switchSelectAll.isChecked = tree.isNotEmpty() && tree.all { one -> one.children.all { it.selected } }
        binding.rvFilter.adapter = OneAdapter()
        showAsDropDown(anchor)
    }

    private fun select(two: UndertakeProblemFilterData, checked: Boolean) {
        two.selected = checked
        two.children.forEach { it.selected = checked }
    }

    /**
     * Only second-level nodes with a picked item count, and item names merge across them. For
     * example, A with X holding i1 (picked) and i2, and Y holding i3 (picked), gives (A, {X, Y},
     * {i1, i3}). First-level nodes with nothing picked are left out.
     */
    private fun selectedNames(): List<UndertakeProblemFilterName> = tree.mapNotNull { one ->
        val twos = one.children.filter { two -> two.children.any { it.selected } }
        if (twos.isEmpty()) null
        else UndertakeProblemFilterName(one.name, twos.map { it.name }.toSet(),
            twos.flatMap { two -> two.children.filter { it.selected }.map { it.name } }.toSet())
    }

    private inner class OneAdapter : RecyclerView.Adapter<OneAdapter.Holder>() {
        inner class Holder(val binding: ItemPopUndertakeCheckItemFilterBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = tree.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemPopUndertakeCheckItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val one = tree[position]
            holder.binding.tvFilter1Name.text = one.name
            val twos = one.children.toList()
            holder.binding.rvFilter2Name.layoutManager = GridLayoutManager(activity, 3)
            holder.binding.rvFilter3Name.layoutManager = GridLayoutManager(activity, 2)
            // Tapping a second-level name flips it and all its items; rebinding the row rebuilds
            // both grids from the flags.
            holder.binding.rvFilter2Name.adapter = NameAdapter(twos) { two ->
                select(two, !two.selected)
                notifyItemChanged(position)
            }
            // The item grid lists the items of every second-level node in this row, in tree order.
            holder.binding.rvFilter3Name.adapter = NameAdapter(twos.flatMap { it.children }) { item ->
                item.selected = !item.selected
                // After an item flips, each second-level node in the row is picked again only if
                // all its items are.
                twos.forEach { two -> two.selected = two.children.isNotEmpty() && two.children.all { it.selected } }
                notifyItemChanged(position)
            }
        }
    }

    private class NameAdapter(
        private val names: List<UndertakeProblemFilterData>,
        private val onPick: (UndertakeProblemFilterData) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = names.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context)
            tv.setPadding(16, 12, 16, 12)
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = names[position]
            val tv = holder.itemView as TextView
            tv.text = data.name
            tv.isSelected = data.selected
            tv.setTextColor(if (data.selected) Color.WHITE else Color.parseColor("#333333"))
            tv.setBackgroundColor(Color.parseColor(if (data.selected) "#0D9869" else "#F5F5F5"))
            // Set on every bind, so a reused view reports the item it shows now.
            tv.setOnClickListener { onPick(data) }
        }
    }
}
