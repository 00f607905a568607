/*
 * Shows a full-width drop-down of category rows below an anchor view. Picking a row passes its
 * position to a listener set from outside, then closes the window. The init block does four
 * things: it wires the adapter, styles the window, caps the list height and installs a touch
 * handler that closes the window on a release below the list. showDialog opens the window, or
 * closes it if it is already open.
 */
package cn.brireno.librarycommon.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.databinding.CommonWindowHeaderBinding

class HeaderPopupWindow(activity: Activity, categories: List<String>, checkItem: Int = 0) : PopupWindow() {
    private val binding: CommonWindowHeaderBinding = CommonWindowHeaderBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    private var mOnItemSelectedListener: CategoryWindowAdapter.OnItemSelectedListener? = null

    init {
        contentView = binding.root
        val adapter = CategoryWindowAdapter(activity, categories, checkItem)
        adapter.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                // The outer listener is read when a row is picked, so a listener set after
                // construction still gets the position.
                mOnItemSelectedListener?.onItemSelected(position)
                dismiss()
            }
        })
        binding.textRv.adapter = adapter
        binding.textRv.layoutManager = LinearLayoutManager(activity)
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        val dw = ColorDrawable(-0x50000000)
        setBackgroundDrawable(dw)
        animationStyle = R.style.common_anim_style
        isTouchable = true
        isFocusable = true
        update()
        if (categories.size > 8) {
            // Limit the list to the height of eight rows
            val header = LayoutInflater.from(activity).inflate(R.layout.common_item_category_layout, null)
            // A spec of 0 is UNSPECIFIED, so the row reports its natural height; a row of 120 px
            // gives a 960 px list.
            header.measure(0, 0)
            var listSize = header.measuredHeight * 8
            // If the row measures zero, a fixed 900 px height is used instead.
            if (listSize <= 0) {
                listSize = 900
            }
            binding.textRv.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listSize)
        }
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // A release on the area under the list's bottom edge closes the window; every
                // touch is consumed, whether or not it closes anything.
                val height: Int = binding.textRv.bottom;
                val y = event.y
                val action = event.action;
                if (action == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss()
                    }
                }
                return true
            }
        })
    }

    fun setOnItemSelectedListener(onItemSelectedListener: CategoryWindowAdapter.OnItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener
    }

    fun showDialog(parent: View) {
        // A second call while the window is shown closes it instead of opening it again.
        if (!isShowing) {
            showAsDropDown(parent)
        } else {
            dismiss()
        }
    }
}
