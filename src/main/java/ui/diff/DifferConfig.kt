/*
 * Holds the executors and item comparator that AsyncDiffer uses, with a Builder that supplies a
 * background executor when none is set.
 */
package ui.diff

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DifferConfig<T : Any>(
    val mainThreadExecutor: Executor?,
    val backgroundThreadExecutor: Executor,
    val diffCallback: DiffUtil.ItemCallback<T>
) {

    class Builder<T : Any>(private val mDiffCallback: DiffUtil.ItemCallback<T>) {

        private var mainThreadExecutor: Executor? = null

        private var backgroundExecutor: Executor? = null

        /**
         * The default two-thread pool is created once, under the companion lock, and shared by
         * every config built without its own background executor. A null main thread executor is
         * passed through as is.
         */
        fun build(): DifferConfig<T> {
            if (backgroundExecutor == null) {
                synchronized(lock) {
                    if (defaultExecutor == null) {
                        defaultExecutor = Executors.newFixedThreadPool(2)
                    }
                }
                backgroundExecutor = defaultExecutor
            }
            return DifferConfig(
                mainThreadExecutor,
                backgroundExecutor!!,
                mDiffCallback
            )
        }

        companion object {
            private var defaultExecutor: Executor? = null

            private val lock = Any()
        }
    }
}
