/*
 * Applies a new data list to a BaseQuickAdapter with item-level change notices, computing the
 * difference off the main thread. submitList handles simple cases at once and otherwise queues a
 * DiffRunnable on the configured background executor. The finished result goes to the dispatch
 * executor, where it swaps adapter.data, sends the changes through AdapterUpdateCallback, and then
 * tells the listeners and the caller. A generation counter ties each diff to the submit that
 * started it, so only the latest one is applied.
 */
package ui.diff

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class AsyncDiffer<T : Any>(
    private val adapter: BaseQuickAdapter<T, *>,
    private val config: DifferConfig<T>
) {

    /**
     * Raised by every submitList call; a diff is applied only if this still equals the value it
     * started with. For example, submit A (generation 1) and then B (generation 2) before A's diff
     * ends; A's result sees 2 != 1 and is dropped.
     */
    private var generation = 0

    private val listUpdateCallback: ListUpdateCallback = AdapterUpdateCallback(adapter)

    private val mainThreadExecutor: Executor = MainThreadExecutor()

    /**
     * Executor that receives finished diffs. It uses the config's main thread executor if one is
     * given, and otherwise posts to the main looper.
     */
    private var backgroundExecutor = config.mainThreadExecutor ?: mainThreadExecutor

    /**
     * Iteration in notifyListeners sees a snapshot, so changes to this list during a callback do
     * not disturb the loop.
     */
    private val listeners = CopyOnWriteArrayList<ListListener<T>>()

    private fun applyDiff(newList: MutableList<T>, diffResult: DiffUtil.DiffResult, commitCallback: Runnable?) {
        val previousList = adapter.data
        // Data is replaced before changes are dispatched, so when RecyclerView reacts to the
        // notices the adapter already reports the new items and counts.
        adapter.data = newList
        // dispatch update to this
        diffResult.dispatchUpdatesTo(listUpdateCallback)
        notifyListeners(previousList, commitCallback)
    }

    /**
     * Listeners run before the commit callback, and each is given the list before and after the
     * change.
     */
    private fun notifyListeners(previousList: List<T>, commitCallback: Runnable?) {
        for (listener in listeners) {
            listener.onCurrentListChanged(previousList, adapter.data)
        }
        commitCallback?.run()
    }

    fun submitList(newList: MutableList<T>?, commitCallback: Runnable? = null) {

        // incrementing generation means any currently-running diffs are discarded when they finish
        val runGeneration = ++generation

        if (newList === adapter.data) {
            // nothing to do (Note - still had to inc generation, since may have ongoing work)
            commitCallback?.run()
            return
        }

        val previousList: List<T> = adapter.data

        //<editor-fold desc="Simplified Cases">
        if (newList == null) {
            // The size is taken before clearing so that the removal notice covers every old row.
            val countRemoved = adapter.data.size
            adapter.data = arrayListOf()
            // notify last, after list is updated
            listUpdateCallback.onRemoved(0, countRemoved)
            notifyListeners(previousList, commitCallback)
            return
        }
        // With no current rows there is nothing to match, so the whole new list is inserted
        // without diffing.
        if (adapter.data.isEmpty()) {
            adapter.data = newList
            // notify last, after list is updated
            listUpdateCallback.onInserted(0, newList.size)
            notifyListeners(previousList, commitCallback)
            return
        }
        //</editor-fold>

        config.backgroundThreadExecutor.execute(
            DiffRunnable(
                oldList = previousList,
                newList = newList,
                runGeneration = runGeneration,
                runnable = commitCallback
            )
        )
    }

    private inner class DiffRunnable(
        private val oldList: List<T>,
        private val newList: MutableList<T>,
        private val runGeneration: Int,
        private val runnable: Runnable?
    ) : Runnable {
        override fun run() {
            // Runs on the background executor. DiffCallback reads the captured old and new lists,
            // which must not be changed while this runs.
            val result = DiffUtil.calculateDiff(DiffCallback())
            backgroundExecutor.execute(DispatchRunnable(result))
        }

        private inner class DispatchRunnable(private val diffResult: DiffUtil.DiffResult) : Runnable {
            override fun run() {

                if (generation == runGeneration) {
                    // this is the most recent update
                    applyDiff(newList, diffResult, runnable)
                }
            }
        }

        private inner class DiffCallback : DiffUtil.Callback() {

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList.get(oldItemPosition)
                val newItem = newList.get(newItemPosition)

                return if (oldItem != null && newItem != null) {
                    config.diffCallback.areItemsTheSame(
                        oldItem,
                        newItem
                    )
                } else oldItem === null && newItem === null

                // If both items are null we consider them the same.
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList.get(oldItemPosition)
                val newItem = newList.get(newItemPosition)

                return if (oldItem != null && newItem != null) {
                    config.diffCallback.areContentsTheSame(
                        oldItem,
                        newItem
                    )
                } else if (oldItem === null && newItem === null) {
                    true
                } else {
                    throw AssertionError()
                }

                // If both items are null we consider them the same.
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                val oldItem = oldList.get(oldItemPosition)
                val newItem = newList.get(newItemPosition)

                return if (oldItem != null && newItem != null) {
                    config.diffCallback.getChangePayload(oldItem, newItem)
                } else {
                    throw AssertionError()
                }
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }

        }
    }


    /**
     * Posts each command to the main looper's handler, so it runs later on the main thread and
     * never inline.
     */
    private class MainThreadExecutor : Executor {
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainHandler.post(command)
        }
    }
}
