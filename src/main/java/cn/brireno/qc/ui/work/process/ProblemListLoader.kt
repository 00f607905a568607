package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref

/** 查询问题列表 */
internal suspend fun ProcessHomeActivity.loadProblemList(
    stagePart: Ref.ObjectRef<String>,
    location: Ref.ObjectRef<String>
) = DatabaseProvider.getDatabase(baseContext).processProblemDao().findProblemDetailByCode(stagePart.element, location.element)
