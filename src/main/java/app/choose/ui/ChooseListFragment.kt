/*
 * Provides a reusable pick-from-a-list screen. Subclasses supply the adapter, the search handling
 * and the current selection, while this base wires up the search box, the clear button and the
 * confirm button. On confirm, the selection is serialized to JSON with Gson and returned under
 * "result" while the back stack pops to "choose". The view binding is inflated by reflection.
 */
package app.choose.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChooseListBinding
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.extension.popBackStack
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import com.google.gson.Gson

abstract class ChooseListFragment<T, RA : RecyclerView.Adapter<*>> : BaseFragmentV2<ChooseListBinding>() {
    private var cache: HashMap<*, *>? = null

    override fun getContentViewBinding(parent: ViewGroup?): ChooseListBinding {
        // Looks up inflate(LayoutInflater, ViewGroup, boolean) reflectively. The primitive boolean
        // class is required to match the generated Java signature; Boolean::class.java would not
        // match.
        val inflate = ChooseListBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // A null receiver works because inflate is static. Passing false leaves the view
        // unattached to parent.
        return inflate.invoke(null, layoutInflater, parent, false) as ChooseListBinding
    }

    override fun init() {
        binding.listRv.layoutManager = LinearLayoutManager(requireContext())
        binding.listRv.adapter = getAdapter()

        binding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch(binding.searchEt.text.toString())
                // 表示消费了完成
                true
            } else
                false
        }

        binding.clearImage.setOnClickListenerWithTrigger {
            // Clearing first makes the following onSearch call receive an empty string.
            binding.searchEt.text.clear()
            onSearch(binding.searchEt.text.toString())
        }

        binding.confirmText.setOnClickListenerWithTrigger {
            // getSelected is called again for the JSON below, so it must return the same value
            // both times.
            if (getSelected() == null) {
                toast("请选择")
                return@setOnClickListenerWithTrigger
            }
            val bundle = Bundle()
            bundle.putString("result", Gson().toJson(getSelected()))
            requireActivity().supportFragmentManager.popBackStack("choose", bundle)
        }
    }

    abstract fun getAdapter(): RA

    abstract fun onSearch(text: String)

    abstract fun getSelected(): T?

    override fun unInit() {
        super.unInit()
    }

    open fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearCache is open, so subclass overrides also run on every view destruction.
        clearCache()
    }
}
