/*
 * Single-choice list screen: a caller passes a title and a list of strings, and the screen shows
 * them with a marker on the tapped row. init decodes the list, builds an adapter that tracks one
 * selected position, runs the ListChooseActivity init and then hides the search controls.
 * fetchCurrentData gives the ListChooseActivity base the chosen string, or null while nothing is
 * chosen.
 */
package cn.brireno.qc.ui.work.undertake.check

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.qc.ui.adapter.BindingListAdapter
import cn.brireno.qc.ui.work.common.ListChooseActivity
import com.google.gson.reflect.TypeToken

/**
 * 单选列表
 */
class UndertakeChooseDescriptionActivity :
    ListChooseActivity<String, RecyclerView.Adapter<out RecyclerView.ViewHolder>>() {
    /**
     * A TypeToken subclass keeps the List<String> type argument at runtime, so Gson can decode the
     * JSON list in init.
     */
    class StringListTypeToken : TypeToken<List<String>>()

    companion object {
        @JvmStatic
        fun start(
            activity: FragmentActivity,
            title: String,
            list: List<String>,
            requestCode: Int
        ) {
            // @JvmStatic lets Java callers use start directly; it only forwards to launch.
            launch(activity, title, list, requestCode)
        }

        fun launch(
            activity: FragmentActivity,
            title: String,
            list: List<String>,
            requestCode: Int
        ) {
            val bundle = Bundle()
            bundle.putString("title", title)
            // The list travels as a JSON string under the "list" key and is decoded with
            // StringListTypeToken in init.
            bundle.putString("list", GsonUtil.toJson(list))
            activity.startActivityForResult(UndertakeChooseDescriptionActivity::class.java, bundle, requestCode)
        }
    }

    private var adapter: BindingListAdapter<String>? = null
    /**
     * -1 means no row is chosen; fetchCurrentData returns null while it stays negative.
     */
    private var selectedPosition: Int = -1
    private val items = mutableListOf<String>()
    override val recyclerViewAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder> get() {
        // adapter is set in init before super.init(), so this getter throws if it is read before
        // init has run.
        return adapter!!
    }

    override fun init() {
        // If fromJson returns null, items stays empty and the list shows no rows.
        items.addAll(GsonUtil.fromJson(intent.getStringExtra("list"), StringListTypeToken().type)?:mutableListOf<String>())
        adapter = object : BindingListAdapter<String>(baseContext, items) {
            /**
             * 绑定viewHolder
             */
            @SuppressLint("RecyclerView")
            override fun onBindViewHolder(holder: BindingViewHolder, posotion: Int) {
                // Only the row at selectedPosition shows ivValue; INVISIBLE rather than GONE keeps
                // every row the same width.
                if (selectedPosition == posotion) {
                    holder.binding.ivValue.visibility = View.VISIBLE
                } else {
                    holder.binding.ivValue.visibility = View.INVISIBLE
                }
                holder.binding.tvKey.text = items[posotion]
                holder.binding.root.setOnClickListenerWithTrigger {
                    // Tapping a row stores its position, and notifyDataSetChanged rebinds all
                    // rows, so the marker on the earlier choice is hidden. For example, tapping
                    // row 2 after row 0 shows the marker on row 2 only.
                    selectedPosition = posotion
                    notifyDataSetChanged()
                }
            }
        }
        // super.init() runs after adapter is assigned, so any read of recyclerViewAdapter from
        // here on finds it set.
        super.init()
        setToolbarTitle(intent.getStringExtra("title") ?: "请选择")
        // Searching is not offered on this screen, so the search field and its clear button are
        // hidden.
        contentBinding.searchEt.visibility = View.GONE
        contentBinding.clearIv.visibility = View.GONE
    }

    override fun refreshRecyclerView(key: String) {
        TODO("Not yet implemented")
    }

    override fun fetchCurrentData(): String? {
        return if (selectedPosition < 0) {
            null
        } else {
            items[selectedPosition];
        }
    }
}
