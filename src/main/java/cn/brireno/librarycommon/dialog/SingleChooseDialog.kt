/*
 * Shows a full-width dialog at the bottom of the screen with a list of strings, one of which can
 * be selected, and a search field that narrows the list. setItems copies the strings into
 * originalItems (the full set) and items (what the adapter shows), builds the adapter and opens
 * the dialog. search rebuilds items from originalItems and remaps currentPosition. Tapping a row
 * moves currentPosition and redraws the list, and confirm passes items[currentPosition] to the
 * listener before dismissing. The adapter is given the items list itself, so search changes that
 * list in place instead of replacing it.
 */
package cn.brireno.librarycommon.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.databinding.CommonDialogSingleChooseLayoutBinding
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger

class SingleChooseDialog(context: Context) : BaseDialog(context) {

    private val binding: CommonDialogSingleChooseLayoutBinding = CommonDialogSingleChooseLayoutBinding.inflate(layoutInflater)
    private val items = mutableListOf<String>()
    private val originalItems = mutableListOf<String>()
    /**
     * Set through setOnDateChooseListener; while it is null, confirm only closes the dialog.
     */
    private var mOnDateChooseListener: OnDateChooseListener? = null
    private var mAdapter: CommonAdapter<String>? = null
    /**
     * Index into the filtered items list, not originalItems; a search remaps it to the same entry,
     * or to -1 when that entry is filtered out.
     */
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setFullScreenWidth()
        setAtBottom()

        binding.cancelTv.setOnClickListener { dismiss() }
        binding.confirmTv.setOnClickListener {
            // A search can leave currentPosition at -1; without this check the lookup would
            // throw.
            if (items.isNotEmpty() && currentPosition in items.indices) {
                mOnDateChooseListener?.onDateChoose(items[currentPosition])
            }
            // Runs whether or not an entry was passed on, so confirm always closes the dialog.
            dismiss()
        }

        // A search runs only on the keyboard's search action, using the trimmed text; returning
        // true marks that action as handled.
        binding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    search(binding.searchEt.text.toString().trim())
                    true
                }
                else -> false
            }
        }

        binding.searchEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clearing the field restores the full list at once, without pressing the search key.
            override fun afterTextChanged(s: Editable?) {
                if (binding.searchEt.text.toString().isEmpty()) {
                    search("")
                }
            }
        })
    }

    /**
     * Matching is a case-sensitive substring test, and an empty key restores every entry. For
     * example, with apple, pear and grape and pear selected at 1, search("ap") leaves apple and
     * grape with currentPosition -1. A later search("") then finds no selected entry, so
     * currentPosition stays -1.
     */
    fun search(key:String){
        val selected = items.getOrNull(currentPosition)
        items.clear()
        if (key.isNotEmpty()){
            items.addAll(originalItems.filter { it.contains(key) })
        }else{
            items.addAll(originalItems)
        }
        // With duplicate strings this picks the first equal entry, which may not be the row that
        // was selected.
        currentPosition = items.indexOfFirst { it == selected }
        mAdapter?.notifyDataSetChanged()
    }

    fun setItems(items: List<String>, checkedPosition:Int) {
        // Replaces anything added before.
        originalItems.clear()
        originalItems.addAll(items)
        this.items.clear()
        this.items.addAll(items)
        // A checkedPosition past the end, or before the start (indexOf of an empty field), falls back to the first entry.
        currentPosition = if (checkedPosition >= items.size || checkedPosition < 0){ 0 }else{ checkedPosition }
        binding.itemRv.layoutManager = LinearLayoutManager(context)
        // With more than five entries, limit the list to the height of six rows
        if (items.size > 5){
            // measure(0, 0) passes unspecified size specs, so the row reports its natural height;
            // a 50 px row gives 300 px. A height of 0 falls back to 900 px.
            val itemVew = LayoutInflater.from(context).inflate(R.layout.common_item_category_layout, null)
            itemVew.measure(0, 0)
            val height = itemVew.measuredHeight * 6
            binding.itemRv.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (height > 0) height else 900)
        }
        mAdapter = CommonAdapter(context, this.items, R.layout.common_item_category_layout, object : CommonAdapter.BaseAdapter<String>() {
            override fun convertView(itemView: View, bean: String, position: Int) {
                val categoryTv = itemView.findViewById<TextView>(R.id.categoryTv)
                val labelIv = itemView.findViewById<ImageView>(R.id.labelIv)
                categoryTv.text = bean
                // Only the row at currentPosition is marked selected and shows its label icon; the
                // rest hide it.
                categoryTv.isSelected = currentPosition == position
                labelIv.visibility = if (currentPosition == position) View.VISIBLE else View.GONE

                itemView.setOnClickListenerWithTrigger {
                    // position indexes the filtered items list, matching the meaning of
                    // currentPosition, and redrawing the whole list clears the old highlight.
                    currentPosition = position
                    mAdapter?.notifyDataSetChanged()
                }
            }
        })
        binding.itemRv.adapter = mAdapter
        // Each setItems call builds a new layout manager and adapter and opens the dialog.
        show()
    }

    fun setOnDateChooseListener(onDateChooseListener: OnDateChooseListener) {
        mOnDateChooseListener = onDateChooseListener
    }


    interface OnDateChooseListener{
        /**
         * 选中日期后回调.
         * @param   date    选中的日期.
         */
        fun onDateChoose(date: String)
    }
}
