/*
 * Base screen for choosing one item from a searchable list. A subclass supplies the adapter, the
 * current selection and a keyword refresh, and init wires the search field, clear button and
 * confirm button to them. Confirm returns the selection serialized as JSON under the "people"
 * extra.
 */
package cn.brireno.qc.ui.work.common

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityChooseListBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import com.google.gson.Gson

abstract class ListChooseActivity<T, RA : RecyclerView.Adapter<*>> : BaseActivityV2<ActivityChooseListBinding>() {

    override fun init() {
        contentBinding.listRv.layoutManager = LinearLayoutManager(baseContext)
        // The abstract adapter is read here, so the subclass must have it ready by the time init
        // runs.
        contentBinding.listRv.adapter = recyclerViewAdapter

        contentBinding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is passed untrimmed, so any surrounding spaces reach the subclass.
                refreshRecyclerView(contentBinding.searchEt.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        contentBinding.clearIv.setOnClickListenerWithTrigger {
            contentBinding.searchEt.text.clear()
            // After clearing, the text is "", so the subclass is asked to refresh with an empty
            // keyword.
            refreshRecyclerView(contentBinding.searchEt.text.toString())
        }

        contentBinding.confirmTv.setOnClickListenerWithTrigger {
            // fetchCurrentData is called once for this check and again for the result, so it must
            // return the same value both times.
            if (fetchCurrentData() == null) {
                toast("请选择")
                return@setOnClickListenerWithTrigger
            }

            val intent = Intent()
            // The caller gets a Gson JSON string rather than the object and must parse it back
            // into T.
            intent.putExtra("people", Gson().toJson(fetchCurrentData()))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun unInit() {
        super.unInit()
    }

    override fun getContentViewBinding() = ActivityChooseListBinding.inflate(layoutInflater)

    /**
     * 当前选中的数据
     */
    abstract fun fetchCurrentData(): T?

    abstract val recyclerViewAdapter: RA

    /**
     * 关键字查询后,刷新列表
     */
    abstract fun refreshRecyclerView(keyword: String)
}
