/*
 * Shows a full-width dialog at the bottom of the screen with a wheel picker over a list of
 * strings. Confirm passes the picker's current content and index to the listener, then dismisses.
 * setItems fills the picker and opens the dialog. selectItem searches the values that setItems
 * installed, so it belongs after setItems.
 */
package cn.brireno.librarycommon.dialog

import android.app.Activity
import android.os.Bundle
import cn.brireno.librarycommon.databinding.CommonDialogSingleWheelLayoutBinding

class SingleWheelDialog(activity: Activity) : BaseDialog(activity) {

    private val binding: CommonDialogSingleWheelLayoutBinding = CommonDialogSingleWheelLayoutBinding.inflate(layoutInflater)
    private var mOnDataChooseListener: OnDataChooseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setCanceledOnTouchOutside(true)
        setFullScreenWidth()
        setAtBottom()

        binding.cancelTv.setOnClickListener { dismiss() }
        binding.confirmTv.setOnClickListener {
            mOnDataChooseListener?.onDataChoose(binding.pickerView.contentByCurrValue, binding.pickerView.pickedIndexRelativeToRaw)
            dismiss()
        }
    }

    fun selectItem(item: String){
        // The picker's values start at 1, so the default picks the first entry. In a, b and c,
        // selecting b gives index 1 and value 2. An unknown item or any exception keeps the
        // default.
        var maxIndex = 1
        try {
            val index = binding.pickerView.displayedValues.indexOf(item)
            if (index >= 0){
                maxIndex = index + 1
            }
        }catch (e: Exception){
        }
        binding.pickerView.value = maxIndex
    }

    fun setItems(items: List<String>) {
        // An empty list is ignored, and the dialog does not open.
        if (items.isEmpty()) return
        show()
        // maxValue is lowered before the shorter array is assigned, so the old range never runs
        // past the new list while it is swapped in.
        if (items.size < binding.pickerView.maxValue) binding.pickerView.maxValue = items.size
        binding.pickerView.displayedValues = items.toTypedArray()
        binding.pickerView.minValue = 1
        binding.pickerView.maxValue = items.size
    }

    fun setOnDataChooseListener(onDateChooseListener: OnDataChooseListener) {
        mOnDataChooseListener = onDateChooseListener
    }


    interface OnDataChooseListener{
        /**
         * 选中数据后回调.
         * @param   value   选中的内容.
         * @param   index   选中的下标.
         */
        fun onDataChoose(value: String, index: Int)
    }
}
