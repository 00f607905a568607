/*
 * Singleton function object that builds a new TaskBatchesAdapter each time it is invoked.
 */
package cn.brireno.qc.ui.work.alone

import cn.brireno.qc.ui.work.alone.adapter.TaskBatchesAdapter

object AdapterFactory: () -> TaskBatchesAdapter {

    override fun invoke(): TaskBatchesAdapter {
       return TaskBatchesAdapter()
    }
}
